package app.xray

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Adds the binding key to an inbound object.
 *
 * - `null` -> API mode: adds `"listen": "127.0.0.1:47893"` to the inbound object.
 * - non-null -> TUN-fd mode: adds `"xray.tun.fd": "<fd>"` to the inbound object.
 *
 * @param tunFd The TUN file descriptor number, or `null` for API mode.
 */
internal class ListenAddressBuilder(private val tunFd: Int?) : (JsonObjectBuilder) -> Unit {
    override fun invoke(obj: JsonObjectBuilder) {
        if (tunFd == null) {
            // API mode always binds this fixed loopback address and port.
            obj.put("listen", "127.0.0.1:47893")
        } else {
            // The descriptor is written as a string, not a number: fd 42 gives "xray.tun.fd":
            // "42".
            obj.put("xray.tun.fd", "$tunFd")
        }
    }
}
