// Stand-in for sing-box's native libbox core, which can't be had here: only the members the app
// calls. These are the platform callbacks the app implements and the types they carry.
package io.nekohasekai.libbox

interface PlatformInterface {
    fun autoDetectInterfaceControl(fd: Int)
    fun openTun(options: TunOptions): Int
    fun usePlatformAutoDetectInterfaceControl(): Boolean
    fun useProcFS(): Boolean
    fun underNetworkExtension(): Boolean
    fun includeAllNetworks(): Boolean
    fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String?,
        sourcePort: Int,
        destinationAddress: String?,
        destinationPort: Int,
    ): ConnectionOwner
    fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener)
    fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener)
    fun getInterfaces(): NetworkInterfaceIterator
    fun readWIFIState(): WIFIState?
    fun systemCertificates(): StringIterator?
    fun localDNSTransport(): LocalDNSTransport?
    fun clearDNSCache()
    fun sendNotification(notification: Notification)
}

interface InterfaceUpdateListener {
    fun updateDefaultInterface(interfaceName: String, interfaceIndex: Int, isExpensive: Boolean, isConstrained: Boolean)
}

interface StringIterator {
    fun len(): Int
    fun hasNext(): Boolean
    fun next(): String
}

interface NetworkInterfaceIterator {
    fun hasNext(): Boolean
    fun next(): NetworkInterface
}

/** One network interface as the platform reports it; the app fills it through the setters. */
class NetworkInterface {
    var index = 0
        private set
    var mtu = 0
        private set
    var name = ""
        private set
    var addresses: StringIterator? = null
        private set
    var type = 0
        private set
    var dnsServer: StringIterator? = null
        private set
    var metered = false
        private set

    fun setIndex(value: Int) { index = value }
    fun setMTU(value: Int) { mtu = value }
    fun setName(value: String) { name = value }
    fun setAddresses(value: StringIterator) { addresses = value }
    fun setType(value: Int) { type = value }
    fun setDNSServer(value: StringIterator) { dnsServer = value }
    fun setMetered(value: Boolean) { metered = value }
}

class Notification(
    val identifier: String,
    val typeName: String,
    val typeID: Int,
    val title: String,
    val body: String,
)

/**
 * Empty in this stub, whereas libbox's ConnectionOwner carries the owner's user id, user name,
 * process path and Android package name.
 */
class ConnectionOwner

/**
 * Empty in this stub, whereas libbox's WIFIState carries the network's SSID and BSSID.
 */
class WIFIState

class SystemProxyStatus

interface LocalDNSTransport
