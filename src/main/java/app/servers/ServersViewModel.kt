package app.servers

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.ServersFetcher
import app.dorteto.shared.model.ServerEntry

/**
 * As a ViewModel, it keeps the fetcher and probe across configuration changes.
 */
class ServersViewModel(
    val serversRepository: ServersFetcher, val latencyProbe: LatencyProbe) : ViewModel() {

    /** The server list for the screen; throws with the screen's message when none can be had. */
    suspend fun loadServers(): List<ServerEntry> {
        val servers = mutableStateOf<List<ServerEntry>>(emptyList())
        val error = mutableStateOf<String?>(null)
        loadServers(this, servers, mutableStateOf(true), error)
        error.value?.let { throw IllegalStateException(it) }
        return servers.value
    }

    /** Milliseconds to each server's probe endpoint by id (null: no answer); null when nothing was probed. */
    suspend fun measureLatencies(servers: List<ServerEntry>): Map<String, Int?>? {
        val latencies = mutableStateOf<Map<String, Int?>?>(null)
        loadLatencies(mutableStateOf(servers), this, latencies)
        return latencies.value
    }
}
