package app.auth3

import l3.ApiClient
import app.dorteto.shared.model.ApiException
import app.dorteto.shared.model.AuthTokens
import app.dorteto.shared.model.MfaRequiredDetails
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock

// Login flow: sends the credentials, retries once with a refreshed token when an authorized
// request is refused, and maps API errors to either an MFA challenge or a rethrown error.
class AuthApi(val api: ApiClient) {
  suspend fun login(email: String, password: String): LoginResult {
    try {
      val path = "/auth/login"
      val body: Any? = LoginRequest(email, password)
      // The login request is sent without an access token.
      val authorized = false
      api.resolveApiOrigin()
      api.prepareRequest()
      // Since authorized is false, no token is loaded and applyHeaders receives null.
      val token = if (authorized) api.loadAccessToken() else null
      var response: HttpResponse = try {
        HttpStatement(
          HttpRequestBuilder().apply {
            url(api.baseUrl + path)
            headers { api.applyHeaders(this, token) }
            contentType(ContentType.Application.Json)
            if (body != null) {
              setBody(body)
            }
            method = HttpMethod.Post
          },
          api.httpClient,
        ).execute()
      } catch (error: Throwable) {
        // A transport failure is reported to the client, then rethrown unchanged.
        api.onRequestFailed()
        throw error
      }
      if (authorized && response.status == HttpStatusCode.Unauthorized) {
        val newAccess = api.originLock.withLock { api.refreshAccessToken() }
        if (newAccess != null) {
          response = HttpStatement(
            HttpRequestBuilder().apply {
              url(api.baseUrl + path)
              headers { api.applyHeaders(this, newAccess) }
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
      if (!response.status.isSuccess()) {
        // A non-success status becomes an exception; if it is an ApiException, the catch below can
        // still turn it into an MFA challenge.
        throw api.parseApiError(response)
      }
      val tokens: AuthTokens = response.body()
      // Tokens are saved only after body() decodes them, so a decode failure saves nothing.
      api.saveTokens(tokens)
      return LoginResult.TokensSuccess(tokens)
    } catch (error: ApiException) {
      val details = error.details
      // Both the code and the details are required; an MFA_REQUIRED error without details is
      // rethrown like any other API error.
      if (error.code == "MFA_REQUIRED" && details != null) {
        val mfa: MfaRequiredDetails = api.json.decodeFromJsonElement(MfaRequiredDetails.serializer(), details)
        return LoginResult.MfaRequired(mfa)
      }
      throw error
    }
  }

}
