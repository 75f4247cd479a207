package app.auth2

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.auth.ListEntry
import app.auth.ListHeader
import ui.VpnViewModel
import app.auth.listItemKey
import app.lifecycle.LifecycleDispatcher
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ExecutorService

/**
 * Returns the view at once. The camera is bound later, when the provider future completes.
 */
class CameraPreviewFactory(
    private val executor: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val scanResultState: MutableState<Boolean>,
    private val onScanResult: (String) -> Unit,
) : (Context) -> PreviewView {
    override fun invoke(ctx: Context): PreviewView {
        val previewView = PreviewView(ctx)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
        // Camera binding runs on the main thread once the provider is ready.
        cameraProviderFuture.addListener(
            BarcodeScanTask(cameraProviderFuture, executor, lifecycleOwner, previewView, scanResultState, onScanResult),
            ContextCompat.getMainExecutor(ctx),
        )
        // The preview stays blank until BarcodeScanTask runs on the main executor.
        return previewView
    }
}

class LoginEffectFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val api: VpnViewModel,
    private val onScanResult: MutableState<Boolean?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Observer added when the effect enters and removed in onDispose, so it never outlives the
     * composition or is registered twice on re-entry.
     */
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleDispatcher(scope, api, onScanResult, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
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
        // The header is always the first item, even when the list is empty.
        scope.item { ListHeader(onHeaderAction) }
        val items = itemsState.value
        // Keys from listItemKey must be distinct; Compose lazy lists throw on duplicate keys.
        // Stable keys keep item state when the list reorders.
        scope.items(items, key = { listItemKey(it) }) { item -> ListEntry(item, onItemClick, selectedState) }
    }
}
