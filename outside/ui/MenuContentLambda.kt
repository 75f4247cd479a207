/*
 * Compose content for a connection menu button and its dropdown. The button label follows the
 * tunnel state. Each dropdown item reports its index and then closes the menu by clearing the
 * shared expanded flag.
 */
package ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.dorteto.R
import app.vpn.model.TunnelState

/**
 * Label of the connection button.
 */
@Composable
fun RowScope.MenuButtonContent(
    tunnelState: State<TunnelState>,
    connectedText: MutableState<String>
) {
    // Only CONNECTED shows the text the caller supplies. Every other TunnelState falls back to the
    // disconnected string resource.
    val text = if (tunnelState.value == TunnelState.CONNECTED) {
        connectedText.value
    } else {
        stringResource(R.string.vpn_state_disconnected)
    }
    Text(text = text, style = MaterialTheme.typography.labelLarge)
}

/**
 * Items of the dropdown menu.
 */
@Composable
fun ColumnScope.MenuDropdownContent(onItemSelected: (Int) -> Unit, expanded: MutableState<Boolean>) {
    // Selecting this item reports index 0 first, then sets expanded to false, so the menu closes
    // after the callback runs.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.menu_item_first)) },
        onClick = {
            onItemSelected(0)
            expanded.value = false
        }
    )
    // The second item reports index 1, so reordering the items changes which index each label
    // sends.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.menu_item_second)) },
        onClick = {
            onItemSelected(1)
            expanded.value = false
        }
    )
}
