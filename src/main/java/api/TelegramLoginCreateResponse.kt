/*
 * Serializable token and "expires_in" integer, same fields as TelegramLinkToken.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelegramLoginCreateResponse(
    val token: String,
    @SerialName("expires_in")
    val expiresIn: Int
)
