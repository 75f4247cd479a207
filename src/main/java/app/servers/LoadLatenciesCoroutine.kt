/*
 * Probes every server in the list concurrently and stores the id-to-latency map in latenciesState.
 * An empty list leaves the state unchanged, and any exception stores null.
 */
package app.servers

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ServerEntry
import kotlinx.coroutines.coroutineScope

suspend fun loadLatencies(
    serversState: MutableState<List<ServerEntry>>, viewModel: ServersViewModel,
    latenciesState: MutableState<Map<String, Int?>?>
) {
    if (serversState.value.isEmpty()) return

    // A failed probe run clears the latencies
    latenciesState.value = runCatching {
        val servers = serversState.value
        coroutineScope { probeAll(servers, viewModel) }
    }.getOrNull()
}
