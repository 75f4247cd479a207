package app.auth3

import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import l3.ApiClient

/**
 * Calls the auth endpoints through the shared ApiClient and turns any non-success status into the
 * client's error.
 */
class AuthApi(
    @JvmField val api: ApiClient,
) {
    suspend fun requestDeviceCode(): DeviceCodeResponse {
        val client = api
        val path = "/auth/device-code/create"
        val authenticated = false
        // Initialization and readiness are awaited before baseUrl and httpClient are used to build
        // the request.
        client.ensureInitialized()
        client.awaitReady()
        // Because authenticated is false, the token is null and the request is sent without an
        // access token.
        val token = if (authenticated) client.accessToken() else null
        var response: HttpResponse = try {
            client.httpClient.post(client.baseUrl + path) {
                headers { client.appendHeaders(this, token) }
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            // The failure is reported to the client, then the original exception is rethrown so
            // the caller still sees it.
            client.handleRequestFailure()
            throw e
        }
        // An expired token is refreshed once under the lock and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            val refreshedToken = client.refreshMutex.withLock { client.refreshAccessToken() }
            if (refreshedToken != null) {
                response = client.httpClient.post(client.baseUrl + path) {
                    headers { client.appendHeaders(this, refreshedToken) }
                    contentType(ContentType.Application.Json)
                }
            }
        }
        if (!response.status.isSuccess()) {
            throw client.errorFor(response)
        }
        // The success body is decoded into DeviceCodeResponse.
        return response.body()
    }

    suspend fun requestPasswordReset(email: String) {
        val body: Any? = ForgotPasswordRequest(email)
        val client = api
        val path = "/auth/password/forgot"
        val authenticated = false
        client.ensureInitialized()
        client.awaitReady()
        val token = if (authenticated) client.accessToken() else null
        var response: HttpResponse = try {
            client.httpClient.post(client.baseUrl + path) {
                headers { client.appendHeaders(this, token) }
                contentType(ContentType.Application.Json)
                // The body is always a ForgotPasswordRequest here, so it is always set.
                if (body != null) {
                    setBody(body)
                }
            }
        } catch (e: Throwable) {
            client.handleRequestFailure()
            throw e
        }
        // An expired token is refreshed once under the lock and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            val refreshedToken = client.refreshMutex.withLock { client.refreshAccessToken() }
            if (refreshedToken != null) {
                response = client.httpClient.post(client.baseUrl + path) {
                    headers { client.appendHeaders(this, refreshedToken) }
                    contentType(ContentType.Application.Json)
                    if (body != null) {
                        setBody(body)
                    }
                }
            }
        }
        // On success the response body is not read and nothing is returned.
        if (response.status.isSuccess()) {
            return
        }
        throw client.errorFor(response)
    }
}
