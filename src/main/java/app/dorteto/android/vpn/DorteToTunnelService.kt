/*
 * Runs a VPN tunnel as a foreground Android service, driven by ACTION_START and ACTION_STOP
 * intents. start() first opens its own TUN descriptor and hands it to libXray for a VLESS+REALITY
 * tunnel. If that fails and the intent carried Hysteria2 extras, it starts a sing-box
 * CommandServer instead, which calls back into openTun and the other PlatformInterface methods
 * here. Process-wide state lives in the companion's flows, while instance fields hold only the
 * current session's descriptor, stats coroutine and libbox server and client. cleanup() releases
 * whichever branch is running and runs before every new session and every stop.
 */
package app.dorteto.android.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.core.app.NotificationCompat

import app.auth.Hysteria2ConfigBuilder
import app.auth.XrayConfigBuilder

import app.dorteto.android.MainActivity
import app.dorteto.R

import app.vpn.DnsConfig
import app.vpn.NetworkInterfaceIteratorAdapter
import app.vpn.StringIteratorAdapter
import app.vpn.TrafficSink
import app.vpn.TunnelProtocol
import app.vpn.XrayBridge

import app.vpn.client.StatusClientHandler

import app.vpn.model.ConnectionState
import app.vpn.model.TrafficStats
import app.vpn.model.TunnelConfig

import app.vpn.tunnel.Hysteria2Config
import app.vpn.tunnel.InterfaceMonitor
import app.vpn.tunnel.InterfaceNetworkCallback

import app.xray.XrayStatsPoller

import io.nekohasekai.libbox.CommandClient
import io.nekohasekai.libbox.CommandClientOptions
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.ConnectionOwner
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.LocalDNSTransport
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.OverrideOptions
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.SetupOptions
import io.nekohasekai.libbox.StringIterator
import io.nekohasekai.libbox.SystemProxyStatus
import io.nekohasekai.libbox.TunOptions
import io.nekohasekai.libbox.WIFIState

import java.net.NetworkInterface
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import libXray.DialerController
import libXray.LibXray

/**
 * Нативная VPN-оболочка DorteTo.
 *
 * Основной протокол — VLESS+REALITY через libXray. Если он не поднялся, стартует
 * запасной Hysteria2 через sing-box CommandServer (libbox).
 */
