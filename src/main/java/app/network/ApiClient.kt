/*
 * Wraps a Ktor client for a versioned HTTP API. It picks a reachable origin, adds device and
 * bearer headers, refreshes tokens and turns error responses into ApiException. Tokens, the device
 * id and the chosen origin are kept in DatabaseService under fixed keys, while the resolved flag,
 * the device id and the header list are cached in memory. Request helpers call resolveApiOrigin
 * before building URLs from baseUrl. They call loadDeviceHeaders before appendHeaders, which adds
 * only the bearer while the header list is still null.
 */
package app.network

import android.os.Build

import app.dorteto.shared.model.ApiErrorBody
import app.dorteto.shared.model.ApiException
import app.dorteto.shared.model.AuthTokens

import app.data.DatabaseService

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HeadersBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json

import kotlin.random.Random

class ApiClient(defaultBaseUrl: String, val secureStorage: DatabaseService) {
    /**
     * Starts as the constructor default and becomes "<origin>/v1" once a probe succeeds;
     * clearApiOrigin does not reset it.
     */
    var baseUrl: String = defaultBaseUrl
    /**
     * Lets concurrent first requests run only one probe pass; originResolved is also checked
     * outside the lock as a fast path.
     */
    private val originLock = Mutex()
    val json = Json {
        ignoreUnknownKeys = true
    }
    /**
     * Set even when no origin answered, in which case baseUrl keeps its earlier value.
     */
    private var originResolved = false

    /**
     * HttpClientSetup gets both the config builder and this ApiClient, so the client's behaviour
     * is set there.
     */
    val httpClient = HttpClient(Android) {
        HttpClientSetup.configureClient(this, this@ApiClient)
    }
    val refreshLock = Mutex()

    suspend fun saveTokens(tokens: AuthTokens) {
        secureStorage.put("access_token", tokens.accessToken)
        secureStorage.put("refresh_token", tokens.refreshToken)
    }

    suspend fun loadAccessToken(): String? {
        return secureStorage.get("access_token")
    }

    suspend fun clearTokens() {
        secureStorage.remove("access_token")
        secureStorage.remove("refresh_token")
    }

    /**
     * Only the access token counts, so a stored refresh token alone gives false.
     */
    suspend fun hasTokens(): Boolean = loadAccessToken() != null

    private var deviceId: String? = null
    private var headers: List<Pair<String, String>>? = null

    // Reuses the stored id or creates a random 8-4-4-4-12 hex id and stores it.
    private suspend fun loadOrCreateDeviceId(): String {
        // The in-memory copy spares a storage read on later calls.
        deviceId?.let { return it }
        val existing = secureStorage.get("device_id")
        val id = existing ?: run {
            val chars = "0123456789abcdef"
            buildString {
                repeat(32) { i ->
                    if (i == 8 || i == 12 || i == 16 || i == 20) append('-')
                    append(chars[Random.nextInt(chars.length)])
                }
            }.also { secureStorage.put("device_id", it) }
        }
        deviceId = id
        return id
    }

    suspend fun loadDeviceHeaders() {
        // Built once per instance; later calls return at once.
        if (headers != null) return
        // Blank parts are dropped and the rest joined with a space, so "Google" and "Pixel 7" give
        // "Google Pixel 7", and two blanks give "Android".
        val info = DeviceInfo(
            model = listOf(Build.MANUFACTURER, Build.MODEL)
                .filter { it.isNotBlank() }
                .joinToString(" ")
                .ifBlank { "Android" },
            os = "Android ${Build.VERSION.RELEASE}",
        )
        headers = listOf(
            "X-Device-Id" to loadOrCreateDeviceId(),
            "X-Device-Model" to info.model,
            "X-Device-Os" to info.os,
            "X-App-Version" to "0.5.0",
        )
    }

    // Bearer when a token is given, then the device headers that loadDeviceHeaders built.
    fun appendHeaders(builder: HeadersBuilder, token: String?) {
        token?.let { builder.append("Authorization", "Bearer $it") }
        // Does nothing until loadDeviceHeaders has filled the list.
        headers?.forEach { (name, value) -> builder.append(name, value) }
    }

