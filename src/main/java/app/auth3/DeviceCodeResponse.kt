package app.auth3

import kotlinx.serialization.Serializable

/**
 * The response keys are code and expiresIn, matching the property names exactly.
 */
@Serializable
data class DeviceCodeResponse(
    val code: String,
    val expiresIn: Int
)
