package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens that login, verify-email, MFA, refresh and the QR, device-code and Telegram claims
 * return; other keys in the same body are ignored.
 */
@Serializable
data class AuthTokens(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)
