/*
 * Exposes the plan list fetcher and starts manual payments for a plan code through the payment
 * API.
 */
package app.plans

import androidx.lifecycle.ViewModel
import api.PaymentApi
import api.PlanListFetcher
import app.dorteto.shared.model.CreatePaymentResponse

class PlanPurchaseViewModel : ViewModel {
    val plansRepository: PlanListFetcher
    private val paymentsRepository: PaymentApi

    /**
     * Creates a manual payment, then confirms it by its returned paymentId; if creation throws,
     * confirmation never runs.
     */
    suspend fun startPayment(code: String) {
        val paymentResponse: CreatePaymentResponse = paymentsRepository.createPayment(code, "manual")
        paymentsRepository.confirmManualPayment(paymentResponse.paymentId)
    }

    constructor(plansRepository: PlanListFetcher, paymentsRepository: PaymentApi) : super() {
        this.plansRepository = plansRepository
        this.paymentsRepository = paymentsRepository
    }
}
