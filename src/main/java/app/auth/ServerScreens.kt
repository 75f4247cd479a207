/*
 * Shows a server picker that loads the server list through ServersViewModel, then measures
 * latencies for those servers and draws one ServerRow per entry below an auto-select row. The
 * first LaunchedEffect fills servers or error and then clears loading. Replacing servers restarts
 * the second effect, which stores a latency map keyed by entry.id. Until that map arrives every
 * row shows a spinner. After that, a row shows a badge coloured by its latency, or the no-response
 * badge when its id maps to null or is missing. Tapping a row reports the entry or the auto-select
 * choice through callbacks and does not change any state here.
 */
package app.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dorteto.shared.model.ServerEntry
import app.servers.ServersViewModel
import app.theme.StatusBad
import app.theme.StatusBadText
import app.theme.StatusGood
import app.theme.StatusGoodText
import app.theme.StatusWarn
import app.theme.StatusWarnText
import org.koin.androidx.compose.koinViewModel

@Composable
fun ServerRow(
    entry: ServerEntry,
    latency: Int?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(16.dp, 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // The premium marker is appended to the name only when isPremium is set.
            Text(
                text = entry.name + if (entry.isPremium) " · премиум" else "",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Any load value other than "low" or "medium", including an unknown string, is shown
            // as high.
            Text(
                text = "Загрузка: " + when (entry.load) {
                    "low" -> "низкая"
                    "medium" -> "средняя"
                    else -> "высокая"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Spinner while the latency is not known yet
        if (!selected) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else if (latency == null) {
            // Once measurement has finished, a null latency for this row means the server gave no
            // reply.
            StatusBadge("нет ответа", StatusBad.copy(alpha = 0.16f), StatusBadText)
        } else {
            // Thresholds are exclusive upper bounds: 99 ms is good, 100 and 249 are warn, and 250
            // or more is bad. Backgrounds use the status colour at 16% alpha behind the matching
            // text colour.
            val (background, content) = when {
                latency < 100 -> StatusGood.copy(alpha = 0.16f) to StatusGoodText
                latency < 250 -> StatusWarn.copy(alpha = 0.16f) to StatusWarnText
                else -> StatusBad.copy(alpha = 0.16f) to StatusBadText
            }
            StatusBadge("$latency мс", background, content)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerSelectionScreen(
    viewModel: ServersViewModel = koinViewModel(),
    onBack: () -> Unit,
    onSelectServer: (ServerEntry) -> Unit,
    onSelectAutoSelect: () -> Unit,
) {
    // State lives in remember, not in the view model, so leaving the composition and coming back
    // starts a new load.
    var servers by remember { mutableStateOf<List<ServerEntry>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var latencies by remember { mutableStateOf<Map<String, Int?>?>(null) }

    // Keyed on Unit, so this runs once per entry into composition. loading is cleared after both
    // success and a caught failure.
    LaunchedEffect(Unit) {
        try {
            servers = viewModel.loadServers()
        } catch (e: Exception) {
            // An exception without a message shows its name.
            error = e.message ?: e.toString()
        }
        loading = false
    }
    // This first runs with the initial empty list and restarts when servers is replaced, which
    // cancels any measurement still in progress.
    LaunchedEffect(servers) {
        latencies = viewModel.measureLatencies(servers)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        TopAppBar(
            title = { Text(text = "Серверы") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        // Loading takes precedence over error, and the list appears only when neither applies.
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (error != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = error ?: "", color = MaterialTheme.colorScheme.error)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The auto-select row is always the first item, even when the server list is
                // empty.
                item {
                    Text(
                        text = "Автовыбор",
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onSelectAutoSelect)
                                .padding(16.dp, 12.dp),
                    )
                }
                // selected is true for every row once latencies is non-null, so it marks finished
                // measurement rather than a chosen server.
                items(servers) { entry ->
                    ServerRow(
                        entry = entry,
                        latency = latencies?.get(entry.id),
                        selected = latencies != null,
                        onClick = { onSelectServer(entry) },
                    )
                }
            }
        }
    }
}
