/*
 * Renders the row for the server at index, with its latency from the shared map and whether any
 * latencies exist yet. It hands that server to onSelect from the row's trailing lambda.
 */
package app.servers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.auth.ServerRow
import app.dorteto.shared.model.ServerEntry

@Composable
fun ServerItemComposable(servers: List<ServerEntry>, onSelect: (ServerEntry) -> Unit, latencies: MutableState<Map<String, Int?>?>, index: Int) {
    val server = servers[index]
    val latency = latencies.value?.get(server.id)

    ServerRow(server, latency, latencies.value != null)
    { onSelect(server) }
}
