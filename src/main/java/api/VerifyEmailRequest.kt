/*
 * Serializable email and code pair; both property names serialize unchanged.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailRequest(
    val email: String,
    val code: String
)
