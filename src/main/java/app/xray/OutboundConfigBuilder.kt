package app.xray

import app.vpn.model.TunnelConfig
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Configures the outbound pair (proxy + direct) and its nested JSON objects.
 *
 * A single vnext entry is written for the proxy outbound.
 *
 * @property config The current tunnel configuration with server credentials.
 * @property type The kind of JSON sub-object this builder produces.
 */
internal class OutboundConfigBuilder(
    private val config: TunnelConfig,
    private val type: Int,
) : (Any) -> Unit {

    companion object {
        /** Configures the full outbounds array (proxy + direct). */
        const val FULL = 0
        /** Configures the vnext entry with the server address, port and users. */
        const val VNEXT = 2
        /** Configures a single user credential entry. */
        const val VLESS_USER = 4
        /** Configures the REALITY settings. */
        const val REALITY = 3
        /** Configures the stream transport with REALITY settings. */
        const val STREAM = 1
    }

    /**
     * FULL, VNEXT and VLESS_USER need a JsonArrayBuilder; REALITY and STREAM need a
     * JsonObjectBuilder. A mismatched target throws ClassCastException. Any other type writes
     * nothing.
     */
    override fun invoke(target: Any) {
        when (type) {
            // Nesting runs FULL to VNEXT to VLESS_USER, and FULL to STREAM to REALITY. Each level
            // creates a new builder that shares the same config.
            FULL -> {
                val arr = target as JsonArrayBuilder
                // Proxy outbound
                arr.add(buildJsonObject {
                    put("tag", "proxy")
                    put("protocol", config.protocol)
                    put("settings", buildJsonObject {
                        putJsonArray("vnext", OutboundConfigBuilder(config, VNEXT))
                    })
                    putJsonObject("streamSettings", OutboundConfigBuilder(config, STREAM))
                })
                // Direct outbound
                arr.add(buildJsonObject {
                    put("tag", "direct")
                    put("protocol", "freedom")
                })
            }
            VNEXT -> {
                val vnext = target as JsonArrayBuilder
                vnext.add(buildJsonObject {
                    put("address", config.address)
                    put("port", config.port)
                    putJsonArray("users", OutboundConfigBuilder(config, VLESS_USER))
                })
            }
            VLESS_USER -> {
                val users = target as JsonArrayBuilder
                users.add(buildJsonObject {
                    put("id", config.uuid)
                    put("encryption", "none")
                    // A null flow leaves the key out entirely rather than writing a JSON null.
                    config.flow?.let { put("flow", it) }
                })
            }
            // Null sni, publicKey or shortId are omitted, while the fingerprint is always written.
            REALITY -> {
                val obj = target as JsonObjectBuilder
                config.sni?.let { obj.put("serverName", it) }
                obj.put("fingerprint", "chrome")
                config.publicKey?.let { obj.put("publicKey", it) }
                config.shortId?.let { obj.put("shortId", it) }
            }
            STREAM -> {
                val obj = target as JsonObjectBuilder
                obj.put("network", "tcp")
                obj.put("security", "reality")
                obj.putJsonObject("realitySettings", OutboundConfigBuilder(config, REALITY))
            }
        }
    }
}
