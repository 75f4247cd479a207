package app.plans

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Plan
import kotlinx.coroutines.CoroutineScope

class PlansListContent(
    private val plans: MutableState<List<Plan>>,
    private val scope: CoroutineScope,
    private val viewModel: PlanPurchaseViewModel,
    private val onClose: () -> Unit,
    // The code of the plan being bought, null when none is.
    private val loading: MutableState<String?>,
    private val errorMessage: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Read once so that keys, content types and item content all index the same list snapshot.
        val currentPlans = plans.value
        // Plan codes serve as lazy-list keys, so they must be unique within the list. Compose
        // rejects duplicate keys.
        val keyFunction: (Any?) -> Any = { plan -> (plan as Plan).code }
        val itemContent = PlanCardContent(
                currentPlans = currentPlans,
                scope = scope,
                viewModel = viewModel,
                onClose = onClose,
                loading = loading,
                errorMessage = errorMessage,
            )
        lazyListScope.items(
            count = currentPlans.size,
            key = KeyMapper(keyFunction, currentPlans),
            contentType = ContentTypeMapper(NullContentType, currentPlans),
            // A lambda around the card: a ComposableLambda cast to a four-argument function type
            // fails Kotlin's arity check, since it counts as a two-argument one.
            itemContent = { index -> itemContent(this, index) },
        )
    }
}
