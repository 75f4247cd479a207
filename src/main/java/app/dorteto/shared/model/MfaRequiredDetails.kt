/*
 * Serializable MFA challenge payload whose SerialName annotations map camelCase properties to
 * snake_case keys such as mfa_token and expires_in.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MfaRequiredDetails(
    @SerialName("mfa_token") val mfaToken: String,
    val channel: String,
    @SerialName("masked_target") val maskedTarget: String,
    @SerialName("expires_in") val expiresIn: Int,
)
