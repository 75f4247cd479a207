/*
 * Serializable holder for one refresh_token, keyed by that snake_case property name.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class RefreshRequest(
    val refresh_token: String
)
