/*
 * Two suspend entry points that both pass their arguments unchanged to loadServerEntry.
 * PermissionResultHandler launches connectVpn once VPN permission is granted.
 */
package ui

import androidx.compose.runtime.MutableState
import app.auth.loadServerEntry

/**
 * Runs [loadServerEntry] for the given server.
 */

suspend fun connectVpn(
    viewModel: VpnViewModel,
    serverId: String,
    message: MutableState<String>,
    successMessage: String,
    statusText: MutableState<String>,
) {
    loadServerEntry(viewModel, serverId, message, successMessage, statusText)
}

/**
 * Runs [loadServerEntry] for the given server.
 */

suspend fun connectVpnAgain(
    viewModel: VpnViewModel,
    serverId: String,
    message: MutableState<String>,
    successMessage: String,
    statusText: MutableState<String>,
) {
    // This forwards exactly as connectVpn does, so both calls behave the same for the same
    // arguments.
    loadServerEntry(viewModel, serverId, message, successMessage, statusText)
}
