/*
 * Serializable flag for whether MFA is on, plus an optional method.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class MfaInfo(
    val enabled: Boolean,
    val method: String? = null,
)
