/*
 * Lets the user pick a DNS mode from a fixed list of presets and, for the custom preset, type
 * primary and secondary servers, then hands everything to DnsSettingsAction. The starting mode and
 * custom servers are read from DnsConfig when the screen first composes, then kept in MutableState
 * holders shared by the rows, text fields and button. Every selection change or text edit clears
 * the error and the saved flag, so the button shows its first label until the action sets saved
 * again. The action gets the holders themselves, not their values, so anything it writes to them
 * recomposes this screen.
 */
package app.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorteto.R
import app.dorteto.auth.DnsSettingsAction
import app.vpn.DnsProvider
import app.vpn.DnsConfig.getCustomDns
import app.vpn.DnsConfig.getDnsMode

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DnsSettingsScreen(onBack: () -> Unit) {
    // The context is used both for the DnsConfig reads below and by the action on click.
    val context = LocalContext.current
    // Each state is kept twice: the holder is passed to the action, and the delegated var is used
    // by the UI. Both are read only on first composition, so later changes to stored settings are
    // not seen while this screen stays composed.
    val modeState = remember { mutableStateOf(getDnsMode(context)) }
    var mode by modeState
    // The stored pair's first value seeds the primary field and its second seeds the secondary
    // field. Remembering it means the config is read only once.
    val customDns = remember { getCustomDns(context) }
    val customPrimaryState = remember { mutableStateOf(customDns.first) }
    var customPrimary by customPrimaryState
    val customSecondaryState = remember { mutableStateOf(customDns.second) }
    var customSecondary by customSecondaryState
    // A null value means there is no error. Any other value marks the secondary field as in error
    // and appears as its supporting text.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // Set once the settings have been saved; switches the button label
    val savedState = remember { mutableStateOf(false) }
    var saved by savedState
    // The list is rebuilt on each recomposition because stringResource must run in composable
    // scope, and the remember lambda is not composable. A row shows as selected only when its id
    // equals mode. If the stored mode matches no id, no radio button is on and the custom fields
    // stay hidden.
    val presets = listOf(
        DnsProvider("auto", stringResource(R.string.vpn_dns_mode_auto), "1.1.1.1 · 8.8.8.8"),
        DnsProvider("cloudflare", "Cloudflare", "1.1.1.1 · 1.0.0.1"),
        DnsProvider("google", "Google", "8.8.8.8 · 8.8.4.4"),
        DnsProvider("adguard", "AdGuard", stringResource(R.string.vpn_dns_mode_adguard)),
        DnsProvider("custom", stringResource(R.string.vpn_dns_mode_custom), stringResource(R.string.vpn_dns_mode_custom_desc))
    )

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(text = stringResource(R.string.vpn_dns)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = stringResource(R.string.vpn_dns_choose),
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Tapping anywhere on a row selects its preset. For example, tapping Google sets mode
            // to "google", hides the custom fields and resets the button label.
            presets.forEach { provider ->
                val selected = mode == provider.id
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            mode = provider.id
                            saved = false
                            error = null
                        })
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio button repeats the row's three updates so that it also responds
                    // when tapped directly.
                    RadioButton(selected = selected, onClick = {
                        mode = provider.id
                        saved = false
                        error = null
                    })
                    Column(modifier = Modifier.padding(start = 8.dp)) {
                        Text(text = provider.name, style = MaterialTheme.typography.bodyLarge)
                        Text(
                            text = provider.servers,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            // Typed values stay in state while the fields are hidden, so switching to another
            // preset and back keeps the text.
            if (mode == "custom") {
                Spacer(modifier = Modifier.height(8.dp))
                PasswordTextField(
                    value = customPrimary,
                    onValueChange = {
                        customPrimary = it
                        error = null
                        saved = false
                    },
                    label = stringResource(R.string.vpn_dns_custom_primary)
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Only this field shows the error, whichever field's input led to it.
                PasswordTextField(
                    value = customSecondary,
                    onValueChange = {
                        customSecondary = it
                        error = null
                        saved = false
                    },
                    label = stringResource(R.string.vpn_dns_custom_secondary),
                    isError = error != null,
                    supportingText = error
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // While saved is false the button shows the done text. Once the action sets saved to
            // true, it shows the apply-now text.
            PrimaryButton(
                text = if (saved) stringResource(R.string.vpn_dns_apply_now)
                else stringResource(R.string.vpn_dns_done),
                onClick = {
                    DnsSettingsAction(
                        context,
                        modeState,
                        customPrimaryState,
                        customSecondaryState,
                        errorState,
                        savedState
                    ).invoke()
                })
            // Bottom padding keeps the button from sitting flush against the end of the scroll
            // area.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
