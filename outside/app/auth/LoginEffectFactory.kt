/*
 * Two function objects for Compose live here. LoginEffectFactory is a DisposableEffect body that
 * attaches a LifecycleDispatcher to lifecycleOwner and removes it on dispose. ListColumnContent is
 * a LazyColumn body that emits one header and then one keyed entry for each element in itemsState.
 */
package app.auth

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import ui.VpnViewModel
import app.lifecycle.LifecycleDispatcher
import kotlinx.coroutines.CoroutineScope

class LoginEffectFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val api: VpnViewModel,
    private val onScanResult: MutableState<Boolean?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleDispatcher(scope, api, onScanResult, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Pairing removeObserver with the earlier addObserver means a restarted or left effect
        // leaves no stale observer on the lifecycle.
        return it.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

class ListColumnContent(
    private val onHeaderAction: () -> Unit,
    private val itemsState: MutableState<List<Any>>,
    private val onItemClick: (Any) -> Unit,
    private val selectedState: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { ListHeader(onHeaderAction) }
        val items = itemsState.value
        // The list is read from itemsState on each invocation. The key function lets the lazy list
        // keep each entry's identity when the list is replaced or reordered.
        scope.items(items, key = { listItemKey(it) }) { item -> ListEntry(item, onItemClick, selectedState) }
    }
}
