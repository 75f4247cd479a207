/*
 * Serializable holder for one status kept as a free String, not an enum.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class QrStatusResponse(
    val status: String
)
