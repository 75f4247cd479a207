/*
 * Serializable pair of plan code and provider, plan code under "plan_code".
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentRequest(
    @SerialName("plan_code")
    val planCode: String,
    val provider: String
)
