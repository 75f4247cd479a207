/*
 * Serializable wrapper around one status string, field name kept as-is.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val status: String
)
