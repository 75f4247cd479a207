package app.auth

import app.vpn.ConfigJsonWriter
import app.vpn.model.TunnelConfig
import app.xray.ListenAddressBuilder
import app.xray.OutboundConfigBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** The Xray JSON of the VLESS+REALITY tunnel that the service hands to libXray. */
object XrayConfigBuilder {
    fun build(config: TunnelConfig, defaultInterface: String?, tunFd: Int): String = buildJsonObject {
        putJsonObject("log") { put("loglevel", "warning") }
        // The tun inbound, with the tun's descriptor as its binding key.
        val tunInbound = buildJsonArray(ConfigJsonWriter(defaultInterface, 2)).single().jsonObject
        putJsonArray("inbounds") { add(JsonObject(tunInbound + buildJsonObject(ListenAddressBuilder(tunFd)))) }
        putJsonArray("outbounds", OutboundConfigBuilder(config, OutboundConfigBuilder.FULL))
        // The proxy's byte counters, served on the metrics listener that the stats poller reads.
        putJsonObject("stats") {}
        putJsonObject("policy") {
            putJsonObject("system") {
                put("statsOutboundUplink", true)
                put("statsOutboundDownlink", true)
            }
        }
        putJsonObject("metrics", ListenAddressBuilder(null))
    }.toString()
}
