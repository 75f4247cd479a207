package app.auth3

import kotlinx.serialization.Serializable

/**
 * The property name is the JSON key, so renaming status changes the response shape.
 */
@Serializable
data class RegisterResponse(
    val status: String
)
