/*
 * Writes one of three JSON pieces from value, chosen by index. Index 0 writes xrayJson for
 * XrayBridge's payload, index 1 writes a salamander object, and any other index adds a tun inbound
 * to an array. p1 must be the builder type that branch casts to. A null value is written as JSON
 * null by put.
 */
package app.vpn

import app.xray.TunInboundBuilder
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * ConfigJsonWriter fills a JSON builder with [value]; [index] picks the part that is written.
 */
internal class ConfigJsonWriter(
    private val value: String?,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val builder = p1 as JsonObjectBuilder
                builder.put("xrayJson", value)
            }

            1 -> {
                val builder = p1 as JsonObjectBuilder
                builder.put("type", "salamander")
                builder.put("password", value)
            }

            else -> {
                // Any index other than 0 or 1 lands here, which needs a JsonArrayBuilder, not an
                // object builder.
                val array = p1 as JsonArrayBuilder
                array.add(
                    buildJsonObject {
                        put("tag", "tun-in")
                        // Port is fixed at 0. The settings object is filled by TunInboundBuilder
                        // from value.
                        put("port", 0)
                        put("protocol", "tun")
                        putJsonObject("settings", TunInboundBuilder(value))
                    },
                )
            }
        }
    }
}
