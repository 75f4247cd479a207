package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire keys are snake_case qr_token and expires_in, like the requests.
 */
@Serializable
data class QrCreateResponse(
    @SerialName("qr_token")
    val qrToken: String,
    @SerialName("expires_in")
    val expiresIn: Int
)
