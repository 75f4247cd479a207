package app.auth3

import kotlinx.serialization.Serializable

/**
 * Property names become the camelCase keys qrToken and expiresIn, unlike the snake_case requests.
 */
@Serializable
data class QrCreateResponse(
    val qrToken: String,
    val expiresIn: Int
)