    // POSTs a JSON body without a token to a public endpoint and decodes the answer.
    suspend inline fun <reified T> requestWithHeaders(path: String, body: Any? = null): T {
        resolveApiOrigin()
        loadDeviceHeaders()
        val response = try {
            httpClient.post(baseUrl + path) {
                headers { appendHeaders(this, null) }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }
        } catch (e: Throwable) {
            // Forgets the stored origin so the next call probes again, with no stored origin to
            // try first.
            clearApiOrigin()
            throw e
        }
        // Any non-2xx status becomes an ApiException from parseApiError; otherwise the body is
        // decoded to T.
        if (!response.status.isSuccess()) throw parseApiError(response)
        return response.body()
    }

    // Tries the stored origin first, then the built-in ones, and keeps the first that answers.
    suspend fun resolveApiOrigin() {
        if (originResolved) return
        originLock.withLock {
            if (originResolved) return@withLock
            val stored = secureStorage.get("api_origin")
            // A stored "B" with built-in origins [A, B, C] gives [B, A, C], so the stored entry is
            // not repeated.
            val ordered = buildList {
                stored?.let { add(it) }
                ApiOrigins.list.forEach { if (it != stored) add(it) }
            }
            for (origin in ordered) {
                if (probeRoot(origin)) {
                    baseUrl = "$origin/v1"
                    secureStorage.put("api_origin", origin)
                    break
                }
            }
            originResolved = true
        }
    }

    private suspend fun probeRoot(origin: String): Boolean {
        return try {
            // Each origin gets four seconds, so n unreachable origins can delay the first request
            // by about 4n seconds.
            withTimeout(4_000) {
                val response = httpClient.get(origin)
                // A 404 still shows that the host answers, since the root path may have no route.
                response.status.isSuccess() || response.status == HttpStatusCode.NotFound
            }
        } catch (_: Throwable) {
            // Timeouts and network errors both count as unreachable.
            false
        }
    }

    suspend fun clearApiOrigin() {
        originLock.withLock {
            originResolved = false
            secureStorage.remove("api_origin")
        }
    }

    suspend fun refreshAccessToken(): String? {
        // With no refresh token, no request is sent and the result is null.
        val refreshToken = secureStorage.get("refresh_token") ?: return null
        return try {
            loadDeviceHeaders()
            val response = httpClient.post("$baseUrl/auth/refresh") {
                headers {
                    // Only the device headers are sent; no Authorization header is sent.
                    this@ApiClient.headers?.forEach { (k, v) -> append(k, v) }
                }
                contentType(ContentType.Application.Json)
                setBody(mapOf("refresh_token" to refreshToken))
            }
            if (!response.status.isSuccess()) {
                // A rejected refresh removes both tokens, so hasTokens then reports false.
                clearTokens()
                return null
            }
            val tokens = response.body<AuthTokens>()
            saveTokens(tokens)
            tokens.accessToken
        } catch (e: Exception) {
            // A network error or a cancellation keeps the tokens; only a rejected refresh drops them.
            if (e is CancellationException) throw e
            null
        }
    }

    /**
     * Returns the raw response so the caller can handle a 304 itself. If-None-Match is sent only
     * when an etag is given.
     */
    suspend fun getConditional(path: String, etag: String?): HttpResponse {
        // As every other call: baseUrl is only the chosen origin once resolveApiOrigin has run.
        resolveApiOrigin()
        val token = loadAccessToken()
        val url = "$baseUrl$path"
        return httpClient.get(url) {
            if (token != null) header("Authorization", "Bearer $token")
            if (etag != null) header("If-None-Match", etag)
        }
    }

    suspend fun parseApiError(response: HttpResponse): ApiException {
        return try {
            val body = response.bodyAsText()
            val wrapper = json.decodeFromString(ApiErrorBody.serializer(), body)
            ApiException(wrapper.error.code, wrapper.error.message, wrapper.error.details)
        } catch (_: Exception) {
            // A body that is not the expected error JSON falls back to a generic code with the
            // status, e.g. "HTTP 502".
            ApiException("UNKNOWN_ERROR", "HTTP ${response.status.value}")
        }
    }
}
