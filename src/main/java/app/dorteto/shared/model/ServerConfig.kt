/*
 * Describes one server endpoint decoded by kotlinx.serialization, where protocol, transport,
 * address and port are required.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The public_key and short_id keys map to these properties, and any optional key that is left out
 * decodes as null.
 */
@Serializable
data class ServerConfig(
    val protocol: String,
    val transport: String,
    val address: String,
    val port: Int,
    val sni: String? = null,
    @SerialName("public_key") val publicKey: String? = null,
    @SerialName("short_id") val shortId: String? = null,
    val flow: String? = null,
    val uuid: String? = null
)
