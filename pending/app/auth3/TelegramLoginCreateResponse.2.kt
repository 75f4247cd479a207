package app.auth3

import kotlinx.serialization.Serializable

/**
 * expiresIn is an Int, so a non-integer JSON number will not decode.
 */
@Serializable
data class TelegramLoginCreateResponse(
    val token: String,
    val expiresIn: Int
)
