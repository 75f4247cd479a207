/*
 * Serializable Hysteria2 settings: port and password are required, and the SerialName annotations
 * map the snake_case keys to camelCase properties.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Hysteria2Config(
    val port: Int,
    @SerialName("cert_sha256") val certSha256: String? = null,
    @SerialName("pubkey_sha256") val pubkeySha256: String? = null,
    @SerialName("obfs_password") val obfsPassword: String? = null,
    val sni: String? = null,
    val password: String,
)
