package app.vpn.tunnel

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import io.nekohasekai.libbox.InterfaceUpdateListener
import java.net.NetworkInterface

/** Tells libbox which interface the default network uses, each time it changes. */
class InterfaceNetworkCallback(
    private val monitor: InterfaceMonitor,
    private val listener: InterfaceUpdateListener,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = report(network)

    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = report(network)

    override fun onLinkPropertiesChanged(network: Network, link: LinkProperties) = report(network)

    // No default network: an empty name and index -1.
    override fun onLost(network: Network) = listener.updateDefaultInterface("", -1, false, false)

    private fun report(network: Network) {
        val name = monitor.connectivityManager.getLinkProperties(network)?.interfaceName ?: return
        val index = runCatching { NetworkInterface.getByName(name)?.index }.getOrNull() ?: return
        val caps = monitor.connectivityManager.getNetworkCapabilities(network)
        // Expensive means metered; Android has no "constrained" network.
        val metered = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == false
        listener.updateDefaultInterface(name, index, metered, false)
    }
}
