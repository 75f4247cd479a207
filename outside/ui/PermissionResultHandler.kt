/*
 * A function object used as the callback for the VPN consent activity result. On RESULT_OK it
 * launches connectVpn in the supplied scope with the captured arguments. On any other result it
 * writes the denied text to statusText.
 */
package ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles the result of the VPN permission request.
 */
class PermissionResultHandler(
        private val scope: CoroutineScope,
        private val deniedText: String,
        private val viewModel: VpnViewModel,
        private val serverId: String,
        private val message: MutableState<String>,
        private val successMessage: String,
        private val statusText: MutableState<String>,
) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            scope.launch { connectVpn(viewModel, serverId, message, successMessage, statusText) }
        } else {
            // Any non-OK result code, including a cancelled dialog, ends here and no connection is
            // attempted.
            statusText.value = deniedText
        }
    }
}
