/*
 * A profile record decoded by kotlinx.serialization; id, role, mfa and devices must be present,
 * while email, subscription and referral_code may be left out.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    val id: String,
    val email: String? = null,
    val role: String,
    val mfa: MfaInfo,
    val subscription: SubscriptionInfo? = null,
    val devices: DevicesInfo,
    @SerialName("referral_code") val referralCode: String? = null
)
