package app.auth

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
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
        // CameraX that is not set up (no camera2 configuration) throws here; the preview then stays
        // blank instead of failing the screen.
        val cameraProviderFuture = try { ProcessCameraProvider.getInstance(ctx) } catch (_: IllegalStateException) { return previewView }
        // Camera binding runs on the main thread once the provider is ready.
        cameraProviderFuture.addListener(
            BarcodeScanTask(cameraProviderFuture, executor, lifecycleOwner, previewView, scanResultState, onScanResult),
            ContextCompat.getMainExecutor(ctx),
        )
        // The preview stays blank until BarcodeScanTask runs on the main executor.
        return previewView
    }
}
