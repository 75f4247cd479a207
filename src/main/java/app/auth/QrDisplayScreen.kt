package app.auth

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dorteto.auth.ApprovalPoller
import app.dorteto.auth.AuthViewModel
import app.dorteto.auth.QrAnswerButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.koin.androidx.compose.koinViewModel

/**
 * Shows a QR code for logging in on another device. ApprovalPoller reads the code's status every
 * 2 s; "awaiting_approval" opens the confirm dialog, whose buttons approve or deny the login
 * (QrAnswerButton → QrAnswerAction → QrAnswerJob → approveQr); "approved" or "denied" ends
 * the wait.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QrDisplayScreen(
    onBack: () -> Unit,
    viewModel: AuthViewModel = koinViewModel(),
) {
    val scope = rememberCoroutineScope()
    val qrTokenState = remember { mutableStateOf<String?>(null) }
    val qrBitmapState = remember { mutableStateOf<ImageBitmap?>(null) }
    val errorState = remember { mutableStateOf<String?>(null) }
    // Set once the status is "approved" or "denied"; polling stops then.
    val finishedState = remember { mutableStateOf(false) }
    // Each failed status request ends a polling run and counts here, which starts the next run.
    val retryCounter = remember { mutableIntStateOf(0) }
    val awaitingApprovalState = remember { mutableStateOf(false) }
    // Set once the approve or deny request has been sent, so the dialog stays closed.
    val answeredState = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        try {
            val qr = viewModel.authRepository.createQr()
            qrBitmapState.value = qrCodeBitmap(qr.qrToken)
            qrTokenState.value = qr.qrToken
        } catch (_: Exception) {
            errorState.value = "Не удалось получить QR-код"
        }
    }
    LaunchedEffect(qrTokenState.value, retryCounter.intValue, ApprovalPoller(qrTokenState, finishedState, viewModel, retryCounter, awaitingApprovalState))

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Вход на другом устройстве") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                }
            },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val error = errorState.value
            val bitmap = qrBitmapState.value
            when {
                error != null -> Text(error, color = MaterialTheme.colorScheme.error)
                finishedState.value -> Text("Запрос на вход обработан", style = MaterialTheme.typography.titleMedium)
                bitmap == null -> CircularProgressIndicator()
                else -> {
                    Text(
                        "Отсканируйте код на новом устройстве: «Войти по QR-коду»",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(20.dp))
                    Image(bitmap, contentDescription = null, modifier = Modifier.size(260.dp))
                }
            }
        }
    }

    if (awaitingApprovalState.value && !answeredState.value) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Подтвердить вход?") },
            text = { Text("Другое устройство пытается войти в ваш аккаунт по этому коду.") },
            // Mode 0 approves, mode 1 denies; both close the dialog first.
            confirmButton = { QrAnswerButton(0, viewModel, scope, qrTokenState, awaitingApprovalState, answeredState).invoke(currentComposer, 0) },
            dismissButton = { QrAnswerButton(1, viewModel, scope, qrTokenState, awaitingApprovalState, answeredState).invoke(currentComposer, 0) },
        )
    }
}

/** Draws text as a black-on-white QR code, size pixels square. */
private fun qrCodeBitmap(text: String, size: Int = 512): ImageBitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) android.graphics.Color.BLACK else android.graphics.Color.WHITE }
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
    return bitmap.asImageBitmap()
}
