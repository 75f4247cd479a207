/*
 * A Runnable sets up a back-camera preview and barcode analysis, meant to run once the camera
 * provider future can be read. run blocks on the future and attaches a Preview to previewView. It
 * also routes frames, on executor, to a BarcodeAnalyzer that shares scanResultState and
 * onScanResult. It then binds both use cases to lifecycleOwner, so the camera stops and starts
 * with that lifecycle.
 */
package app.auth

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import app.camera.BarcodeAnalyzer
import java.util.concurrent.ExecutorService

class BarcodeScanTask(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val executor: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val scanResultState: MutableState<Boolean>,
    private val onScanResult: (String) -> Unit,
) : Runnable {
    override fun run() {
        // Without a usable camera the provider fails or no back camera binds; the preview then stays
        // blank instead of failing on the main thread.
        val provider = try { cameraProviderFuture.get() } catch (_: Exception) { return }
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val scanner = BarcodeScanning.getClient()
        val analyzer = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analyzer.setAnalyzer(executor, BarcodeAnalyzer(scanner, scanResultState, onScanResult))
        // Use cases bound by an earlier run are cleared before the new preview and analyzer are
        // bound.
        provider.unbindAll()
        try { provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analyzer) } catch (_: IllegalArgumentException) {}
    }
}
