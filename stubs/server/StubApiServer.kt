// A stand-in for the app's API server, written from the client's calls (not from the real server);
// used by the tests and by the start command. It keeps users, tokens and login flows in memory and
// answers the /v1 paths the app calls, plus /_stub/ calls that play the parts outside the app
// (the e-mail inbox, the Telegram bot, the admin who sets subscriptions and releases).
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubApiServer(port: Int = 0) {
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val http: HttpServer = HttpServer.create(InetSocketAddress(loopback, port), 0)
    private val probeSocket = ServerSocket(0, 50, loopback)
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "stub-api").apply { isDaemon = true } }
    private val lock = Any()

    val origin: String = "http://127.0.0.1:${http.address.port}"

    /** The port of the server whose probe answers (the stub accepts TCP connections there). */
    val openProbePort: Int = probeSocket.localPort

    /** The port of the server whose probe is refused (nothing listens there). */
    val closedProbePort: Int = ServerSocket(0, 1, loopback).use { it.localPort }

    /** How long an access token is accepted; refresh tokens do not expire. */
    @Volatile var accessTtlMillis: Long = 15 * 60_000L

    /** How long MFA, Telegram, QR and device-code challenges stay open. */
    @Volatile var codeTtlMillis: Long = 5 * 60_000L

    private class User(val id: String, val email: String, var password: String, var verified: Boolean) {
        var mfa = false
        var subscription: String? = null
        var emailCode: String? = null
        var mfaCode: String? = null
        val referralCode = "REF" + id.takeLast(6).uppercase()
        val devices = linkedSetOf<String>()
    }

    private class Access(val userId: String, val expiresAt: Long)

    private class Session(val userId: String, val accessToken: String)

    /** One open challenge: status moves from "pending" on; userId is the user it resolves to. */
    private class Challenge(var userId: String?, val expiresAt: Long, val code: String? = null) {
        var status = "pending"
        var consumed = false
        fun expired() = System.currentTimeMillis() >= expiresAt
    }

    private val users = linkedMapOf<String, User>()
    private val accessTokens = hashMapOf<String, Access>()
    private val sessions = hashMapOf<String, Session>()
    private val mfaChallenges = hashMapOf<String, Challenge>()
    private val telegramLogins = hashMapOf<String, Challenge>()
    private val qrLogins = hashMapOf<String, Challenge>()
    private val deviceCodes = hashMapOf<String, Challenge>()
    private val linkTokens = hashMapOf<String, Challenge>()
    private val resetRequests = mutableListOf<String>()
    private val paymentList = mutableListOf<StubPayment>()
    private val announcements = mutableListOf<JsonObject>()
    private var release: JsonObject? = null

    private val serversBody = serversJson(openProbePort, closedProbePort, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
    private val serversEtag = "\"" + sha256Hex(serversBody.toString()).take(16) + "\""

    init {
        http.executor = executor
        http.createContext("/") { handle(it) }
    }

    fun start(): StubApiServer {
        http.start()
        Thread({
            while (!probeSocket.isClosed) runCatching { probeSocket.accept().close() }
        }, "stub-probe").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        http.stop(0)
        probeSocket.close()
        executor.shutdownNow()
    }

    // ---- the stub's own calls (also under /_stub/) ----

    /** Adds a user and returns its id; verified users can log in at once. */
    fun addUser(email: String, password: String, verified: Boolean = true): String = synchronized(lock) {
        val key = email.trim().lowercase()
        require(key !in users) { "User $key already exists" }
        User("u-" + UUID.randomUUID().toString().take(8), key, password, verified).also { users[key] = it }.id
    }

    /** The code sent to this e-mail after registration, until it is used. */
    fun emailCode(email: String): String? = synchronized(lock) { user(email).emailCode }

    /** The last MFA code made for this user at login. */
    fun mfaCode(email: String): String? = synchronized(lock) { user(email).mfaCode }

    fun setMfa(email: String, on: Boolean): Unit = synchronized(lock) { user(email).mfa = on }

    /** Sets the subscription status ("active", "trial", "grace", "expired", ...) or removes it (null). */
    fun setSubscription(email: String, status: String?): Unit = synchronized(lock) { user(email).subscription = status }

    /** Plays the Telegram bot: the pending Telegram login resolves to this user. */
    fun approveTelegram(token: String, email: String): Unit = synchronized(lock) {
        val login = requireNotNull(telegramLogins[token]) { "Unknown Telegram login $token" }
        login.userId = user(email).id
        login.status = "approved"
    }

    fun denyTelegram(token: String): Unit = synchronized(lock) {
        requireNotNull(telegramLogins[token]) { "Unknown Telegram login $token" }.status = "denied"
    }

    fun setRelease(versionCode: Int, versionName: String, mandatory: Boolean, apkUrl: String, changelog: String? = null) =
        synchronized(lock) {
            release = buildJsonObject {
                put("versionCode", versionCode)
                put("versionName", versionName)
                put("changelog", changelog)
                put("mandatory", mandatory)
                put("apkUrl", apkUrl)
            }
        }

    fun clearRelease(): Unit = synchronized(lock) { release = null }

    /** Adds an announcement and returns its id. */
    fun addAnnouncement(
        title: String, body: String, kind: String = "info", actionUrl: String? = null, actionLabel: String? = null,
    ): String = synchronized(lock) {
        val id = "a-${announcements.size + 1}"
        announcements += buildJsonObject {
            put("id", id)
            put("kind", kind)
            put("title", title)
            put("body", body)
            if (actionUrl != null) put("actionUrl", actionUrl)
            if (actionLabel != null) put("actionLabel", actionLabel)
        }
        id
    }

    fun payments(): List<StubPayment> = synchronized(lock) { paymentList.toList() }

    /** E-mails for which a password reset was asked, oldest first. */
    fun passwordResets(): List<String> = synchronized(lock) { resetRequests.toList() }

    private fun user(email: String): User =
        requireNotNull(users[email.trim().lowercase()]) { "Unknown user $email" }

    private fun userById(id: String?): User? = users.values.firstOrNull { it.id == id }

    // ---- HTTP ----

    private class Reply(val status: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap())

    private fun ok(body: JsonElement?) = Reply(200, body)

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/').ifEmpty { "/" }
            val reply = synchronized(lock) {
                when {
                    path == "/" -> ok(buildJsonObject { put("service", "stub api server"); put("api", "$origin/v1") })
                    path.startsWith("/v1/") -> api(ex, ex.requestMethod, path.removePrefix("/v1"))
                    path == "/_stub" || path.startsWith("/_stub/") -> stubCall(ex, ex.requestMethod, path.removePrefix("/_stub"))
                    else -> throw notFound("No route for $path")
                }
            }
            ex.send(reply.status, reply.body, reply.headers)
        } catch (e: StubApiError) {
            ex.send(e.status, errorJson(e))
        } catch (e: IllegalArgumentException) {
            ex.send(404, errorJson(notFound(e.message ?: "Not found")))
        } catch (e: Exception) {
            ex.send(500, errorJson(StubApiError(500, "INTERNAL_ERROR", e.toString())))
        }
    }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject(emptyMap())
        return runCatching { Json.parseToJsonElement(text) as JsonObject }
            .getOrElse { throw StubApiError(400, "VALIDATION_ERROR", "Body is not a JSON object") }
    }

    private fun api(ex: HttpExchange, method: String, path: String): Reply {
        val route = "$method $path"
        return when {
            route == "POST /auth/register" -> register(body(ex))
            route == "POST /auth/verify-email" -> verifyEmail(ex, body(ex))
            route == "POST /auth/login" -> login(ex, body(ex))
            route == "POST /auth/mfa/verify" -> verifyMfa(ex, body(ex))
            route == "POST /auth/password/forgot" -> forgotPassword(body(ex))
            route == "POST /auth/password/change" -> changePassword(authUser(ex), body(ex))
            route == "POST /auth/refresh" -> refresh(ex, body(ex))
            route == "POST /auth/logout" -> logout(body(ex))
            route == "POST /auth/telegram/login/create" -> createTelegramLogin()
            method == "GET" && path.startsWith("/auth/telegram/login/status/") ->
                telegramStatus(ex, path.substringAfterLast('/'))
            route == "POST /auth/qr/create" -> createQr(authUser(ex))
            method == "GET" && path.startsWith("/auth/qr/status/") -> qrStatus(authUser(ex).let { path.substringAfterLast('/') })
            route == "POST /auth/qr/approve" -> approveQr(authUser(ex), body(ex))
            route == "POST /auth/qr/claim" -> claimQr(ex, body(ex))
            route == "POST /auth/device-code/create" -> createDeviceCode()
            route == "POST /auth/device-code/claim" -> claimDeviceCode(ex, body(ex))
            route == "POST /auth/device-code/approve" -> approveDeviceCode(authUser(ex), body(ex))
            route == "GET /me" -> ok(profile(authUser(ex)))
            route == "DELETE /me" -> deleteUser(authUser(ex))
            route == "POST /telegram/link-token" -> createLinkToken(authUser(ex))
            route == "GET /servers" -> servers(ex)
            route == "GET /plans" -> ok(plansJson())
            route == "POST /payments" -> createPayment(authUser(ex), body(ex))
            method == "POST" && path.startsWith("/payments/manual/") && path.endsWith("/confirm") ->
                confirmPayment(authUser(ex), path.removePrefix("/payments/manual/").removeSuffix("/confirm"))
            route == "GET /announcements" -> ok(JsonArray(announcements.toList()))
            route == "GET /app/release" -> ok(if (ex.query("platform") == "android") release ?: JsonNull else JsonNull)
            else -> throw notFound("No route for $route")
        }
    }

    // ---- tokens ----

    private fun now() = System.currentTimeMillis()

    private fun authUser(ex: HttpExchange): User {
        val header = ex.requestHeaders.getFirst("Authorization") ?: throw unauthorized()
        if (!header.startsWith("Bearer ")) throw unauthorized()
        val token = header.removePrefix("Bearer ").trim()
        val access = accessTokens[token] ?: throw unauthorized()
        if (now() >= access.expiresAt) {
            accessTokens.remove(token)
            throw unauthorized("Access token expired")
        }
        val user = userById(access.userId) ?: throw unauthorized()
        noteDevice(ex, user)
        return user
    }

    private fun noteDevice(ex: HttpExchange, user: User) {
        ex.requestHeaders.getFirst("X-Device-Id")?.let { user.devices += it }
    }

    private fun issueTokens(ex: HttpExchange, user: User): Reply {
        val access = randomToken()
        val refresh = randomToken()
        val ttl = accessTtlMillis
        accessTokens[access] = Access(user.id, now() + ttl)
        sessions[refresh] = Session(user.id, access)
        noteDevice(ex, user)
        return ok(buildJsonObject {
            put("access_token", access)
            put("refresh_token", refresh)
            put("token_type", "Bearer")
            put("expires_in", ttl / 1000)
        })
    }

    private fun refresh(ex: HttpExchange, b: JsonObject): Reply {
        val session = sessions.remove(b.requireStr("refresh_token")) ?: throw unauthorized("Unknown refresh token")
        val user = userById(session.userId) ?: throw unauthorized("Unknown refresh token")
        return issueTokens(ex, user)
    }

    private fun logout(b: JsonObject): Reply {
        sessions.remove(b.requireStr("refresh_token"))?.let { accessTokens.remove(it.accessToken) }
        return ok(okJson())
    }

    // ---- e-mail and password ----

    private fun checkEmail(email: String) {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw validation("Invalid e-mail address", "email")
    }

    private fun checkPassword(password: String, field: String) {
        if (password.length < 8) throw validation("Password must be at least 8 characters", field)
    }

    private fun register(b: JsonObject): Reply {
        val email = b.requireStr("email").trim().lowercase()
        val password = b.requireStr("password")
        checkEmail(email)
        checkPassword(password, "password")
        if (email in users) throw StubApiError(409, "EMAIL_ALREADY_EXISTS", "This e-mail is already registered")
        addUser(email, password, verified = false)
        users.getValue(email).emailCode = sixDigits()
        return Reply(201, okJson("verification_required"))
    }

    private fun verifyEmail(ex: HttpExchange, b: JsonObject): Reply {
        val user = users[b.requireStr("email").trim().lowercase()] ?: throw invalidCode()
        val code = b.requireStr("code").trim()
        if (user.emailCode == null || user.emailCode != code) throw invalidCode()
        user.emailCode = null
        user.verified = true
        return issueTokens(ex, user)
    }

    private fun login(ex: HttpExchange, b: JsonObject): Reply {
        val user = users[b.requireStr("email").trim().lowercase()]
        if (user == null || user.password != b.requireStr("password") || !user.verified) {
            // 400 rather than 401: the JDK's HttpURLConnection, which the app's Ktor engine uses under
            // Robolectric, drops the body of a 401 answer to a streamed POST.
            throw StubApiError(400, "INVALID_CREDENTIALS", "Wrong e-mail or password")
        }
        if (!user.mfa) return issueTokens(ex, user)
        val token = randomToken()
        val code = sixDigits()
        user.mfaCode = code
        mfaChallenges[token] = Challenge(user.id, now() + codeTtlMillis, code)
        throw StubApiError(403, "MFA_REQUIRED", "A second factor is required", buildJsonObject {
            put("mfa_token", token)
            put("channel", "email")
            put("masked_target", maskEmail(user.email))
            put("expires_in", codeTtlMillis / 1000)
        })
    }

    private fun verifyMfa(ex: HttpExchange, b: JsonObject): Reply {
        val token = b.requireStr("mfa_token")
        val challenge = mfaChallenges[token] ?: throw notFound("Unknown mfa_token")
        if (challenge.expired()) {
            mfaChallenges.remove(token)
            throw expired("The MFA challenge has expired")
        }
        if (b.requireStr("code").trim() != challenge.code) throw invalidCode()
        mfaChallenges.remove(token)
        val user = userById(challenge.userId) ?: throw notFound("User is gone")
        user.mfaCode = null
        return issueTokens(ex, user)
    }

    private fun forgotPassword(b: JsonObject): Reply {
        resetRequests += b.requireStr("email").trim().lowercase()
        return Reply(202, okJson("sent"))
    }

    private fun changePassword(user: User, b: JsonObject): Reply {
        val current = b.requireStr("current_password")
        val next = b.requireStr("new_password")
        if (current != user.password) throw StubApiError(400, "INVALID_CREDENTIALS", "The current password is wrong")
        checkPassword(next, "new_password")
        user.password = next
        return ok(okJson())
    }

    // ---- Telegram login ----

    private fun createTelegramLogin(): Reply {
        val token = randomToken()
        telegramLogins[token] = Challenge(null, now() + codeTtlMillis)
        return ok(buildJsonObject { put("token", token); put("expires_in", codeTtlMillis / 1000) })
    }

    private fun telegramStatus(ex: HttpExchange, token: String): Reply {
        val login = telegramLogins[token] ?: throw notFound("Unknown Telegram login")
        return when (login.status) {
            "approved" -> {
                telegramLogins.remove(token)
                issueTokens(ex, userById(login.userId) ?: throw notFound("User is gone"))
            }
            "denied" -> ok(okJson("denied"))
            else -> if (login.expired()) throw expired("The Telegram login has expired") else ok(okJson("pending"))
        }
    }

    // ---- QR login: a signed-in device shows the code, a new device claims it ----

    private fun createQr(user: User): Reply {
        val token = randomToken()
        qrLogins[token] = Challenge(user.id, now() + codeTtlMillis)
        return ok(buildJsonObject { put("qr_token", token); put("expires_in", codeTtlMillis / 1000) })
    }

    private fun qrStatus(token: String): Reply {
        val qr = qrLogins[token] ?: throw notFound("Unknown QR token")
        val open = qr.status == "pending" || qr.status == "awaiting_approval"
        return ok(okJson(if (open && qr.expired()) "expired" else qr.status))
    }

    private fun approveQr(user: User, b: JsonObject): Reply {
        val qr = qrLogins[b.requireStr("qr_token")] ?: throw notFound("Unknown QR token")
        val approve = b.bool("approve") ?: throw validation("Field approve is required", "approve")
        if (qr.status != "pending" && qr.status != "awaiting_approval") {
            throw StubApiError(409, "INVALID_STATE", "The QR login is already ${qr.status}")
        }
        if (qr.expired()) throw expired("The QR login has expired")
        qr.status = if (approve) "approved" else "denied"
        qr.userId = user.id
        return ok(okJson(qr.status))
    }

    private fun claimQr(ex: HttpExchange, b: JsonObject): Reply {
        val qr = qrLogins[b.requireStr("qr_token")] ?: throw notFound("Unknown QR token")
        if (qr.consumed) throw expired("The QR login was already used")
        return when (qr.status) {
            "approved" -> {
                qr.consumed = true
                issueTokens(ex, userById(qr.userId) ?: throw notFound("User is gone"))
            }
            "denied" -> ok(okJson("denied"))
            else -> {
                if (qr.expired()) throw expired("The QR login has expired")
                qr.status = "awaiting_approval"
                ok(okJson(qr.status))
            }
        }
    }

    // ---- device code: a new device shows the code, a signed-in device approves it ----

    private fun createDeviceCode(): Reply {
        var code = deviceCode()
        while (code in deviceCodes) code = deviceCode()
        deviceCodes[code] = Challenge(null, now() + codeTtlMillis)
        return ok(buildJsonObject { put("code", code); put("expires_in", codeTtlMillis / 1000) })
    }

    /** The code as sent: "code" per DeviceCodeRequest, or "deviceCode" per AuthApi's private copy. */
    private fun codeOf(b: JsonObject): String =
        (b.str("code") ?: b.str("deviceCode") ?: throw validation("Field code is required", "code")).trim().uppercase()

    private fun claimDeviceCode(ex: HttpExchange, b: JsonObject): Reply {
        val code = codeOf(b)
        val entry = deviceCodes[code] ?: throw StubApiError(404, "INVALID_CODE", "Unknown device code")
        if (entry.status == "approved") {
            deviceCodes.remove(code)
            return issueTokens(ex, userById(entry.userId) ?: throw notFound("User is gone"))
        }
        if (entry.expired()) {
            deviceCodes.remove(code)
            throw expired("The device code has expired")
        }
        return ok(okJson("pending"))
    }

    private fun approveDeviceCode(user: User, b: JsonObject): Reply {
        val code = codeOf(b)
        val entry = deviceCodes[code] ?: throw StubApiError(404, "INVALID_CODE", "Unknown device code")
        if (entry.expired()) {
            deviceCodes.remove(code)
            throw expired("The device code has expired")
        }
        entry.userId = user.id
        entry.status = "approved"
        return ok(okJson("approved"))
    }

    // ---- account ----

    private fun profile(user: User): JsonObject = buildJsonObject {
        put("id", user.id)
        put("email", user.email)
        put("role", "user")
        putJsonObject("mfa") {
            put("enabled", user.mfa)
            if (user.mfa) put("method", "email")
        }
        user.subscription?.let { status ->
            putJsonObject("subscription") {
                put("status", status)
                val days = if (status in setOf("active", "trial", "grace")) 30L else 0L
                put("expires_at", Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString())
            }
        }
        putJsonObject("devices") {
            put("used", user.devices.size)
            put("limit", 3)
        }
        put("referral_code", user.referralCode)
    }

    private fun deleteUser(user: User): Reply {
        users.remove(user.email)
        accessTokens.values.removeIf { it.userId == user.id }
        sessions.values.removeIf { it.userId == user.id }
        return ok(okJson("deleted"))
    }

    private fun createLinkToken(user: User): Reply {
        val token = randomToken()
        linkTokens[token] = Challenge(user.id, now() + codeTtlMillis)
        return ok(buildJsonObject { put("token", token); put("expires_in", codeTtlMillis / 1000) })
    }

    private fun servers(ex: HttpExchange): Reply {
        val headers = mapOf("ETag" to serversEtag)
        val sent = ex.requestHeaders.getFirst("If-None-Match")?.split(',')?.map { it.trim() }.orEmpty()
        return if (serversEtag in sent) Reply(304, null, headers) else Reply(200, serversBody, headers)
    }

    // ---- payments: manual payments only wait for review; nothing here activates a subscription ----

    private fun createPayment(user: User, b: JsonObject): Reply {
        val planCode = b.requireStr("plan_code")
        val provider = b.requireStr("provider")
        val plan = stubPlans.firstOrNull { it.code == planCode } ?: throw notFound("Unknown plan $planCode")
        if (provider != "manual") throw validation("Only the manual provider is supported", "provider")
        val payment = StubPayment("pay-" + UUID.randomUUID().toString().take(8), user.email, plan.code, provider,
            plan.price, "RUB", "pending")
        paymentList += payment
        return Reply(201, buildJsonObject {
            put("paymentId", payment.id)
            put("payment_id", payment.id)
            put("status", payment.status)
            put("amount", payment.amount)
            put("currency", payment.currency)
            put("plan_code", payment.planCode)
        })
    }

    private fun confirmPayment(user: User, id: String): Reply {
        val index = paymentList.indexOfFirst { it.id == id && it.email == user.email }
        if (index < 0) throw notFound("Unknown payment $id")
        paymentList[index] = paymentList[index].copy(status = "awaiting_review")
        return ok(okJson("awaiting_review"))
    }

    // ---- /_stub/ calls over HTTP ----

    private fun stubCall(ex: HttpExchange, method: String, path: String): Reply {
        fun email() = ex.query("email") ?: throw validation("Query parameter email is required", "email")
        fun codeReply(code: String?) = code?.let { ok(buildJsonObject { put("code", it) }) } ?: throw notFound("No code")
        val b by lazy { body(ex) }
        return when ("$method $path") {
            "GET " -> ok(JsonArray(stubHelp.map(::JsonPrimitive)))
            "GET /email-code" -> codeReply(emailCode(email()))
            "GET /mfa-code" -> codeReply(mfaCode(email()))
            "POST /users" -> Reply(201, buildJsonObject {
                put("id", addUser(b.requireStr("email"), b.requireStr("password"), b.bool("verified") ?: true))
            })
            "POST /mfa" -> ok(okJson().also { setMfa(b.requireStr("email"), b.bool("on") ?: true) })
            "POST /subscription" -> ok(okJson().also { setSubscription(b.requireStr("email"), b.strOrNull("status")) })
            "POST /telegram/approve" -> ok(okJson().also { approveTelegram(b.requireStr("token"), b.requireStr("email")) })
            "POST /telegram/deny" -> ok(okJson().also { denyTelegram(b.requireStr("token")) })
            "POST /release" -> ok(okJson().also {
                setRelease(
                    b.int("versionCode") ?: throw validation("Field versionCode is required", "versionCode"),
                    b.requireStr("versionName"), b.bool("mandatory") ?: false, b.requireStr("apkUrl"), b.str("changelog"),
                )
            })
            "DELETE /release" -> ok(okJson().also { clearRelease() })
            "POST /announcements" -> Reply(201, buildJsonObject {
                put("id", addAnnouncement(b.requireStr("title"), b.requireStr("body"), b.str("kind") ?: "info",
                    b.str("actionUrl"), b.str("actionLabel")))
            })
            "GET /payments" -> ok(buildJsonArray {
                payments().forEach { p ->
                    add(buildJsonObject {
                        put("id", p.id); put("email", p.email); put("plan_code", p.planCode); put("provider", p.provider)
                        put("amount", p.amount); put("currency", p.currency); put("status", p.status)
                    })
                }
            })
            "GET /password-resets" -> ok(buildJsonArray { passwordResets().forEach { add(it) } })
            "POST /access-ttl" -> ok(okJson().also {
                accessTtlMillis = b.long("millis") ?: throw validation("Field millis is required", "millis")
            })
            else -> throw notFound("No stub call $method $path")
        }
    }

    private val stubHelp = listOf(
        "GET  /_stub/email-code?email=E          -> {code}",
        "GET  /_stub/mfa-code?email=E            -> {code}",
        "POST /_stub/users {email, password, verified?}",
        "POST /_stub/mfa {email, on}",
        "POST /_stub/subscription {email, status|null}",
        "POST /_stub/telegram/approve {token, email}",
        "POST /_stub/telegram/deny {token}",
        "POST /_stub/release {versionCode, versionName, mandatory, apkUrl, changelog?}",
        "DELETE /_stub/release",
        "POST /_stub/announcements {title, body, kind?, actionUrl?, actionLabel?}",
        "GET  /_stub/payments",
        "GET  /_stub/password-resets",
        "POST /_stub/access-ttl {millis}",
    )
}
