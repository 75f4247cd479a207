package app.xray

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Configures the TUN inbound interface settings.
 *
 * Name and MTU are set unconditionally for TUN listeners.
 * [autoOutboundsInterface], when non-null, tells Xray which network interface to use for
 * outbound connections.
 *
 * @property autoOutboundsInterface The interface for outbound sockets, or `null` to let Xray pick.
 */
internal class TunInboundBuilder(private val autoOutboundsInterface: String?) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(obj: JsonObjectBuilder) {
        // The name and the MTU of 9000 are fixed and are not taken from any configuration.
        obj.put("name", "tun0")
        obj.put("mtu", 9000)
        // A null interface leaves the key out entirely, so Xray falls back to its own choice.
        autoOutboundsInterface?.let { obj.put("autoOutboundsInterface", it) }
    }
}
