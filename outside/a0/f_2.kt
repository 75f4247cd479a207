package a0

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class f_2(
    private val source: j_2,
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = ArrayList<Any?>()
        // The collection never completes normally; it ends only by cancellation.
        (source as l_2).a.collect(I2.k_2(list, 1, state))
    }
}
