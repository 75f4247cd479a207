/*
 * Serializable holder pairing a qr_token string with an approve flag, each under its property name
 * as key.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class QrApproveRequest(
    val qr_token: String,
    val approve: Boolean
)
