package app.dorteto.android.vpn

import android.content.Context
import android.net.NetworkCapabilities
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ui.VpnViewModel

/** Connects without the main screen: after boot (BootReceiver) and, in the "on_launch" mode, when the app starts. */
object AutoConnect {
    private const val TAG = "AutoConnect"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The tap's path with the automatic server choice: the subscription gate of the main screen,
     * then VpnViewModel.connect, which ends in the service's ACTION_START. [context] is the
     * caller's; the view model holds the app's own.
     */
    fun connectNow(context: Context, caps: NetworkCapabilities?): Job {
        Log.i(TAG, "Автоподключение, сеть: $caps")
        return scope.launch {
            val vm = GlobalContext.get().get<VpnViewModel>()
            if (vm.loadProfile()?.subscription?.status !in setOf("active", "trial", "grace")) {
                Log.i(TAG, "Подписка не активна — не подключаюсь")
                return@launch
            }
            vm.connect(null).onFailure { Log.w(TAG, "Автоподключение не удалось", it) }
        }
    }

    /** The "on_launch" mode: the app's start calls this once per process. */
    fun onLaunch(context: Context) {
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Read as BootReceiver reads it: the boolean auto_connect stands for "on_launch".
        val mode = prefs.getString("auto_connect_mode", null)
            ?: if (prefs.getBoolean("auto_connect", false)) "on_launch" else "off"
        if (mode == "on_launch") connectNow(context, null)
    }
}
