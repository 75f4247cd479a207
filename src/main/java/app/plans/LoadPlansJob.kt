/*
 * Runs as a coroutine body that fetches plans from the view model's repository. On success it
 * stores them sorted by PlanComparator; on failure it sets an error message. Either way it clears
 * the loading flag.
 */
package app.plans

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Plan
import kotlinx.coroutines.CoroutineScope

class LoadPlansJob(
    private val viewModel: PlanPurchaseViewModel,
    private val plans: MutableState<List<Plan>>,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.plansRepository.fetchPlans()
        }
            .onSuccess { loadedPlans ->
                plans.value = loadedPlans.sortedWith(PlanComparator())
                loading.value = false
            }
            .onFailure {
                // The error message is only written here, so a later successful load leaves any
                // earlier message in place.
                errorMessage.value = "Не удалось загрузить тарифы"
                loading.value = false
            }
    }
}
