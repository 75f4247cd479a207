package app.auth3

import app.dorteto.shared.model.AuthTokens
import l3.ApiClient
import io.ktor.client.call.body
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

class AuthApi(
    val api: ApiClient,
) {
    /** Posts the MFA code without an access token and saves the tokens the server returns. */
    suspend fun verifyMfa(mfaToken: String, code: String): AuthTokens {
        val path = "/auth/mfa/verify"
        val body: Any? = MfaVerifyRequest(mfaToken, code)
        // MFA verification goes out without an access token, so the token stays null and no
        // Authorization header is added.
        val authenticated = false
        api.awaitReady()
        api.beforeRequest()
        val token: String? = if (authenticated) api.accessToken() else null
        var response: HttpResponse = try {
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }
        } catch (e: Throwable) {
            // Transport failures are reported to the client and then rethrown unchanged to the
            // caller.
            api.onRequestFailed()
            throw e
        }
        // A rejected access token is refreshed once and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            // The mutex lets only one refresh run at a time.
            val newToken: String? = api.refreshMutex.withLock { api.refreshAccessToken() }
            if (newToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers {
                        append(HttpHeaders.Authorization, "Bearer $newToken")
                    }
                    contentType(ContentType.Application.Json)
                    if (body != null) setBody(body)
                }
            }
        }
        // Non-success statuses become an error before the body is parsed as tokens.
        if (!response.status.isSuccess()) throw api.errorFrom(response)
        val tokens: AuthTokens = response.body()
        // If saving fails, the exception propagates and no tokens are returned.
        api.saveTokens(tokens)
        return tokens
    }

}
