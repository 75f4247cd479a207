/*
 * Builds click handlers for authentication and DNS settings screens, each reading and writing
 * Compose MutableState supplied by the caller. The two request actions set loading before
 * launching their coroutine, while the DNS action validates input and writes to the "dns_prefs"
 * SharedPreferences synchronously.
 */
package app.dorteto.auth

import android.content.Context
import androidx.compose.runtime.MutableState
import app.auth.AuthViewModel
import app.auth.SendCodeAction
import app.dorteto.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.vpn.DnsConfig

/**
 * Raises the loading flag before the request starts; ApproveDeviceCoroutine lowers it again whether
 * the request succeeds or fails.
 */
class ApproveDeviceAction(private val coroutineScope: CoroutineScope, private val loadingOut: MutableState<Boolean>, private val viewModel: AuthViewModel, private val inputField: MutableState<String>, private val successOut: MutableState<Boolean>, private val errorOut: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        loadingOut.value = true
        coroutineScope.launch { ApproveDeviceCoroutine(viewModel, inputField, successOut, errorOut, loadingOut).run() }
    }
}

class SendCodeClickAction(private val coroutineScope: CoroutineScope, private val errorOut: MutableState<String?>, private val loadingOut: MutableState<Boolean>, private val viewModel: AuthViewModel, private val inputField: MutableState<String>, private val successOut: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Clears any error from an earlier attempt before the new request starts.
        errorOut.value = null
        loadingOut.value = true
        coroutineScope.launch { SendCodeAction(viewModel, inputField, successOut, errorOut, loadingOut).run() }
    }
}

class DnsSettingsAction(private val context: Context, private val selectedDnsMode: MutableState<String>, private val customPrimary: MutableState<String>, private val customSecondary: MutableState<String>, private val errorOut: MutableState<String?>, private val savedOut: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (selectedDnsMode.value == "custom") {
            // The secondary server may be left blank
            if (!DnsConfig.isValidIpv4(customPrimary.value) || !customSecondary.value.isBlank() && !DnsConfig.isValidIpv4(customSecondary.value)) {
                // Returning here skips saving the mode, so savedOut stays unchanged and the
                // previously stored mode remains.
                errorOut.value = context.getString(R.string.vpn_dns_invalid); return
            }
            val p = customPrimary.value.trim()
            val s = customSecondary.value.trim()
            context.getSharedPreferences("dns_prefs", Context.MODE_PRIVATE).edit().putString("custom_primary", p).putString("custom_secondary", s).apply()
        }
        // For non-custom modes only the mode is written; custom servers saved earlier stay in
        // preferences.
        context.getSharedPreferences("dns_prefs", Context.MODE_PRIVATE).edit().putString("mode", selectedDnsMode.value).apply()
        savedOut.value = true
    }
}