class DorteToTunnelService : VpnService(), DialerController, PlatformInterface,
    CommandServerHandler {
    /**
     * Descriptor of the current TUN interface, set by establishTun (VLESS) or openTun (Hysteria2);
     * both stopXray and cleanup close it and then null it.
     */
    var tunFd: ParcelFileDescriptor? = null
    /**
     * Created only by startStatsPoller on the VLESS branch and cancelled by stopXray, together
     * with statsJob.
     */
    var scope: CoroutineScope? = null
    var statsJob: Job? = null
    /**
     * Set only on the Hysteria2 branch; cleanup disconnects the client and closes the server, then
     * nulls both fields.
     */
    var commandServer: CommandServer? = null
    var commandClient: CommandClient? = null
    /**
     * Holds the single default-network callback registered by startDefaultInterfaceMonitor;
     * unregister() is called from cleanup and from libbox's close request.
     */
    private val interfaceMonitor by lazy { InterfaceMonitor(this) }

    /**
     * Any other action, including a null intent, returns START_STICKY and leaves the session
     * untouched. A non-null ACTION_START action implies a non-null intent, so the !! cannot throw
     * here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return when (intent?.action) {
            ACTION_START -> start(intent!!)
            ACTION_STOP -> {
                stopAndIdle()
                START_NOT_STICKY
            }
            else -> START_STICKY
        }
    }

    override fun onDestroy() {
        // After stopWithError the session is already released; ERROR stays for the UI to show.
        if (connectionState.value != ConnectionState.ERROR) stopAndIdle()
        super.onDestroy()
    }

    /**
     * The system calls this when VPN permission is withdrawn or another VPN takes over, so the
     * tunnel goes down to IDLE.
     */
    override fun onRevoke() {
        stopAndIdle()
        super.onRevoke()
    }

    /**
     * Builds the session from intent extras and returns the value onStartCommand hands back to the
     * system. Only address and uuid are required; when either is missing, the service stops
     * without touching the state flows.
     */
    private fun start(intent: Intent): Int {
        val serverAddress = intent.getStringExtra(EXTRA_ADDRESS)
        val uuid = intent.getStringExtra(EXTRA_UUID)
        if (serverAddress == null || uuid == null) {
            Log.e(TAG, "ACTION_START без обязательных полей конфига")
            stopSelf()
            return START_NOT_STICKY
        }
        // Defaults: protocol "vless", port 443, and the auto-select label as location name.
        val protocol = intent.getStringExtra(EXTRA_PROTOCOL) ?: "vless"
        val port = intent.getIntExtra(EXTRA_PORT, 443)
        val sni = intent.getStringExtra(EXTRA_SNI)
        val publicKey = intent.getStringExtra(EXTRA_PUBLIC_KEY)
        val shortId = intent.getStringExtra(EXTRA_SHORT_ID)
        val flow = intent.getStringExtra(EXTRA_FLOW)
        val locationName = intent.getStringExtra(EXTRA_LOCATION_NAME) ?: "Автовыбор"
        // A Hysteria2 fallback exists only when hy_password was sent. It reuses the VLESS server
        // address and defaults to port 8444.
        val hysteria = intent.getStringExtra(EXTRA_HY_PASSWORD)?.let { password ->
            Hysteria2Config(
                serverAddress = serverAddress,
                port = intent.getIntExtra(EXTRA_HY_PORT, 8444),
                password = password,
                sni = intent.getStringExtra(EXTRA_HY_SNI),
                fingerprint = intent.getStringExtra(EXTRA_HY_PUBKEY),
                obfsPassword = intent.getStringExtra(EXTRA_HY_OBFS),
            )
        }

        // A session still running (a new location while connected) is released first.
        cleanup()
        // Any error text left from an earlier failed attempt is cleared before the new attempt is
        // shown as CONNECTING.
        connectionState.value = ConnectionState.CONNECTING
        connectionError.value = null
        // The notification first names the VLESS protocol; the fallback branch replaces it under
        // the same NOTIFICATION_ID.
        startForeground(
            NOTIFICATION_ID,
            buildNotification(locationName, TunnelProtocol.VLESS),
        )

        // --- Основной протокол: libXray / VLESS ---------------------------
        try {
            // Makes libXray route its socket callbacks to protectFd here, so the tunnel's own
            // connections are exempted from the VPN instead of looping back into it.
            LibXray.registerDialerController(this)
            LibXray.registerListenerController(this)
            // The TUN must exist before the config is built, because its raw descriptor number is
            // embedded in the Xray config.
            val fd = establishTun()
            // May be null; see findDefaultInterfaceName for the cases.
            val defaultInterface = findDefaultInterfaceName()
            val configJson = XrayConfigBuilder.build(
                TunnelConfig(
                    locationName = locationName,
                    protocol = protocol,
                    transport = "reality",
                    address = serverAddress,
                    port = port,
                    sni = sni,
                    publicKey = publicKey,
                    shortId = shortId,
                    flow = flow,
                    uuid = uuid,
                ),
                defaultInterface = defaultInterface,
                tunFd = fd,
            )
            // The response is JSON, and only a "success" value that reads as true counts as
            // success. For example, {"success":false,"error":"x"} throws
            // IllegalStateException("runXray: x") into the catch below, as does a missing field.
            val response = LibXray.invoke(XrayBridge.buildRunXrayRequest(configJson))
            val parsed = Json.parseToJsonElement(response).jsonObject
            val ok = parsed["success"]?.jsonPrimitive
                ?.contentOrNull?.toBoolean() == true
            if (!ok) {
                val error = parsed["error"]?.jsonPrimitive?.contentOrNull
                throw IllegalStateException("runXray: $error")
            }

            // Reached only after libXray accepted the config; the timestamp marks the session
            // start in epoch milliseconds.
            sessionStartedAt = System.currentTimeMillis()
            activeProtocol.value = TunnelProtocol.VLESS
            connectionState.value = ConnectionState.CONNECTED
            startStatsPoller()
            return START_STICKY
        } catch (e: Exception) {
            // The VLESS failure text stays in connectionError if no fallback can be started.
            Log.w(TAG, "Основной протокол не поднялся, пробуем запасной", e)
            connectionError.value = e.message
        }

        // --- Запасной протокол: sing-box / Hysteria2 через libbox ---------
        stopXray()
        // The stopXray call just before this has already stopped libXray and closed the VLESS TUN,
        // so the Hysteria2 branch starts from no open descriptor.
        if (hysteria == null) {
            Log.e(TAG, "Запасной протокол недоступен: сервер не отдал параметры Hysteria2")
            stopWithError()
            return START_STICKY
        }
        try {
            // Runs Libbox.setup at most once per process; see setupLibbox.
            setupLibbox()
            // first() throws when DnsConfig returns no servers; the Throwable catch below turns
            // that into the ERROR state.
            val configContent = Hysteria2ConfigBuilder.build(
                hysteria,
                DnsConfig.getDnsServers(this).first(),
            )
            // This object acts as both the handler and the platform. After startOrReloadService,
            // sing-box asks openTun for its TUN and routes its socket and interface queries
            // through the PlatformInterface overrides below.
            val server = Libbox.newCommandServer(this, this)
            commandServer = server
            server.start()
            server.startOrReloadService(configContent, OverrideOptions())
            sessionStartedAt = System.currentTimeMillis()
            activeProtocol.value = TunnelProtocol.HYSTERIA2
            // Clears the VLESS failure text once the fallback is up.
            connectionError.value = null
            connectionState.value = ConnectionState.CONNECTED
            startForeground(NOTIFICATION_ID, buildNotification(locationName, TunnelProtocol.HYSTERIA2))
            val client = CommandClient(
                StatusClientHandler(),
                CommandClientOptions().apply {
                    // One second, in nanoseconds.
                    statusInterval = 1000L * 1000L * 1000L
                    addCommand(1)
                },
            )
            // A failed status connection is only logged; the tunnel itself stays CONNECTED.
            runCatching { client.connect() }
                .onFailure { Log.e(TAG, "CommandClient.connect", it) }
            commandClient = client
            return START_STICKY
        } catch (e: Throwable) {
            Log.e(TAG, "Запасной протокол недоступен на этом устройстве", e)
            connectionError.value = e.message
            stopWithError()
            return START_STICKY
        }
    }

    /**
     * Recreating the "vpn_tunnel" channel on each call is allowed: creating a channel whose id
     * already exists does not add a second one. Tapping the notification opens MainActivity, and
     * its action sends ACTION_STOP, which onStartCommand turns into stopAndIdle.
     */
    fun buildNotification(locationName: String, protocol: TunnelProtocol): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(
                "vpn_tunnel",
                "VPN-соединение",
                NotificationManager.IMPORTANCE_LOW,
            ),
        )
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val stopIntent = PendingIntent.getService(
            this,
            0,
            Intent(this, DorteToTunnelService::class.java).setAction(ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE,
        )
        // The suffix tells the user the fallback protocol is in use; VLESS shows the bare location
        // name.
        val text = when (protocol) {
            TunnelProtocol.HYSTERIA2 -> "$locationName · запасной протокол"
            else -> locationName
        }
        return NotificationCompat.Builder(this, "vpn_tunnel")
            .setContentTitle("DorteTo — подключено")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(contentIntent)
            .addAction(0, "Отключить", stopIntent)
            .setOngoing(true)
            .build()
    }

    /**
     * Opens the VLESS TUN as a single /28 IPv4 address with default routes for all IPv4 and IPv6
     * traffic, MTU 9000, and the DnsConfig servers. Both error() calls throw
     * IllegalStateException, which start() catches before moving to the fallback.
     */
    fun establishTun(): Int {
        if (VpnService.prepare(this) != null) {
            error("android: missing vpn permission")
        }
        val builder = Builder()
            .setSession("DorteTo")
            .setMtu(9000)
            .addAddress("172.19.0.1", 28)
            .addRoute("0.0.0.0", 0)
            .addRoute("::", 0)
        DnsConfig.getDnsServers(this).forEach { builder.addDnsServer(it) }
        // setMetered exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }
        // The ParcelFileDescriptor is kept in tunFd so the raw int returned to libXray stays open
        // until cleanup closes it.
        val pfd = builder.establish()
            ?: error("android: not prepared or revoked")
        tunFd = pfd
        return pfd.getFd()
    }

    /**
     * Returns the physical interface behind the active network, or null when there is no active
     * network, it has no capabilities or link properties, or it is itself a VPN. The final lookup
     * also yields null when Java cannot see that interface or throws.
     */
    fun findDefaultInterfaceName(): String? {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return null
        val capabilities = cm.getNetworkCapabilities(network) ?: return null
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return null
        val name = cm.getLinkProperties(network)?.interfaceName ?: return null
        return runCatching { NetworkInterface.getByName(name)?.name }.getOrNull()
    }

    /**
     * Each VLESS session gets a fresh TrafficSink and a new IO scope whose SupervisorJob has no
     * parent. The poller reads the Xray debug endpoint on loopback using the outbound "proxy"
     * downlink and uplink counter keys, and stopXray cancels both the job and its scope.
     */
    fun startStatsPoller() {
        val newScope = CoroutineScope(Dispatchers.IO + SupervisorJob(null))
        scope = newScope
        val traffic = TrafficSink()
        statsJob = newScope.launch {
            XrayStatsPoller(
                sink = traffic,
                url = URL("http://127.0.0.1:47893/debug/vars"),
                downlinkKey = "outbound>>>proxy>>>traffic>>>downlink",
                uplinkKey = "outbound>>>proxy>>>traffic>>>uplink",
            )
        }
    }

    /** Останавливает сессию, выставляет ERROR, снимает foreground и останавливает сервис. */
    fun stopWithError() {
        cleanup()
        connectionState.value = ConnectionState.ERROR
        // A fresh TrafficStats replaces the last session's counters. The ERROR state set just
        // before it is what makes onDestroy skip stopAndIdle.
        trafficStats.value = TrafficStats()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /** Полная остановка: гасит обе ветки, IDLE, foreground off, stopSelf. */
    fun stopAndIdle() {
        cleanup()
        connectionState.value = ConnectionState.IDLE
        trafficStats.value = TrafficStats()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Releases both branches whichever one is running, wrapping each close in runCatching so one
     * failure does not skip the rest. Fields are nulled after release, so a repeated call finds
     * nothing left to close for them.
     */
    fun cleanup() {
        stopXray()
        interfaceMonitor.unregister()
        runCatching { commandClient?.disconnect() }
        commandClient = null
        // closeService stops the running sing-box service before close shuts down the command
        // server itself.
        runCatching { commandServer?.closeService() }
        runCatching { commandServer?.close() }
        commandServer = null
        activeProtocol.value = TunnelProtocol.NONE
        tunFd?.let { runCatching { it.close() } }
        tunFd = null
    }

    /**
     * Stops the VLESS branch: stats polling first, then the libXray stop request and a DNS reset,
     * then the TUN. It also runs between the two branches in start(), so it must not touch libbox
     * state.
     */
    fun stopXray() {
        statsJob?.cancel(null)
        statsJob = null
        scope?.cancel(null)
        scope = null
        runCatching { LibXray.invoke(XRAY_STOP_REQUEST) }
        runCatching { LibXray.resetDNS() }
        tunFd?.let { runCatching { it.close() } }
        tunFd = null
    }

    /**
     * With usePlatformAutoDetectInterfaceControl returning true, outbound socket descriptors
     * arrive here and protect() exempts them from the VPN.
     */
    override fun autoDetectInterfaceControl(fd: Int) {
        protect(fd)
    }

    /**
     * libXray passes the descriptor as Long and it is narrowed for protect(); the boolean result
     * goes back to the caller and is logged.
     */
    override fun protectFd(fd: Long): Boolean = protect(fd.toInt()).also {
        Log.d(TAG, "protectFd(fd=$fd) -> $it")
    }

    override fun readWIFIState(): WIFIState? = null

    /**
     * libboxSetup lives in the companion, so compareAndSet lets only the first call in the process
     * run Libbox.setup; every later call returns at once. Base and working paths share filesDir,
     * and the temp path uses cacheDir.
     */
    fun setupLibbox() {
        if (!libboxSetup.compareAndSet(false, true)) return
        Libbox.setup(SetupOptions().apply {
            basePath = filesDir.absolutePath
            workingPath = filesDir.absolutePath
            tempPath = cacheDir.absolutePath
            fixAndroidStack = true
        })
    }

    override fun systemCertificates(): StringIterator? = null

    override fun clearDNSCache() {
    }

    /**
     * The listener argument is ignored: only one callback is ever held, and it is removed
     * regardless.
     */
    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        interfaceMonitor.unregister()
    }

    /**
     * Per-connection owner lookup always throws, so sing-box gets no owner for any connection.
     */
    override fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String?,
        sourcePort: Int,
        destinationAddress: String?,
        destinationPort: Int,
    ): ConnectionOwner {
        throw UnsupportedOperationException("connection owner lookup not supported")
    }

    /**
     * Describes every network ConnectivityManager reports to sing-box. A network is skipped when
     * it lacks link properties, capabilities or an interface name, or when Java cannot resolve
     * that name to a NetworkInterface.
     */
    override fun getInterfaces(): NetworkInterfaceIterator {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connectivityManager.allNetworks
        val networkInterfaces = mutableListOf<io.nekohasekai.libbox.NetworkInterface>()
        for (network in networks) {
            val linkProperties = connectivityManager.getLinkProperties(network) ?: continue
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                ?: continue
            val boxInterface = io.nekohasekai.libbox.NetworkInterface()
            val name = linkProperties.interfaceName ?: continue
            val networkInterface = runCatching {
                NetworkInterface.getByName(name)
            }.getOrNull() ?: continue
            boxInterface.apply {
                setIndex(networkInterface.index)
                // An MTU read that throws is reported as 0.
                setMTU(runCatching { networkInterface.mtu }.getOrDefault(0))
                setName(name)
                setAddresses(
                    StringIteratorAdapter(
                        mutableListOf<String>().apply {
                            for (address in linkProperties.linkAddresses) {
                                add("${address.address.hostAddress}/${address.prefixLength}")
                            }
                        }.iterator(),
                    ),
                )
                // 0 — Wi-Fi, 1 — сотовая сеть, 2 — Ethernet, 3 — прочее
                setType(
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 0
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 2
                        else -> 3
                    },
                )
                setDNSServer(
                    StringIteratorAdapter(
                        mutableListOf<String>().apply {
                            linkProperties.dnsServers
                                .mapNotNull { it.hostAddress }
                                .forEach { add(it) }
                        }.iterator(),
                    ),
                )
                // A network without NOT_METERED is reported as metered.
                setMetered(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            }
            networkInterfaces.add(boxInterface)
        }
        return NetworkInterfaceIteratorAdapter(networkInterfaces.iterator())
    }

    override fun includeAllNetworks(): Boolean = false

    override fun localDNSTransport(): LocalDNSTransport? = null

    /**
     * Builds the Hysteria2 TUN from sing-box's TunOptions; unlike establishTun, the MTU, addresses
     * and routes all come from the options. The permission check and null establish() both throw
     * IllegalStateException, which start() catches.
     */
    override fun openTun(options: TunOptions): Int {
        if (VpnService.prepare(this) != null) {
            error("android: missing vpn permission")
        }

        val builder = Builder()
            .setSession("DorteTo")
            .setMtu(options.getMTU())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }

        val inet4Address = options.getInet4Address()
        while (inet4Address.hasNext()) {
            val address = inet4Address.next()
            builder.addAddress(address.address(), address.prefix())
        }
        // The getter is called again because the loop above drained its iterator, whose hasNext()
        // would now be false.
        val hasInet4Address = options.getInet4Address().hasNext()

        val inet6Address = options.getInet6Address()
        while (inet6Address.hasNext()) {
            val address = inet6Address.next()
            builder.addAddress(address.address(), address.prefix())
        }
        val hasInet6Address = options.getInet6Address().hasNext()

        // DNS, routes and package filters are applied only with auto-route; otherwise the
        // interface gets addresses and no routes.
        if (options.getAutoRoute()) {
            val dnsServerAddress = runCatching { options.getDNSServerAddress()?.value }.getOrNull()
            if (!dnsServerAddress.isNullOrEmpty()) {
                builder.addDnsServer(dnsServerAddress)
            }

            val inet4RouteAddress = options.getInet4RouteAddress()
            if (inet4RouteAddress.hasNext()) {
                while (inet4RouteAddress.hasNext()) {
                    val route = inet4RouteAddress.next()
                    builder.addRoute(route.address(), route.prefix())
                }
            } else if (hasInet4Address) {
                builder.addRoute("0.0.0.0", 0)
            }

            val inet6RouteAddress = options.getInet6RouteAddress()
            if (inet6RouteAddress.hasNext()) {
                while (inet6RouteAddress.hasNext()) {
                    val route = inet6RouteAddress.next()
                    builder.addRoute(route.address(), route.prefix())
                }
            } else if (hasInet6Address) {
                builder.addRoute("::", 0)
            }

            // Each failing package call, for example one for a package that is not installed, is
            // logged and the loop continues with the next package.
            val inetIncludePackages = options.getIncludePackage()
            while (inetIncludePackages.hasNext()) {
                runCatching {
                    builder.addAllowedApplication(inetIncludePackages.next())
                }.onFailure {
                    Log.e(TAG, "addAllowedApplication", it)
                }
            }

            val inetExcludePackages = options.getExcludePackage()
            while (inetExcludePackages.hasNext()) {
                runCatching {
                    builder.addDisallowedApplication(inetExcludePackages.next())
                }.onFailure {
                    Log.e(TAG, "addDisallowedApplication", it)
                }
            }
        }

        // Storing the descriptor in tunFd lets stopXray and cleanup close it when this session
        // ends.
        val pfd = builder.establish()
            ?: error("android: not prepared or revoked")
        tunFd = pfd
        return pfd.getFd()
    }

    /**
     * Each notification type gets its own channel "vpn_tunnel-<typeID>". The identifier is the tag
     * and typeID the id, so a repeat with the same pair replaces the earlier notification.
     */
    override fun sendNotification(notification: io.nekohasekai.libbox.Notification) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(
                "vpn_tunnel-${notification.typeID}",
                notification.typeName,
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
        manager.notify(
            notification.identifier,
            notification.typeID,
            NotificationCompat.Builder(this, "vpn_tunnel-${notification.typeID}").apply {
                setContentTitle(notification.title)
                setContentText(notification.body)
                setSmallIcon(R.drawable.ic_notification)
                setAutoCancel(true)
            }.build(),
        )
    }

    override fun serviceReload() {
    }

    /**
     * A stop request from sing-box performs the same full teardown to IDLE as ACTION_STOP.
     */
    override fun serviceStop() {
        stopAndIdle()
    }

    override fun setSystemProxyEnabled(isEnabled: Boolean) {
    }

    /**
     * Drops any earlier callback first, so at most one default-network callback is registered. It
     * is stored in the monitor so that unregister can remove it later.
     */
    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        interfaceMonitor.unregister()
        val networkCallback = InterfaceNetworkCallback(interfaceMonitor, listener)
        interfaceMonitor.connectivityManager.registerDefaultNetworkCallback(networkCallback)
        interfaceMonitor.callback = networkCallback
    }

    override fun underNetworkExtension(): Boolean = false

    override fun usePlatformAutoDetectInterfaceControl(): Boolean = true

    /**
     * True only below API 29 (Android 10).
     */
    override fun useProcFS(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /**
     * Null messages are dropped instead of logged.
     */
    override fun writeDebugMessage(message: String?) {
        if (message == null) return
        Log.d(TAG, message)
    }

    override fun getSystemProxyStatus(): SystemProxyStatus? = null

    companion object {
        /**
         * ACTION_START needs at least EXTRA_ADDRESS and EXTRA_UUID, or start() stops the service.
         */
        const val ACTION_START = "app.dorteto.android.action.START"
        const val ACTION_STOP = "app.dorteto.android.action.STOP"

        const val EXTRA_ADDRESS = "address"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_PROTOCOL = "protocol"
        const val EXTRA_PORT = "port"
        const val EXTRA_SNI = "sni"
        const val EXTRA_PUBLIC_KEY = "public_key"
        const val EXTRA_SHORT_ID = "short_id"
        const val EXTRA_FLOW = "flow"
        const val EXTRA_LOCATION_NAME = "location_name"

        /**
         * The presence of EXTRA_HY_PASSWORD alone decides whether start() has a fallback; the
         * other hy_ extras are optional.
         */
        const val EXTRA_HY_PORT = "hy_port"
        const val EXTRA_HY_PASSWORD = "hy_password"
        const val EXTRA_HY_SNI = "hy_sni"
        const val EXTRA_HY_PUBKEY = "hy_pubkey"
        const val EXTRA_HY_OBFS = "hy_obfs"

        private const val TAG = "DorteToTunnelService"
        /**
         * Both startForeground calls and the fallback update share this id, so each replaces the
         * visible notification.
         */
        private const val NOTIFICATION_ID = 1

        /**
         * These flows live in the companion, so they are shared by every instance of the service
         * in the process and outlive each session.
         */
        val connectionState = MutableStateFlow(ConnectionState.IDLE)
        val trafficStats = MutableStateFlow(TrafficStats())
        /** The last connect failure's text, kept for the ERROR state; null once a tunnel is up. */
        val connectionError = MutableStateFlow<String?>(null)
        val activeProtocol = MutableStateFlow(TunnelProtocol.NONE)
        /**
         * Set in epoch milliseconds whenever either branch reaches CONNECTED.
         */
        var sessionStartedAt: Long? = null
        val libboxSetup = AtomicBoolean(false)

        /**
         * Built once as the JSON {"apiVersion":2,"method":"stopXray"} and sent by stopXray.
         */
        val XRAY_STOP_REQUEST = buildJsonObject {
            put("apiVersion", 2)
            put("method", "stopXray")
        }.toString()
    }
}
