package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The answer to POST /payments; the manual confirm is sent for paymentId. */
@Serializable
data class CreatePaymentResponse(
    @SerialName("payment_id")
    val paymentId: String,
)
