package app.auth3

import app.dorteto.shared.model.AuthTokens
import l3.ApiClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement

// This file shows part of the AuthApi class: the Telegram login status lookup and the
// email verification call, which send the request, refresh the access token on unauthorized
// responses and handle request errors. The member below is declared in another part of the class:
// suspend fun parseAuthResult(body: JsonElement): AuthTokens
class AuthApi(
    val api: ApiClient
) {

    suspend fun telegramStatus(loginId: String): AuthTokens {
        // loginId is placed into the path as given, without encoding.
        val path = "/auth/telegram/login/status/$loginId"
        api.initialize()
        // These calls are sent without an access token
        val authorized = false
        api.checkSession()
        // With authorized set to false this is always null, so no Authorization header is sent.
        val token = if (authorized) api.accessToken() else null
        // Network failures are reported through onNetworkError and then rethrown, so the caller
        // still sees the original exception.
        var response = try {
            HttpStatement(HttpRequestBuilder().apply {
                url(api.baseUrl + path)
                headers { if (token != null) append(HttpHeaders.Authorization, "Bearer $token") }
                method = HttpMethod.Get
            }, api.httpClient).execute()
        } catch (e: Throwable) {
            api.onNetworkError()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshMutex.withLock { api.refreshAccessToken() }
            if (newToken != null) {
                response = HttpStatement(HttpRequestBuilder().apply {
                    url(api.baseUrl + path)
                    headers { append(HttpHeaders.Authorization, "Bearer $newToken") }
                    method = HttpMethod.Get
                }, api.httpClient).execute()
            }
        }
        // Any non-2xx status becomes the exception from errorFor, so nothing is parsed from a
        // failed response.
        if (!response.status.isSuccess()) {
            throw api.errorFor(response)
        }
        // The body is read as raw JSON and handed to parseAuthResult instead of being decoded
        // straight into AuthTokens.
        return parseAuthResult(response.body<JsonElement>())
    }

    suspend fun verifyEmail(email: String, code: String): AuthTokens {
        // Typed Any? to fit the shared request builder; here it is always a VerifyEmailRequest, so
        // the body is always set.
        val body: Any? = VerifyEmailRequest(email, code)
        val path = "/auth/verify-email"
        api.initialize()
        // These calls are sent without an access token
        val authorized = false
        api.checkSession()
        val token = if (authorized) api.accessToken() else null
        var response = try {
            HttpStatement(HttpRequestBuilder().apply {
                url(api.baseUrl + path)
                headers { if (token != null) append(HttpHeaders.Authorization, "Bearer $token") }
                contentType(ContentType.Application.Json)
                if (body != null) {
                    setBody(body)
                }
                method = HttpMethod.Post
            }, api.httpClient).execute()
        } catch (e: Throwable) {
            api.onNetworkError()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshMutex.withLock { api.refreshAccessToken() }
            if (newToken != null) {
                response = HttpStatement(HttpRequestBuilder().apply {
                    url(api.baseUrl + path)
                    headers { append(HttpHeaders.Authorization, "Bearer $newToken") }
                    contentType(ContentType.Application.Json)
                    if (body != null) {
                        setBody(body)
                    }
                    method = HttpMethod.Post
                }, api.httpClient).execute()
            }
        }
        if (!response.status.isSuccess()) {
            throw api.errorFor(response)
        }
        val result = response.body<AuthTokens>()
        // Tokens are stored before being returned, and only after a successful status.
        api.saveTokens(result)
        return result
    }
}
