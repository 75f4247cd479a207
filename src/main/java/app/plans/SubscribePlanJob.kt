/*
 * Runs a plan purchase as a coroutine body: it starts payment for the plan's code, then calls
 * onSuccess, and on any Exception it sets an error message.
 */
package app.plans

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Plan
import kotlinx.coroutines.CoroutineScope

class SubscribePlanJob(
    private val viewModel: PlanPurchaseViewModel,
    private val plan: Plan,
    private val onSuccess: () -> Unit,
    private val errorMessage: MutableState<String?>,
    private val loading: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.startPayment(plan.code)
            onSuccess()
        } catch (e: Exception) {
            errorMessage.value = "Не удалось оформить подписку"
        } finally {
            // Clearing the code of the plan being bought in finally ends the loading state whether
            // payment or onSuccess throws.
            loading.value = null
        }
    }
}
