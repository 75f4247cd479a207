package app.auth3

import kotlinx.serialization.Serializable

/**
 * Both fields are required, and nothing here checks the email or code format.
 */
@Serializable
data class VerifyEmailRequest(
    val email: String,
    val code: String
)
