/*
 * Account calls for the signed-in user: reading and deleting the profile, and requesting a
 * Telegram link token. Each method runs the same sequence on the shared ApiClient: it resolves the
 * origin, loads device headers and the stored access token, and sends once. On a 401 it refreshes
 * the token under refreshLock and resends once. Only a throw from the first send clears the
 * origin, and any final non-success status is raised through parseApiError.
 */
package api

import app.dorteto.shared.model.Profile
import app.network.ApiClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock

class AccountApi(private val api: ApiClient) {

    // ---- Profile ----

    suspend fun getProfile(): Profile {
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val oldToken = api.loadAccessToken()
        val path = "/me"
        // This is a var because the retry after a 401 replaces it, and the later status check
        // reads whichever response came last.
        var response: HttpResponse
        try {
            response = api.httpClient.get(api.baseUrl + path) {
                headers {
                    api.appendHeaders(this, oldToken)
                }
            }
        } catch (e: Throwable) {
            // The resolved origin is dropped before rethrowing, so the caller still sees the
            // original exception.
            api.clearApiOrigin()
            throw e
        }
        if (response.status == HttpStatusCode.Unauthorized) {
            // Only the token refresh runs under the lock; the retry happens after it is released
            val newToken = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            // When the refresh yields null, the first 401 response is kept, and the check below
            // turns it into an error.
            if (newToken != null) {
                response = api.httpClient.get(api.baseUrl + path) {
                    headers {
                        api.appendHeaders(this, newToken)
                    }
                }
            }
        }
        // This checks the retried response when there was one, and otherwise the first one.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The body is deserialized into Profile only after a success status.
        return response.body()
    }

    suspend fun deleteProfile() {
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val oldToken = api.loadAccessToken()
        val path = "/me"
        var response: HttpResponse
        try {
            response = api.httpClient.delete(api.baseUrl + path) {
                headers {
                    api.appendHeaders(this, oldToken)
                }
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        if (response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            if (newToken != null) {
                response = api.httpClient.delete(api.baseUrl + path) {
                    headers {
                        api.appendHeaders(this, newToken)
                    }
                }
            }
        }
        // A failed delete throws here, before clearTokens, so the stored session survives.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The account is gone, and so is its session: the next start must not open as logged in.
        api.clearTokens()
    }

    // ---- Telegram linking ----

    suspend fun createTelegramLinkToken(): TelegramLinkToken {
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val oldToken = api.loadAccessToken()
        val path = "/telegram/link-token"
        var response: HttpResponse
        try {
            response = api.httpClient.post(api.baseUrl + path) {
                headers {
                    api.appendHeaders(this, oldToken)
                }
                // The content type is declared even though no body is set on this request.
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        if (response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            if (newToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers {
                        api.appendHeaders(this, newToken)
                    }
                    // The retry builds a new request, so the content type has to be set again.
                    contentType(ContentType.Application.Json)
                }
            }
        }
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The result is deserialized into TelegramLinkToken.
        return response.body()
    }

}
