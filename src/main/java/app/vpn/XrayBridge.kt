package app.vpn

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * XrayBridge isolates the JSON-RPC bridge call from business logic.
 */
object XrayBridge {

    /**
     * Returns the "runXray" request that carries [xrayJson] as its payload.
     */
    fun buildRunXrayRequest(xrayJson: String): String {
        return buildJsonObject {
            put("apiVersion", 2)
            put("method", "runXray")
            // [xrayJson] is placed as a string field inside payload, so the receiver has to parse
            // it a second time.
            putJsonObject("payload", ConfigJsonWriter(xrayJson, 0))
        }.toString()
    }
}
