package app.auth3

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
import kotlinx.serialization.json.JsonElement

class AuthApi(@JvmField val apiClient: ApiClient) {

    suspend fun approveQr(qrToken: String, approve: Boolean) {
        val client = apiClient
        val path = "/auth/qr/approve"
        val body: Any = QrApproveRequest(qrToken = qrToken, approve = approve)
        // The origin is resolved and readiness awaited before attempt reads baseUrl.
        client.resolveApiOrigin()
        client.awaitReady()
        var bearer = client.loadAccessToken()
        suspend fun attempt(bearerToken: String?): HttpResponse =
            client.httpClient.post(client.baseUrl + path) {
                headers {
                    // With a null token the request goes out with no Authorization header.
                    if (bearerToken != null) append(HttpHeaders.Authorization, "Bearer $bearerToken")
                }
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        var response = try {
            // Only exceptions from this first send call onRequestFailed before being rethrown. The
            // retry is not wrapped, and error statuses never reach it.
            attempt(bearer)
        } catch (e: Throwable) {
            client.onRequestFailed()
            throw e
        }
        // An expired token is refreshed once and the request repeated with the new one.
        if (response.status == HttpStatusCode.Unauthorized) {
            // The refresh runs while holding originLock, so it cannot overlap other work done
            // under that lock. If it yields null, the 401 is kept and rejected below.
            bearer = client.originLock.withLock {
                client.refreshAccessToken()
            }
            if (bearer != null) response = attempt(bearer)
        }
        if (!response.status.isSuccess()) throw client.parseApiError(response)
    }

    suspend fun claimQrToken(qrToken: String) = run {
        val client = apiClient
        val path = "/auth/qr/claim"
        val body: Any = QrClaimRequest(qrToken = qrToken)
        client.resolveApiOrigin()
        client.awaitReady()
        suspend fun attempt(bearerToken: String?): HttpResponse =
            client.httpClient.post(client.baseUrl + path) {
                headers {
                    if (bearerToken != null) append(HttpHeaders.Authorization, "Bearer $bearerToken")
                }
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        // The claim is sent without a bearer token, so a 401 is not retried.
        val response = try {
            attempt(null)
        } catch (e: Throwable) {
            client.onRequestFailed()
            throw e
        }
        if (!response.status.isSuccess()) throw client.parseApiError(response)
        // The body is read only after a success status.
        val data = response.body<JsonElement>()
        parseAuthResult(data)
    }
}
