// Stand-in for sing-box's native libbox core, which can't be had here: only the members the app
// calls. The command server checks the sing-box config it is given and calls back into the
// PlatformInterface as a core would: it starts the default-interface monitor and opens the tun.
// It moves no traffic.
package io.nekohasekai.libbox

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object Libbox {
    var setupOptions: SetupOptions? = null
        private set

    fun setup(options: SetupOptions) {
        require(options.basePath.isNotEmpty()) { "basePath is empty" }
        setupOptions = options
    }

    fun newCommandServer(handler: CommandServerHandler, platform: PlatformInterface): CommandServer {
        checkNotNull(setupOptions) { "Libbox.setup has not been called" }
        return CommandServer(handler, platform)
    }
}

class SetupOptions {
    var basePath = ""
    var workingPath = ""
    var tempPath = ""
    var fixAndroidStack = false
}

class OverrideOptions

interface CommandServerHandler {
    fun serviceStop()
    fun serviceReload()
    fun getSystemProxyStatus(): SystemProxyStatus?
    fun setSystemProxyEnabled(isEnabled: Boolean)
    fun writeDebugMessage(message: String?)
}

/** The stand-in never calls [handler]: it has no cause of its own to stop or reload the service. */
class CommandServer internal constructor(
    private val handler: CommandServerHandler,
    private val platform: PlatformInterface,
) {
    /** The sing-box JSON of the last service that started. */
    var lastConfig: String? = null
        private set
    var isRunning = false
        private set
    /** The descriptor openTun returned. */
    var tunFd = -1
        private set
    /** The last default interface the platform's monitor reported. */
    var defaultInterface: String? = null
        private set
    private val monitor = object : InterfaceUpdateListener {
        override fun updateDefaultInterface(interfaceName: String, interfaceIndex: Int, isExpensive: Boolean, isConstrained: Boolean) {
            defaultInterface = interfaceName
        }
    }

    /** Only one command server listens at a time; command clients connect to it. */
    fun start() = synchronized(CommandServer) {
        check(started == null || started === this) { "another command server is running" }
        started = this
    }

    @Synchronized
    fun startOrReloadService(configContent: String, options: OverrideOptions) {
        check(started === this) { "command server not started" }
        val config = Json.parseToJsonElement(configContent).jsonObject
        val tun = (config["inbounds"] as? JsonArray).orEmpty().map { it.jsonObject }
            .firstOrNull { it["type"]?.jsonPrimitive?.content == "tun" }
            ?: throw IllegalArgumentException("config has no tun inbound")
        require((config["outbounds"] as? JsonArray)?.isNotEmpty() == true) { "config has no outbounds" }
        closeService()
        platform.startDefaultInterfaceMonitor(monitor)
        tunFd = try {
            platform.openTun(TunOptions(tun, config))
        } catch (e: Exception) {
            platform.closeDefaultInterfaceMonitor(monitor)
            throw e
        }
        lastConfig = configContent
        isRunning = true
    }

    @Synchronized
    fun closeService() {
        if (!isRunning) return
        platform.closeDefaultInterfaceMonitor(monitor)
        isRunning = false
        tunFd = -1
    }

    fun close() {
        closeService()
        synchronized(CommandServer) { if (started === this) started = null }
    }

    internal companion object {
        @Volatile
        var started: CommandServer? = null
    }
}

/** The tun settings a core passes to openTun, read from the tun inbound and the dns servers. */
class TunOptions internal constructor(private val tun: JsonObject, private val config: JsonObject) {
    fun getMTU(): Int = tun["mtu"]?.jsonPrimitive?.intOrNull ?: 1500
    fun getInet4Address() = prefixes("address") { ':' !in it }
    fun getInet6Address() = prefixes("address") { ':' in it }
    fun getAutoRoute(): Boolean = tun["auto_route"]?.jsonPrimitive?.booleanOrNull ?: false
    fun getInet4RouteAddress() = prefixes("route_address") { ':' !in it }
    fun getInet6RouteAddress() = prefixes("route_address") { ':' in it }
    fun getIncludePackage(): StringIterator = ListStringIterator(strings(tun, "include_package"))
    fun getExcludePackage(): StringIterator = ListStringIterator(strings(tun, "exclude_package"))

    /** The first dns server with an address ("server"), or null. */
    fun getDNSServerAddress(): StringValue? = (config["dns"] as? JsonObject)?.get("servers")
        .let { it as? JsonArray }.orEmpty()
        .firstNotNullOfOrNull { (it as? JsonObject)?.get("server")?.jsonPrimitive?.content }
        ?.let(::StringValue)

    /** Each call gives a new iterator over the key's "ip/prefix" entries that [family] accepts. */
    private fun prefixes(key: String, family: (String) -> Boolean) = RoutePrefixIterator(
        strings(tun, key).filter(family).map {
            RoutePrefix(it.substringBefore('/'), it.substringAfter('/', "").toIntOrNull() ?: -1)
        },
    )

    /** A string or an array of strings under [key]. */
    private fun strings(obj: JsonObject, key: String): List<String> = when (val v = obj[key]) {
        is JsonArray -> v.map { it.jsonPrimitive.content }
        null -> emptyList()
        else -> listOf(v.jsonPrimitive.content)
    }
}

class StringValue(val value: String)

class RoutePrefix(private val ip: String, private val bits: Int) {
    fun address(): String = ip
    fun prefix(): Int = bits
}

class RoutePrefixIterator internal constructor(items: List<RoutePrefix>) {
    private val iterator = items.iterator()
    fun hasNext(): Boolean = iterator.hasNext()
    fun next(): RoutePrefix = iterator.next()
}

private class ListStringIterator(private val items: List<String>) : StringIterator {
    private val iterator = items.iterator()
    override fun len(): Int = items.size
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): String = iterator.next()
}
