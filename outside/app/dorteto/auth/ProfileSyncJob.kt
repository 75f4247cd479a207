/*
 * Private suspend wrapper that hands the auth view model and five UI states, unchanged and in
 * order, to runProfileSync.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import app.auth.runProfileSync

/**
 * Private, so only code in this file can call it.
 */
private suspend fun profileSyncJob(
    viewModel: AuthViewModel,
    accountState: MutableState<String?>,
    expiresState: MutableState<Long>,
    catchState: MutableState<String?>,
    statusState: MutableState<String?>,
    messageState: MutableState<String?>
) {
    runProfileSync(viewModel, accountState, expiresState, catchState, statusState, messageState)
}
