package app.auth3

import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class AuthApi(private val api: ApiClient) {

    suspend fun logout() {
        try {
            val refreshToken = api.secureStorage.read("refresh_token")
            // Without a stored refresh token no server call is made, though local tokens are still
            // cleared.
            if (refreshToken != null) {
                val body: Any? = LogoutRequest(refreshToken)
                api.resolveApiOrigin()
                api.loadDeviceHeaders()
                // Logout is sent without an access token.
                val accessToken: String? = null
                val response = try {
                    api.httpClient.post("${api.baseUrl}/auth/logout") {
                        headers { api.appendHeaders(this, accessToken) }
                        contentType(ContentType.Application.Json)
                        if (body != null) setBody(body)
                    }
                } catch (e: Throwable) {
                    // Any throwable, cancellation included, is reported and then rethrown, so the
                    // caller still sees the failure.
                    api.onRequestFailure()
                    throw e
                }
                // A non-success status is thrown as the parsed API error; the finally block still
                // clears tokens.
                if (!response.status.isSuccess()) throw api.parseApiError(response)
            }
        } finally {
            // Local tokens are dropped whether or not the server call succeeded.
            api.clearTokens()
        }
    }

}
