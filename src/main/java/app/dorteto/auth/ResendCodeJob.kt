package app.dorteto.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ResendCodeJob(
    private val viewModel: AuthViewModel,
    private val qrToken: String,
    private val qrConfirm: Boolean,
    private val resendSentState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    try {
        viewModel.authRepository.approveQr(qrToken, qrConfirm)
    } catch (_: Throwable) {
    }
    // Set even when approveQr throws, because its errors are swallowed.
    resendSentState.value = true
}
}
