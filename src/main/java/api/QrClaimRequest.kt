/*
 * Serializable holder for only a qr_token, whose snake_case property name is its key.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class QrClaimRequest(
    val qr_token: String
)
