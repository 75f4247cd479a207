package app.auth3

import app.dorteto.shared.model.AuthTokens
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import l3.ApiClient

class AuthApi(
    val api: ApiClient,
) {
    suspend fun changePassword(currentPassword: String, newPassword: String) {
        val body: Any? = ChangePasswordRequest(currentPassword, newPassword)
        val client = api
        val path = "/auth/password/change"
        val authenticated = true
        client.ensureInitialized()
        client.ensureValidToken()
        val token = if (authenticated) client.getAccessToken() else null
        var response: HttpResponse = try {
            client.httpClient.post(client.baseUrl + path) {
                headers {
                    if (token != null) append(HttpHeaders.Authorization, "Bearer $token")
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }
        } catch (e: Throwable) {
            // Only the first request is wrapped here. The failure is reported, then the original
            // exception is rethrown unchanged.
            client.onRequestFailed()
            throw e
        }
        // On 401, refresh the token under the lock and retry once with the new one.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            // Refreshes run one at a time under refreshMutex. A null token means the refresh
            // failed, so the original 401 response is kept and reaches errorFor below.
            val newToken = client.refreshMutex.withLock { client.refreshAccessToken() }
            if (newToken != null) {
                response = client.httpClient.post(client.baseUrl + path) {
                    headers {
                        append(HttpHeaders.Authorization, "Bearer $newToken")
                    }
                    contentType(ContentType.Application.Json)
                    if (body != null) setBody(body)
                }
            }
        }
        if (response.status.isSuccess()) return
        // Any non-2xx status becomes an exception, including a 401 that persists after the retry.
        throw client.errorFor(response)
    }

    suspend fun parseAuthResult(body: JsonElement): Any {
        val obj = body as? JsonObject
        // A non-object body, or one without "access_token", counts as pending. A missing or
        // JSON-null "status" defaults to "pending".
        return if (obj == null || !obj.containsKey("access_token")) {
            val status = obj?.get("status")?.jsonPrimitive?.contentOrNull ?: "pending"
            PendingAuthResult(status)
        } else {
            val client = api
            val tokens = client.json.decodeFromJsonElement(AuthTokens.serializer(), body)
            // Tokens are stored before the result is returned.
            client.saveTokens(tokens)
            AuthTokensResult(tokens)
        }
    }
}
