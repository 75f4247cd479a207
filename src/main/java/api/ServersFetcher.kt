package api

import app.dorteto.shared.model.ApiException
import app.dorteto.shared.model.ServersResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import app.network.ApiClient
import java.io.IOException

class ServersFetcher(val api: ApiClient) {
    var cachedServers: ServersResponse? = null
    var serversEtag: String? = null

    // The second value is true when the cached list is returned instead of a fresh one.
    suspend fun fetchServers(forceRefresh: Boolean): Pair<ServersResponse, Boolean> {
        // forceRefresh sends no ETag, so the server cannot answer 304.
        val response = try {
            api.getConditional("/servers", if (forceRefresh) null else serversEtag)
        } catch (e: IOException) {
            // No answer at all (offline, server down): the cached list too, when one exists.
            return cachedServers?.let { it to true } ?: throw e
        }
        // A 304 with no cached list is not a success and fails below.
        if (response.status == HttpStatusCode.NotModified) {
            val cached = cachedServers
            if (cached != null) {
                return cached to true
            }
        }
        // Any error status falls back to the cached list when one exists.
        if (!response.status.isSuccess()) {
            val cached = cachedServers
                ?: throw ApiException("SERVERS_UNAVAILABLE", "Не удалось получить список серверов")
            return cached to true
        }
        serversEtag = response.headers["ETag"]
        val servers = api.json.decodeFromString(ServersResponse.serializer(), response.bodyAsText())
        cachedServers = servers
        return servers to false
    }
}
