package app.auth

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorteto.R

/**
 * The language (locale_prefs language, applied by recreating the activity), the auto-connect mode
 * (app_prefs auto_connect_mode, read by BootReceiver) and the way to the DNS screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenDns: () -> Unit,
) {
    val context = LocalContext.current
    val languageState = remember {
        mutableStateOf(context.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE).getString("language", "ru") ?: "ru")
    }
    val appPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    // Read as BootReceiver reads it: without auto_connect_mode, the older boolean auto_connect.
    val autoConnectState = remember {
        mutableStateOf(appPrefs.getString("auto_connect_mode", null) ?: if (appPrefs.getBoolean("auto_connect", false)) "on_launch" else "off")
    }
    val languages = listOf("ru" to R.string.settings_language_ru, "en" to R.string.settings_language_en)
    // BootReceiver starts the VPN at boot for any mode other than "off" and "on_launch".
    val autoConnectModes = listOf(
        "off" to R.string.settings_auto_connect_off,
        "on_launch" to R.string.settings_auto_connect_on_launch,
        "on_boot" to R.string.settings_auto_connect_on_boot,
    )

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.settings_title)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                }
            },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        ) {
            Text(
                stringResource(R.string.settings_language),
                modifier = Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            languages.forEach { (language, label) ->
                // DispatchingLambda kind 1 saves the choice and recreates the activity in it.
                val choose = { if (languageState.value != language) DispatchingLambda(context, 1, languageState)(language) }
                OptionRow(stringResource(label), languageState.value == language, choose)
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            Text(
                stringResource(R.string.settings_auto_connect),
                modifier = Modifier.padding(bottom = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            autoConnectModes.forEach { (mode, label) ->
                val choose = {
                    autoConnectState.value = mode
                    appPrefs.edit().putString("auto_connect_mode", mode).apply()
                }
                OptionRow(stringResource(label), autoConnectState.value == mode, choose)
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            ActionRow(stringResource(R.string.vpn_dns), onOpenDns)
        }
    }
}

/** A radio choice; tapping the row and tapping the button do the same. */
@Composable
private fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(label, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.bodyLarge)
    }
}
