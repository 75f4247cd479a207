package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The response keys are code and expires_in.
 */
@Serializable
data class DeviceCodeResponse(
    val code: String,
    @SerialName("expires_in")
    val expiresIn: Int
)
