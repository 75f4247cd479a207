/*
 * Sends payment requests to the backend through a shared ApiClient: one creates a payment for a
 * plan code and provider, the other confirms a manual payment by id. Each call resolves the API
 * origin, loads device headers and reads the stored access token before its first post, and clears
 * the origin if that post throws. On a 401 the token is refreshed under the client's shared lock
 * and the post is sent once more. Any non-success status left after that is turned into the
 * client's parsed error and thrown.
 */
package api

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
import app.dorteto.shared.model.CreatePaymentResponse
import app.network.ApiClient

class PaymentApi(val api: ApiClient) {

    suspend fun createPayment(planCode: String, provider: String): CreatePaymentResponse {
        val path = "/payments"
        // Built once and reused, so a retry posts the same request object as the first attempt.
        val body: Any = CreatePaymentRequest(planCode, provider)
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = api.loadAccessToken()
        var response: HttpResponse = try {
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    // A null token sends no Authorization header, and a 401 reply then goes
                    // through the refresh below.
                    token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
                }
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // On 401, refresh the token once under the lock and retry with the new one
        if (response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock { api.refreshAccessToken() }
            // If the refresh yields null, the original 401 response is kept and reaches
            // parseApiError below.
            if (newToken != null) {
                // The retry is outside the try, so clearApiOrigin runs only when the first request
                // throws.
                response = api.httpClient.post(api.baseUrl + path) {
                    headers {
                        append(HttpHeaders.Authorization, "Bearer $newToken")
                    }
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
        }
        // Checks whichever response came last, so a second 401 from the retry is thrown, not
        // refreshed again.
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        return response.body<CreatePaymentResponse>()
    }

    suspend fun confirmManualPayment(paymentId: String) {
        val path = "/payments/manual/$paymentId/confirm"
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = api.loadAccessToken()
        var response: HttpResponse = try {
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
                }
                // No body is set here; only the JSON content type header goes out.
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // On 401, refresh the token once under the lock and retry with the new one
        if (response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock { api.refreshAccessToken() }
            if (newToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers {
                        append(HttpHeaders.Authorization, "Bearer $newToken")
                    }
                    contentType(ContentType.Application.Json)
                }
            }
        }
        // On success the function returns without reading the response body.
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
    }
}
