/*
 * Fetches the server list through the repository, passing false. On success it stores the servers;
 * on failure it stores a fixed error message. Either way the loading flag is set to false.
 */
package app.servers

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ServerEntry

suspend fun loadServers(
    viewModel: ServersViewModel, serversState: MutableState<List<ServerEntry>>,
    loadingState: MutableState<Boolean>, errorState: MutableState<String?>
) {
    runCatching { viewModel.serversRepository.fetchServers(false) }
        .onSuccess { response ->
            serversState.value = response.first.servers
            loadingState.value = false
        }
        .onFailure {
            errorState.value = "Не удалось загрузить список серверов"
            loadingState.value = false
        }
}
