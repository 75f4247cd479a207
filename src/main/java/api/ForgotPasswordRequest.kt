/*
 * Serializable holder for one email string, stored under the key email.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(
    val email: String
)
