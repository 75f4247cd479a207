/*
 * Wraps the authentication endpoints of an HTTP API on top of a shared ApiClient, covering
 * password login with MFA, registration, email verification, password reset and change, Telegram,
 * QR and device-code sign-in, and logout. Most methods follow one sequence: resolve the API
 * origin, load device headers, optionally load an access token, and send the request. If the send
 * throws, the origin is cleared and the error rethrown. An authorized call that gets a 401
 * refreshes the token under refreshLock and retries once, and any remaining non-2xx status becomes
 * the exception from parseApiError. Successful sign-in bodies are decoded as AuthTokens and passed
 * to api.saveTokens, while logout always ends in clearTokens. parseAuthResult is shared by
 * telegramStatus, claimQrToken and claim to tell a still-pending body from one carrying tokens.
 */
package api

import app.auth.DispatchingLambda
import app.dorteto.shared.model.ApiException
import app.dorteto.shared.model.AuthTokens
import app.dorteto.shared.model.MfaRequiredDetails
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.network.ApiClient

/**
 * Holds no state of its own; the origin, headers, tokens, refresh lock and JSON decoder all live
 * on the ApiClient passed in, so every AuthApi built on the same client shares them.
 */
class AuthApi(
    @JvmField val api: ApiClient,
) {
  /**
   * Returns TokensSuccess after saving the tokens, or MfaRequired when the server rejects the
   * login with code MFA_REQUIRED and details. Every other failure propagates to the caller.
   */
  suspend fun login(email: String, password: String): LoginResult {
    try {
      val path = "/auth/login"
      val body: Any? = LoginRequest(email, password)
      // The login request is sent without an access token.
      val authorized = false
      // Both calls come before the request is built, because the URL below is read from
      // api.baseUrl and the headers come from api.appendHeaders.
      api.resolveApiOrigin()
      api.loadDeviceHeaders()
      // Since authorized is false, no token is loaded and appendHeaders receives null.
      val token = if (authorized) api.loadAccessToken() else null
      // A throw from execute clears the resolved origin and rethrows the same error, so the next
      // call resolves the origin again. A non-2xx response does not throw here; it is handled
      // below.
      var response: HttpResponse = try {
        HttpStatement(
          HttpRequestBuilder().apply {
            url(api.baseUrl + path)
            headers { api.appendHeaders(this, token) }
            contentType(ContentType.Application.Json)
            if (body != null) {
              setBody(body)
            }
            method = HttpMethod.Post
          },
          api.httpClient,
        ).execute()
      } catch (error: Throwable) {
        api.clearApiOrigin()
        throw error
      }
      // The 401 check sits after the network try, so a refreshed retry that throws is not followed
      // by clearApiOrigin.
      if (authorized && response.status == HttpStatusCode.Unauthorized) {
        val newAccess = api.refreshLock.withLock { api.refreshAccessToken() }
        if (newAccess != null) {
          response = HttpStatement(
            HttpRequestBuilder().apply {
              url(api.baseUrl + path)
              headers { api.appendHeaders(this, newAccess) }
              contentType(ContentType.Application.Json)
              if (body != null) {
                setBody(body)
              }
              method = HttpMethod.Post
            },
            api.httpClient,
          ).execute()
        }
      }
      // The exception built by parseApiError is thrown inside the outer try, so if it is an
      // ApiException the catch below sees it.
      if (!response.status.isSuccess()) {
        throw api.parseApiError(response)
      }
      // The body is deserialized into AuthTokens by the client's configured converters, and a
      // mismatched body throws instead of returning.
      val tokens: AuthTokens = response.body()
      // Tokens are saved before the result is returned, so callers receiving TokensSuccess can
      // rely on them already being stored.
      api.saveTokens(tokens)
      return TokensSuccess(tokens)
    } catch (error: ApiException) {
      val details = error.details
      // Both conditions are needed. For example, code MFA_REQUIRED with null details is rethrown
      // unchanged, and any other code is rethrown even when details are present.
      if (error.code == "MFA_REQUIRED" && details != null) {
        // The details JSON is decoded with api.json. If it does not fit MfaRequiredDetails, the
        // serialization exception escapes from inside the catch instead of the original
        // ApiException.
        val mfa: MfaRequiredDetails = api.json.decodeFromJsonElement(MfaRequiredDetails.serializer(), details)
        return MfaRequired(mfa)
      }
      throw error
    }
  }

    /** Posts the MFA code without an access token and saves the tokens the server returns. */
    suspend fun verifyMfa(mfaToken: String, code: String): AuthTokens {
        val path = "/auth/mfa/verify"
        val body: Any? = MfaVerifyRequest(mfaToken, code)
        val authenticated = false
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token: String? = if (authenticated) api.loadAccessToken() else null
        var response: HttpResponse = try {
            // Headers are built inline here, not through api.appendHeaders, and with a null token
            // this block adds no Authorization header.
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    token?.let { append(HttpHeaders.Authorization, "Bearer $it") }
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // A rejected access token is refreshed once and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            val newToken: String? = api.refreshLock.withLock { api.refreshAccessToken() }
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
        // The order of these steps means a failed status never reaches body decoding or
        // saveTokens.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        val tokens: AuthTokens = response.body()
        api.saveTokens(tokens)
        return tokens
    }

    suspend fun register(email: String, password: String): String {
        // The response is decoded as RegisterResponse and only its status string is returned, so
        // any other fields are dropped.
        return api.requestWithHeaders<RegisterResponse>(
            path = "/auth/register",
            body = RegisterRequest(email = email, password = password),
        ).status
    }

    suspend fun createTelegramLogin(): TelegramLoginCreateResponse {
        // The result type comes from the declared return type, and no body is passed.
        return api.requestWithHeaders(
            path = "/auth/telegram/login/create",
        )
    }

    suspend fun telegramStatus(loginId: String): PollStatus {
        // loginId is interpolated into the path as given, with no encoding applied here.
        val path = "/auth/telegram/login/status/$loginId"
        api.resolveApiOrigin()
        // These calls are sent without an access token
        val authorized = false
        api.loadDeviceHeaders()
        val token = if (authorized) api.loadAccessToken() else null
        // Network failures clear the resolved origin and are then rethrown, so the caller still
        // sees the original exception.
        var response = try {
            HttpStatement(HttpRequestBuilder().apply {
                url(api.baseUrl + path)
                headers { if (token != null) append(HttpHeaders.Authorization, "Bearer $token") }
                method = HttpMethod.Get
            }, api.httpClient).execute()
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock { api.refreshAccessToken() }
            if (newToken != null) {
                response = HttpStatement(HttpRequestBuilder().apply {
                    url(api.baseUrl + path)
                    headers { append(HttpHeaders.Authorization, "Bearer $newToken") }
                    method = HttpMethod.Get
                }, api.httpClient).execute()
            }
        }
        // Any non-2xx status becomes the exception from parseApiError, so nothing is parsed from a
        // failed response.
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        // The body is read as raw JSON instead of a fixed type, because parseAuthResult decides
        // between a waiting status and tokens, and saves the tokens when they are present.
        return parseAuthResult(response.body<JsonElement>())
    }

    suspend fun verifyEmail(email: String, code: String): AuthTokens {
        val body: Any? = VerifyEmailRequest(email, code)
        val path = "/auth/verify-email"
        api.resolveApiOrigin()
        // These calls are sent without an access token
        val authorized = false
        api.loadDeviceHeaders()
        val token = if (authorized) api.loadAccessToken() else null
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
            api.clearApiOrigin()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            val newToken = api.refreshLock.withLock { api.refreshAccessToken() }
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
            throw api.parseApiError(response)
        }
        // The tokens are saved before returning, just as in login and verifyMfa.
        val result = response.body<AuthTokens>()
        api.saveTokens(result)
        return result
    }

    suspend fun requestDeviceCode(): DeviceCodeResponse {
        val path = "/auth/device-code/create"
        val authenticated = false
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = if (authenticated) api.loadAccessToken() else null
        var response: HttpResponse = try {
            // The request is declared as JSON but carries no body; appendHeaders receives the null
            // token.
            api.httpClient.post(api.baseUrl + path) {
                headers { api.appendHeaders(this, token) }
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // An expired token is refreshed once under the lock and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            val refreshedToken = api.refreshLock.withLock { api.refreshAccessToken() }
            if (refreshedToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers { api.appendHeaders(this, refreshedToken) }
                    contentType(ContentType.Application.Json)
                }
            }
        }
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        // The 2xx body is decoded as DeviceCodeResponse through the declared return type.
        return response.body()
    }

    suspend fun requestPasswordReset(email: String) {
        val body: Any? = ForgotPasswordRequest(email)
        val path = "/auth/password/forgot"
        val authenticated = false
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = if (authenticated) api.loadAccessToken() else null
        var response: HttpResponse = try {
            api.httpClient.post(api.baseUrl + path) {
                headers { api.appendHeaders(this, token) }
                contentType(ContentType.Application.Json)
                if (body != null) {
                    setBody(body)
                }
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // An expired token is refreshed once under the lock and the request is sent again.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            val refreshedToken = api.refreshLock.withLock { api.refreshAccessToken() }
            if (refreshedToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers { api.appendHeaders(this, refreshedToken) }
                    contentType(ContentType.Application.Json)
                    if (body != null) {
                        setBody(body)
                    }
                }
            }
        }
        // The method returns nothing on success, so callers learn of failure only through the
        // thrown exception.
        if (response.status.isSuccess()) {
            return
        }
        throw api.parseApiError(response)
    }

    suspend fun changePassword(currentPassword: String, newPassword: String) {
        val body: Any? = ChangePasswordRequest(currentPassword, newPassword)
        val path = "/auth/password/change"
        val authenticated = true
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // authenticated is true here, so the stored access token is loaded. If loadAccessToken
        // yields null, the first request goes out without an Authorization header and a resulting
        // 401 still triggers the refresh below.
        val token = if (authenticated) api.loadAccessToken() else null
        var response: HttpResponse = try {
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    if (token != null) append(HttpHeaders.Authorization, "Bearer $token")
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // On 401, refresh the token under the lock and retry once with the new one.
        if (authenticated && response.status == HttpStatusCode.Unauthorized) {
            // Refreshes run one at a time under refreshLock. A null token means the refresh
            // failed, so the original 401 response is kept and reaches parseApiError below.
            val newToken = api.refreshLock.withLock { api.refreshAccessToken() }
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
        // A 401 that the refresh could not resolve ends here as the parseApiError exception, like
        // any other non-2xx status.
        if (response.status.isSuccess()) return
        throw api.parseApiError(response)
    }

    suspend fun parseAuthResult(body: JsonElement): PollStatus {
        // A non-object body such as a JSON array or null, or an object without access_token,
        // counts as waiting. Only an object with that key is decoded as tokens.
        val obj = body as? JsonObject
        return if (obj == null || !obj.containsKey("access_token")) {
            // For example, {"status":"approved"} gives QrWaiting("approved"), while a missing or
            // JSON-null status gives QrWaiting("pending"). A status that is an object or array
            // makes jsonPrimitive throw.
            val status = obj?.get("status")?.jsonPrimitive?.contentOrNull ?: "pending"
            QrWaiting(status)
        } else {
            // The whole body is decoded, not just access_token, so every required AuthTokens field
            // must be present or decoding throws before saveTokens runs.
            val tokens = api.json.decodeFromJsonElement(AuthTokens.serializer(), body)
            api.saveTokens(tokens)
            QrAuthSuccess(tokens)
        }
    }

    suspend fun logout() {
        try {
            // With no stored refresh token, no request is sent and only the local clearTokens in
            // finally runs.
            val refreshToken = api.secureStorage.get("refresh_token")
            if (refreshToken != null) {
                val body: Any? = LogoutRequest(refreshToken)
                api.resolveApiOrigin()
                api.loadDeviceHeaders()
                // Logout is sent without an access token.
                val accessToken: String? = null
                val response = try {
                    // The URL is built from api.baseUrl after resolveApiOrigin, matching the path
                    // concatenation used elsewhere.
                    api.httpClient.post("${api.baseUrl}/auth/logout") {
                        headers { api.appendHeaders(this, accessToken) }
                        contentType(ContentType.Application.Json)
                        if (body != null) setBody(body)
                    }
                } catch (e: Throwable) {
                    api.clearApiOrigin()
                    throw e
                }
                // A non-2xx response throws, but the finally block still clears the tokens before
                // the exception reaches the caller.
                if (!response.status.isSuccess()) throw api.parseApiError(response)
            }
        } finally {
            // Local tokens are dropped whether or not the server call succeeded.
            api.clearTokens()
        }
    }

    
    suspend fun createQr(): QrCreateResponse {
        val path = "/auth/qr/create"
        val authorized = true
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // authorized is true, so the stored access token is loaded and passed into the header
        // builder.
        val token = if (authorized) api.loadAccessToken() else null
        var response = try {
            api.httpClient.post(api.baseUrl + path) {
                // Headers come from a DispatchingLambda instance instead of an inline block. The
                // retry below builds a new one with the refreshed token, so the old token is not
                // reused.
                headers(DispatchingLambda(token, 3, api))
                contentType(ContentType.Application.Json)
            }
        } catch (e: Throwable) {
            // clearApiOrigin runs before the exception is rethrown unchanged; it covers only the
            // first attempt.
            api.clearApiOrigin()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            // Retry once with a refreshed token
            val newToken = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            if (newToken != null) {
                response = api.httpClient.post(api.baseUrl + path) {
                    headers(DispatchingLambda(newToken, 3, api))
                    contentType(ContentType.Application.Json)
                }
            }
        }
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        // The 2xx body is decoded as QrCreateResponse through the declared return type.
        return response.body()
    }
    
    suspend fun getQrStatus(qrToken: String): QrStatusResponse {
        // qrToken becomes part of the path as given, unencoded.
        val path = "/auth/qr/status/$qrToken"
        val authorized = true
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = if (authorized) api.loadAccessToken() else null
        var response = try {
            // This is a GET with no content type or body, unlike the other QR calls.
            api.httpClient.get(api.baseUrl + path) {
                headers(DispatchingLambda(token, 3, api))
            }
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            // Retry once with a refreshed token
            val newToken = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            if (newToken != null) {
                response = api.httpClient.get(api.baseUrl + path) {
                    headers(DispatchingLambda(newToken, 3, api))
                }
            }
        }
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        // The response is decoded as QrStatusResponse, and no tokens are saved here.
        return response.body()
    }

    suspend fun approveQr(qrToken: String, approve: Boolean) {
        val path = "/auth/qr/approve"
        val body: Any = QrApproveRequest(qr_token = qrToken, approve = approve)
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // The token is loaded unconditionally, and bearer is a var because the refresh below
        // replaces it.
        var bearer = api.loadAccessToken()
        // The local attempt function captures path and body, so the first send and the retry build
        // the same request and differ only in the bearer token.
        suspend fun attempt(bearerToken: String?): HttpResponse =
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    if (bearerToken != null) append(HttpHeaders.Authorization, "Bearer $bearerToken")
                }
                contentType(ContentType.Application.Json)
                setBody(body)
            }
        var response = try {
            // Only exceptions from this first send call clearApiOrigin before being rethrown. The
            // retry is not wrapped, and error statuses never reach it.
            attempt(bearer)
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        // An expired token is refreshed once and the request repeated with the new one.
        if (response.status == HttpStatusCode.Unauthorized) {
            // The refresh runs while holding refreshLock, so it cannot overlap another refresh. If
            // it yields null, the 401 is kept and rejected below.
            bearer = api.refreshLock.withLock {
                api.refreshAccessToken()
            }
            if (bearer != null) response = attempt(bearer)
        }
        // A non-2xx status, including a 401 left after a failed refresh, becomes the parseApiError
        // exception, and success returns Unit.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
    }

    /**
     * The block form with run gives the function an inferred return type, which is the PollStatus
     * from parseAuthResult on its last line.
     */
    suspend fun claimQrToken(qrToken: String) = run {
        val path = "/auth/qr/claim"
        val body: Any = QrClaimRequest(qr_token = qrToken)
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        suspend fun attempt(bearerToken: String?): HttpResponse =
            api.httpClient.post(api.baseUrl + path) {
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
            api.clearApiOrigin()
            throw e
        }
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The raw JSON goes to parseAuthResult, which saves tokens only when the body contains
        // access_token.
        val data = response.body<JsonElement>()
        parseAuthResult(data)
    }

    /** Approves a device code. */
    suspend fun approve(deviceCode: String) {
        // The JSON body returned by post is discarded, so only success or the thrown exception
        // matters to callers.
        post("/auth/device-code/approve", DeviceCodeRequest(deviceCode), requireAuth = true)
    }

    /** Claims a device code without signing in and parses the result. */
    suspend fun claim(deviceCode: String): PollStatus =
        parseAuthResult(post("/auth/device-code/claim", DeviceCodeRequest(deviceCode), requireAuth = false))

    // Posts JSON to the API; on 401 the access token is refreshed once and the request retried.
    private suspend fun post(path: String, body: Any?, requireAuth: Boolean): JsonElement {
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // The access token is loaded only when requireAuth is true, so claim sends no
        // Authorization header and skips the 401 retry.
        val token: String? = if (requireAuth) api.loadAccessToken() else null

        // The local send function captures path and body, so the retry repeats the first request
        // with only the token changed. A null body sends the request with no payload.
        suspend fun send(authToken: String?): HttpResponse =
            api.httpClient.post(api.baseUrl + path) {
                headers {
                    if (authToken != null) append(HttpHeaders.Authorization, "Bearer $authToken")
                }
                contentType(ContentType.Application.Json)
                if (body != null) setBody(body)
            }

        // Only the first send clears the origin on a thrown failure before rethrowing.
        var response = try {
            send(token)
        } catch (e: Throwable) {
            api.clearApiOrigin()
            throw e
        }
        if (requireAuth && response.status == HttpStatusCode.Unauthorized) {
            // Refreshes run one at a time under refreshLock; a null result keeps the 401
            // response, which is thrown below.
            val refreshed = api.refreshLock.withLock { api.refreshAccessToken() }
            if (refreshed != null) {
                response = send(refreshed)
            }
        }
        // Any non-2xx status, including a 401 left after the retry, becomes the exception from
        // parseApiError.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The successful body is returned as raw JSON, leaving its interpretation to the caller,
        // such as parseAuthResult in claim.
        return response.body<JsonElement>()
    }
}
