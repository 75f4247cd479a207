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
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// This file is one part of the AuthApi class. This part holds the device-code
// approve and claim requests. It uses the member below, declared in another part:
// suspend fun parseAuthResult(json: JsonElement): Any?

@Serializable
private data class DeviceCodeRequest(val deviceCode: String)

class AuthApi(val api: ApiClient) {

    /** Approves a device code. */
    suspend fun approve(deviceCode: String) {
        post("/auth/device-code/approve", DeviceCodeRequest(deviceCode), requireAuth = true)
    }

    /** Claims a device code without signing in and parses the result. */
    suspend fun claim(deviceCode: String): Any? =
        parseAuthResult(post("/auth/device-code/claim", DeviceCodeRequest(deviceCode), requireAuth = false))

    // Posts JSON to the API; on 401 the access token is refreshed once and the request retried.
    private suspend fun post(path: String, body: Any?, requireAuth: Boolean): JsonElement {
        api.prepare()
        api.awaitReady()
        // Without requireAuth no token is fetched and no Authorization header is sent.
        val token: String? = if (requireAuth) api.accessToken() else null

        suspend fun send(authToken: String?): HttpResponse =
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    if (authToken != null) append(HttpHeaders.Authorization, "Bearer $authToken")
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }

        // Only the first send reports a thrown failure through onRequestFailed before rethrowing.
        var response = try {
            send(token)
        } catch (e: Throwable) {
            api.onRequestFailed()
            throw e
        }
        if (requireAuth && response.status == HttpStatusCode.Unauthorized) {
            // Refreshes run one at a time under refreshMutex; a null result keeps the 401
            // response, which is thrown below.
            val refreshed = api.refreshMutex.withLock { api.refreshAccessToken() }
            if (refreshed != null) {
                // Retried once only; a second 401 is not refreshed again.
                response = send(refreshed)
            }
        }
        // Any non-2xx status, including a 401 left after the retry, becomes the exception from
        // errorFor.
        if (!response.status.isSuccess()) throw api.errorFor(response)
        return response.body<JsonElement>()
    }
}
