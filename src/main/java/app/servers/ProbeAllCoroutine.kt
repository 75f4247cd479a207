/*
 * Starts one async probe per server in this scope, then awaits each in list order into a map keyed
 * by server id.
 */
package app.servers

import app.dorteto.shared.model.ServerEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.probeAll(servers: List<ServerEntry>, viewModel: ServersViewModel): Map<String, Int?> = servers.map { server ->
    async { probeLatency(server, viewModel) }
}.associate { it.await() }
