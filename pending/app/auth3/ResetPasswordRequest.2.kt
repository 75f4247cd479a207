package app.auth3

import kotlinx.serialization.Serializable

/**
 * new_password is the snake_case wire key, so the name must stay as written.
 */
@Serializable
data class ResetPasswordRequest(
    val token: String,
    val new_password: String
)
