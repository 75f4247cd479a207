// A stand-in for the app's API server, written from the client's calls (not from the real server);
// used by the tests and by the start command. This file holds the HTTP helpers, the error type and
// the fixed catalogue (plans, servers).
package stubs.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

/** An error answered as {"error":{"code","message","details"?}} with the given HTTP status. */
class StubApiError(
    val status: Int,
    val code: String,
    override val message: String,
    val details: JsonObject? = null,
) : RuntimeException(message)

/** A payment as the stub keeps it; status is "pending" or "awaiting_review". */
data class StubPayment(
    val id: String,
    val email: String,
    val planCode: String,
    val provider: String,
    val amount: String,
    val currency: String,
    val status: String,
)

internal fun unauthorized(message: String = "Missing, expired or unknown access token") =
    StubApiError(401, "UNAUTHORIZED", message)

internal fun notFound(message: String) = StubApiError(404, "NOT_FOUND", message)

internal fun expired(message: String) = StubApiError(410, "EXPIRED", message)

internal fun invalidCode(message: String = "The code is wrong") = StubApiError(400, "INVALID_CODE", message)

internal fun validation(message: String, field: String) =
    StubApiError(400, "VALIDATION_ERROR", message, buildJsonObject { put("field", field) })

internal fun errorJson(e: StubApiError): JsonObject = buildJsonObject {
    putJsonObject("error") {
        put("code", e.code)
        put("message", e.message)
        if (e.details != null) put("details", e.details)
    }
}

internal fun okJson(status: String = "ok"): JsonObject = buildJsonObject { put("status", status) }

internal fun HttpExchange.send(status: Int, body: JsonElement?, headers: Map<String, String> = emptyMap()) {
    headers.forEach { (k, v) -> responseHeaders.set(k, v) }
    if (body == null) {
        sendResponseHeaders(status, -1)
    } else {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
    close()
}

internal fun HttpExchange.query(name: String): String? =
    requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == name }
        ?.let { java.net.URLDecoder.decode(it.getOrElse(1) { "" }, Charsets.UTF_8) }

// ---- reading request bodies ----

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

internal fun JsonObject.requireStr(key: String): String =
    str(key) ?: throw validation("Field $key is required", key)

internal fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

internal fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

internal fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull

internal fun JsonObject.strOrNull(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

// ---- random values ----

private val random = SecureRandom()

internal fun randomToken(): String =
    ByteArray(24).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

internal fun sixDigits(): String = "%06d".format(random.nextInt(1_000_000))

internal fun deviceCode(): String {
    val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    return String(CharArray(6) { alphabet[random.nextInt(alphabet.length)] })
}

internal fun sha256Hex(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

internal fun maskEmail(email: String): String {
    val at = email.indexOf('@')
    return if (at <= 0) "***" else email.take(1) + "***" + email.substring(at)
}

// ---- catalogue ----

internal class StubPlan(val code: String, val name: String, val price: String, val days: Int, val devices: Int)

internal val stubPlans = listOf(
    StubPlan("month", "1 month", "199.00", 30, 3),
    StubPlan("quarter", "3 months", "499.00", 90, 3),
    StubPlan("year", "1 year", "1690.00", 365, 5),
)

internal fun plansJson(): JsonArray = buildJsonArray {
    stubPlans.forEachIndexed { i, p ->
        add(buildJsonObject {
            put("id", "plan-${i + 1}")
            put("code", p.code)
            put("name", p.name)
            put("description", "Unlimited traffic, ${p.devices} devices, ${p.days} days")
            put("priceAmount", p.price)
            put("currency", "RUB")
            put("durationDays", p.days)
            put("trafficLimitGb", 0)
            put("deviceLimit", p.devices)
        })
    }
}

/**
 * The servers body: both configs point at 127.0.0.1; "stub-open" probes a socket the stub accepts
 * on, "stub-closed" a port nothing listens on. Only "stub-open" has a hysteria2 block.
 */
internal fun serversJson(openPort: Int, closedPort: Int, updatedAt: String): JsonObject = buildJsonObject {
    put("version", "1")
    put("updated_at", updatedAt)
    put("servers", buildJsonArray {
        add(serverJson("stub-open", "Stub Local (answers)", "NL", "Amsterdam", false, "low", openPort,
            "5f0c8a3e-1b2d-4c5e-8f90-a1b2c3d4e5f6", "6a5b2e1c9d", withHysteria = true))
        add(serverJson("stub-closed", "Stub Local (closed)", "DE", "Frankfurt", true, "medium", closedPort,
            "0d9e8f7a-6b5c-4d3e-2f10-9a8b7c6d5e4f", "c0ffee12", withHysteria = false))
    })
}

private fun serverJson(
    id: String, name: String, country: String, city: String, premium: Boolean, load: String,
    port: Int, uuid: String, shortId: String, withHysteria: Boolean,
): JsonObject = buildJsonObject {
    put("id", id)
    put("name", name)
    put("country_code", country)
    put("city", city)
    put("is_premium", premium)
    put("load", load)
    putJsonObject("probe") {
        put("host", "127.0.0.1")
        put("port", port)
    }
    putJsonObject("config") {
        put("protocol", "vless")
        put("transport", "tcp")
        put("address", "127.0.0.1")
        put("port", port)
        put("sni", "www.example.com")
        put("public_key", "Z84J2IelR9ch3k8VtlVhhs5ycBUlXA7wHBWcBrjqnAw")
        put("short_id", shortId)
        put("flow", "xtls-rprx-vision")
        put("uuid", uuid)
    }
    if (withHysteria) {
        putJsonObject("hysteria2") {
            put("port", port)
            put("password", "stub-hy2-password")
            put("sni", "www.example.com")
            put("obfs_password", "stub-obfs")
        }
    }
}
