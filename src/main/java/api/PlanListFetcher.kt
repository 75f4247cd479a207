/*
 * Fetches the plan list with one GET to the API base URL plus "/plans", and decodes the response
 * body as a list of Plan. Before sending, it resolves the API origin and loads the device headers
 * on the shared ApiClient, whose appendHeaders fills in the request headers.
 */
package api

import app.dorteto.shared.model.Plan
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.withLock
import app.network.ApiClient

class PlanListFetcher(val api: ApiClient) {

    suspend fun fetchPlans(): List<Plan> {
        val path = "/plans"
        val authorized = false
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        val token = if (authorized) api.loadAccessToken() else null
        var response = try {
            api.httpClient.get(api.baseUrl + path) {
                headers { api.appendHeaders(this, token) }
            }
        } catch (e: Throwable) {
            // Clears the origin and then rethrows the same exception, so callers still see the
            // original failure.
            api.clearApiOrigin()
            throw e
        }
        // On 401 refresh the token once and repeat the request with it
        if (authorized && response.status == HttpStatusCode.Unauthorized) {
            val refreshed = api.refreshLock.withLock { api.refreshAccessToken() }
            if (refreshed != null) {
                response = api.httpClient.get(api.baseUrl + path) {
                    headers { api.appendHeaders(this, refreshed) }
                }
            }
        }
        // Any non-success status, including a 401 left after a failed refresh, is thrown as the
        // parsed API error.
        if (!response.status.isSuccess()) {
            throw api.parseApiError(response)
        }
        return response.body()
    }
}
