package app.plans

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dorteto.shared.model.Plan
import kotlinx.coroutines.CoroutineScope

class PlansListContent(
    private val plans: MutableState<List<Plan>>,
    private val scope: CoroutineScope,
    private val repository: PlanPurchaseViewModel,
    private val onClose: () -> Unit,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Read once so that keys, content types and item content all index the same list snapshot.
        val currentPlans = plans.value
        // Plan codes serve as lazy-list keys, so they must be unique within the list. Compose
        // rejects duplicate keys.
        val keyFunction: (Any?) -> Any = { plan -> (plan as Plan).code }
        @Suppress("UNCHECKED_CAST")
        val itemContent = composableLambdaInstance(
            -632812321,
            true,
            PlanCardContent(
                currentPlans = currentPlans,
                scope = scope,
                repository = repository,
                onClose = onClose,
                loading = loading,
                errorMessage = errorMessage,
            ),
        ) as @Composable LazyItemScope.(Int) -> Unit
        lazyListScope.items(
            count = currentPlans.size,
            key = KeyMapper(keyFunction, currentPlans),
            contentType = ContentTypeMapper(NullKeyFactory, currentPlans),
            itemContent = itemContent,
        )
    }
}
