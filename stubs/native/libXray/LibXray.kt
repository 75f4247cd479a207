// Stand-in for the native libXray core, which can't be had here: only the members the app calls.
// It checks the requests and the Xray config and serves the metrics listener the config names.
// It moves no traffic, so every counter stays at 0.
package libXray

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

interface DialerController {
    fun protectFd(fd: Long): Boolean
}

object LibXray {
    var dialerController: DialerController? = null
        private set
    var listenerController: DialerController? = null
        private set

    /** The Xray JSON of the last runXray that succeeded. */
    var lastConfig: String? = null
        private set
    var isRunning = false
        private set
    private var metrics: HttpServer? = null

    fun registerDialerController(controller: DialerController) {
        dialerController = controller
    }

    fun registerListenerController(controller: DialerController) {
        listenerController = controller
    }

    /** Takes a request {"apiVersion":2,"method":...} and answers {"success":true} or {"success":false,"error":...}. */
    @Synchronized
    fun invoke(request: String): String = try {
        val req = Json.parseToJsonElement(request).jsonObject
        require(req["apiVersion"]?.jsonPrimitive?.intOrNull == 2) { "unsupported apiVersion" }
        when (val method = req["method"]?.jsonPrimitive?.content) {
            "runXray" -> runXray(req["payload"]?.jsonObject?.get("xrayJson")?.jsonPrimitive?.content)
            "stopXray" -> stopXray()
            else -> error("unknown method: $method")
        }
        buildJsonObject { put("success", true) }.toString()
    } catch (e: Exception) {
        buildJsonObject { put("success", false); put("error", e.message ?: e.toString()) }.toString()
    }

    /** Nothing to reset: the stand-in resolves no names. */
    fun resetDNS() {}

    private fun runXray(xrayJson: String?) {
        check(!isRunning) { "xray is already running" }
        requireNotNull(xrayJson) { "payload.xrayJson missing" }
        val config = Json.parseToJsonElement(xrayJson).jsonObject
        for (key in listOf("inbounds", "outbounds")) {
            require((config[key] as? JsonArray)?.isNotEmpty() == true) { "config has no $key" }
        }
        // Unlike Xray, which reads its metrics address from the metrics object and binds every
        // inbound it is given, this stub takes the first host:port "listen" found anywhere and
        // binds only that. So here only a busy metrics port makes runXray fail.
        metrics = findListen(config)?.let { serveMetrics(it, config) }
        lastConfig = xrayJson
        isRunning = true
    }

    private fun stopXray() {
        check(isRunning) { "xray is not running" }
        metrics?.stop(0)
        metrics = null
        isRunning = false
    }

    /** The first "listen" value of the form host:port anywhere in the config (the metrics listener). */
    private fun findListen(e: JsonElement): InetSocketAddress? = when (e) {
        is JsonObject -> (e["listen"] as? JsonPrimitive)?.takeIf { it.isString }
            ?.let { runCatching { URI("tcp://${it.content}") }.getOrNull() }
            ?.takeIf { it.host != null && it.port != -1 }
            ?.let { InetSocketAddress(it.host, it.port) }
            ?: e.values.firstNotNullOfOrNull(::findListen)
        is JsonArray -> e.firstNotNullOfOrNull(::findListen)
        else -> null
    }

    /** GET /debug/vars: "inbound|outbound>>>tag>>>traffic>>>uplink|downlink" for each tagged in/outbound, all 0. */
    private fun serveMetrics(address: InetSocketAddress, config: JsonObject): HttpServer {
        val body = buildJsonObject {
            for (kind in listOf("inbound", "outbound")) {
                for (bound in config["${kind}s"] as JsonArray) {
                    val tag = (bound as? JsonObject)?.get("tag")?.jsonPrimitive?.content ?: continue
                    put("$kind>>>$tag>>>traffic>>>uplink", 0)
                    put("$kind>>>$tag>>>traffic>>>downlink", 0)
                }
            }
        }.toString().toByteArray()
        val server = try {
            HttpServer.create(address, 0)
        } catch (e: IOException) {
            throw IllegalStateException("metrics listener ${address.hostString}:${address.port}: ${e.message}", e)
        }
        return server.apply {
            createContext("/debug/vars") { exchange ->
                exchange.use {
                    if (it.requestMethod != "GET" || it.requestURI.path != "/debug/vars") {
                        it.sendResponseHeaders(if (it.requestMethod != "GET") 405 else 404, -1)
                    } else {
                        it.responseHeaders.add("Content-Type", "application/json")
                        it.sendResponseHeaders(200, body.size.toLong())
                        it.responseBody.write(body)
                    }
                }
            }
            start()
        }
    }
}
