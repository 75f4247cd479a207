package api

import kotlinx.serialization.Serializable

/**
 * Serializable holder pairing an email with a password, each keyed by its property name.
 */
@Serializable
data class RegisterRequest(
    val email: String,
    val password: String
)
