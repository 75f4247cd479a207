/*
 * Draws the account screen: a top bar, then a scrolling column with the loaded profile and the
 * account actions, with a delete-confirmation dialog layered over it. LoadProfileJob fetches the
 * profile once into profileState. Until it arrives, a spinner stands in its place, while the
 * action rows below already work. Navigation rows just call the passed callbacks. Telegram
 * linking, sign-out and deletion go through action objects that share the coroutine scope, the
 * view model and the screen's remembered states. ActionRow is the shared row used for every
 * action.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorteto.R
import app.dorteto.auth.AuthViewModel
import app.dorteto.auth.DialogButtonContent
import app.dorteto.auth.LoadProfileJob
import app.dorteto.auth.SignOutOrDeleteAction
import app.dorteto.auth.DeleteConfirmButton
import app.dorteto.shared.model.Profile
import app.notice.BotLinkLaunchAction
import org.koin.androidx.compose.koinViewModel

/**
 * The profile (e-mail, subscription, devices) from GET /me and the account's actions. The callbacks
 * come in the order NavRouteContent passes NavigationAction 7 to 13.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(
    onBack: () -> Unit,
    onOpenPlans: () -> Unit,
    onSignedOut: () -> Unit,
    onChangePassword: () -> Unit,
    onShowQr: () -> Unit,
    onApproveDevice: () -> Unit,
    onDeleted: () -> Unit,
    viewModel: AuthViewModel = koinViewModel(),
) {
    // The requests the actions launch run in this scope, so they outlive the click that started
    // them and are cancelled when the screen leaves composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // LoadProfileJob receives this state; while it holds null the body shows a spinner instead of
    // the profile.
    val profileState = remember { mutableStateOf<Profile?>(null) }
    // True while the sign-out request runs (SignOutOrDeleteAction mode 0 sets it, SignOutJob clears
    // it).
    val signingOutState = remember { mutableStateOf(false) }
    // The delete confirmation; its confirm button (SignOutOrDeleteAction mode 1) closes it.
    val deleteDialogState = remember { mutableStateOf(false) }
    // The error text OpenBotLinkJob leaves when the Telegram link can't be made or opened.
    val linkErrorState = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit, LoadProfileJob(viewModel, profileState))

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.account_title)) },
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
            // The spinner replaces only the profile block; the divider and every action row below
            // are drawn whether or not the profile has loaded.
            val profile = profileState.value
            if (profile == null) {
                CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp))
            } else {
                // A null e-mail shows as a dash.
                Text(profile.email ?: "—", style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(8.dp))
                // A null subscription, or any status besides the three listed, such as "expired",
                // falls to the no-subscription text.
                val subscription = when (profile.subscription?.status) {
                    "active" -> stringResource(R.string.account_subscription_active)
                    "trial" -> stringResource(R.string.account_subscription_trial)
                    "grace" -> stringResource(R.string.account_subscription_grace)
                    else -> stringResource(R.string.account_subscription_none)
                }
                Text(stringResource(R.string.account_subscription, subscription), style = MaterialTheme.typography.bodyLarge)
                // devices.used and devices.limit fill the string's two arguments in that order,
                // for example 2 and 5.
                Text(
                    stringResource(R.string.account_devices, profile.devices.used, profile.devices.limit),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            ActionRow(stringResource(R.string.account_plans), onOpenPlans)
            ActionRow(stringResource(R.string.account_change_password), onChangePassword)
            ActionRow(stringResource(R.string.account_show_qr), onShowQr)
            ActionRow(stringResource(R.string.account_approve_device), onApproveDevice)
            // Unlike the rows above, which only call navigation callbacks, this row runs
            // BotLinkLaunchAction with the scope, view model, context and error state.
            ActionRow(stringResource(R.string.account_link_telegram), BotLinkLaunchAction(scope, viewModel, context, linkErrorState))
            linkErrorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
            // While signingOutState is true the row is disabled and shows a small spinner, so
            // repeated taps cannot start a second sign-out; a fresh SignOutOrDeleteAction is built
            // on each tap.
            ActionRow(
                stringResource(R.string.account_sign_out),
                { SignOutOrDeleteAction(scope, signingOutState, onSignedOut, viewModel).invoke() },
                enabled = !signingOutState.value,
                trailingContent = if (signingOutState.value) {
                    { CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp) }
                } else null,
            )
            // This row only opens the confirmation dialog; deletion itself starts from the
            // dialog's confirm button.
            ActionRow(stringResource(R.string.account_delete), { deleteDialogState.value = true }, color = MaterialTheme.colorScheme.error)
        }
    }

    // Drawn after the Column, so the dialog appears over the screen; back press, an outside tap
    // and Cancel all just reset the flag without deleting.
    if (deleteDialogState.value) {
        AlertDialog(
            onDismissRequest = { deleteDialogState.value = false },
            title = { Text(stringResource(R.string.account_delete_title)) },
            text = { Text(stringResource(R.string.account_delete_message)) },
            confirmButton = { DeleteConfirmButton(scope, deleteDialogState, viewModel, onDeleted).invoke(currentComposer, 0) },
            dismissButton = { TextButton(onClick = { deleteDialogState.value = false }, content = DialogButtonContent.cancelLabel) },
        )
    }
}

/**
 * One tappable row of the account and settings screens: the label in color, and trailingContent
 * (such as a progress indicator) at its end.
 */
@JvmName("ActionRow")
@Composable
fun ActionRow(
    label: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colorScheme.onSurface,
    enabled: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // clickable sits before padding, so the tap target includes the 14 dp vertical padding;
    // enabled false stops clicks but leaves the label's color as given.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width left after trailingContent, keeping that
        // content at the row's end.
        Text(label, modifier = Modifier.weight(1f), color = color, style = MaterialTheme.typography.bodyLarge)
        trailingContent?.invoke()
    }
}
