/*
 * Sends the Google, phone OTP and session login requests, and decodes each success as
 * LoginResponse. The Google and phone calls post a JSON body built from their arguments and leave
 * token handling to requestOrRefreshAuth. loginSession does that work itself: it resolves the
 * origin, loads device headers and posts with no body. On a 401 it refreshes the access token,
 * retries once, and then turns any failure status into the client's error.
 */
package api

import app.auth.DispatchingLambda
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import app.network.ApiClient

class AuthApi(private val api: ApiClient) {
    suspend fun loginGoogle(
        idToken: String,
        deviceId: String,
        deviceName: String,
        platform: String,
        qrToken: String? = null,
        idempotencyKey: String? = null
    ): LoginResponse {
        // requestOrRefreshAuth runs this request; the response it returns is decoded as
        // LoginResponse.
        return api.requestOrRefreshAuth {
            api.httpClient.post(api.baseUrl + "/auth/login/google") {
                contentType(ContentType.Application.Json)
                // Both optional arguments are copied into GoogleAuthRequest as given, null
                // included.
                setBody(
                    GoogleAuthRequest(
                        idToken = idToken,
                        deviceId = deviceId,
                        deviceName = deviceName,
                        platform = platform,
                        qrToken = qrToken,
                        idempotencyKey = idempotencyKey
                    )
                )
            }
        }.body()
    }
    
    suspend fun loginPhoneOtp(
        phoneNumber: String,
        code: String,
        deviceId: String,
        deviceName: String,
        qrToken: String,
        idempotencyKey: String
    ): LoginResponse {
        // qrToken and idempotencyKey are required here, unlike loginGoogle where both default to
        // null.
        return api.requestOrRefreshAuth {
            api.httpClient.post(api.baseUrl + "/auth/login/phone_otp") {
                contentType(ContentType.Application.Json)
                setBody(
                    PhoneAuthRequest(
                        phoneNumber = phoneNumber,
                        code = code,
                        deviceId = deviceId,
                        deviceName = deviceName,
                        qrToken = qrToken,
                        idempotencyKey = idempotencyKey
                    )
                )
            }
        }.body()
    }
    
    suspend fun loginSession(): LoginResponse {
        // The value returned by resolveApiOrigin is closed once this block ends, after the body
        // has been read.
        return api.resolveApiOrigin().use {
            // Device headers are loaded before either post is built.
            api.loadDeviceHeaders()

            // Try login session
            var response = api.httpClient.post(api.baseUrl + "/v1/auth/login-session") {
                contentType(ContentType.Application.Json)
            }
            
            if (response.status == HttpStatusCode.Unauthorized) {
                // Refreshing under originLock means concurrent 401s refresh one at a time rather
                // than all at once.
                val newToken = api.originLock.withLock {
                    api.refreshAccessToken()
                }
                
                // A null token means the refresh produced nothing, so the original 401 response is
                // kept and is thrown by parseApiError below.
                if (newToken != null) {
                    // Retry with new token
                    response = api.httpClient.post(api.baseUrl + "/v1/auth/login-session") {
                        // Only the retry sets Authorization and User-Agent here, using the
                        // refreshed token. The first attempt adds no headers of its own in this
                        // block.
                        headers {
                            append("Authorization", "Bearer $newToken")
                            append("User-Agent", "AppV2Retry/1.0")
                        }
                        contentType(ContentType.Application.Json)
                    }
                }
            }
            // Only one retry is made, so a second 401 or any other non-2xx status is thrown before
            // the body is read.
            if (!response.status.isSuccess()) throw api.parseApiError(response)
            response.body()
        }
    }
}
