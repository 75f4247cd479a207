/*
 * Serializable holder for current_password and new_password, whose snake_case property names are
 * the keys without any @SerialName.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    val current_password: String,
    val new_password: String
)
