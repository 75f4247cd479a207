/*
 * Serializable token plus integer expiry, expiry serialized under "expires_in".
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegramLinkToken(
    val token: String,
    @SerialName("expires_in")
    val expiresIn: Int
)
