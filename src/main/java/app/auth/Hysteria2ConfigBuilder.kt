package app.auth

import app.vpn.ConfigJsonWriter
import app.vpn.tunnel.Hysteria2Config
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** The sing-box JSON of the Hysteria2 fallback that the service hands to libbox. */
object Hysteria2ConfigBuilder {
    fun build(config: Hysteria2Config, dns: String): String = buildJsonObject {
        putJsonObject("log") {
            put("level", "warn")
            put("timestamp", true)
        }
        putJsonObject("dns") { putJsonArray("servers", DispatchingLambda(dns)) }
        putJsonArray("inbounds") {
            addJsonObject {
                put("type", "tun")
                put("tag", "tun-in")
                put("mtu", 9000)
                putJsonArray("address") { add(JsonPrimitive("172.19.0.1/28")) }
                put("auto_route", true)
                put("strict_route", true)
                put("stack", "gvisor")
            }
        }
        putJsonArray("outbounds") {
            addJsonObject {
                put("type", "hysteria2")
                put("tag", "hy2-out")
                put("server", config.serverAddress)
                put("server_port", config.port)
                put("password", config.password)
                config.obfsPassword?.let { putJsonObject("obfs", ConfigJsonWriter(it, 1)) }
                putJsonObject("tls") {
                    put("enabled", true)
                    config.sni?.let { put("server_name", it) }
                    // The server's pinned public-key hash, when it gives one.
                    config.fingerprint?.let { putJsonArray("certificate_public_key_sha256") { add(JsonPrimitive(it)) } }
                }
            }
        }
        putJsonObject("route") {
            put("auto_detect_interface", true)
            put("override_android_vpn", true)
            // Traffic that matches no rule goes to hy2-out.
            put("final", "hy2-out")
        }
    }.toString()
}
