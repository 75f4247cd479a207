/*
 * Probes the server's probe host and port with tcpProbe on the IO dispatcher, passing 2000, and
 * pairs the result with the server id.
 */
package app.servers

import app.dorteto.shared.model.ServerEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun probeLatency(server: ServerEntry, viewModel: ServersViewModel): Pair<String, Int?> {
    val id = server.id
    val host = server.probe.host
    val port = server.probe.port
    val value = withContext(Dispatchers.IO) {
        tcpProbe(host, port, 2000)
    }
    return id to value
}
