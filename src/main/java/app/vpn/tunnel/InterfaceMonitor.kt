package app.vpn.tunnel

import android.content.Context
import android.net.ConnectivityManager

/** Holds the default-network callback the service registers for libbox, so it can be removed. */
class InterfaceMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var callback: ConnectivityManager.NetworkCallback? = null

    fun unregister() {
        callback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        callback = null
    }
}
