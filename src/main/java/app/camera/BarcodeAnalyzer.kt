package app.camera

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import app.auth.DispatchingLambda
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

/**
 * The QR scanner's frame analyzer: hands each camera frame to ML Kit and passes the barcodes found
 * to DispatchingLambda kind 0, which calls onScanned once with the first readable value.
 */
class BarcodeAnalyzer(
    private val scanner: BarcodeScanner,
    private val scannedState: MutableState<Boolean>,
    private val onScanned: (String) -> Unit,
) : ImageAnalysis.Analyzer {
    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null) {
            image.close()
            return
        }
        // The frame is closed only once ML Kit is done with it, so KEEP_ONLY_LATEST drops the
        // frames that arrive meanwhile.
        scanner.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes -> DispatchingLambda(onScanned, 0, scannedState)(barcodes) }
            .addOnCompleteListener { image.close() }
    }
}
