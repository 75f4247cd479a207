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
        // Set only once the answer is sent; after a failure the poller opens the dialog again.
        resendSentState.value = true
    } catch (_: Throwable) {
    }
}
}
