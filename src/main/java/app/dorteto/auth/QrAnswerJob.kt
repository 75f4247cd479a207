package app.dorteto.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class QrAnswerJob(
    private val viewModel: AuthViewModel,
    private val qrToken: String,
    private val approve: Boolean,
    private val answerSentState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    try {
        viewModel.authRepository.approveQr(qrToken, approve)
        // Set only once the answer is sent; after a failure the poller opens the dialog again.
        answerSentState.value = true
    } catch (_: Throwable) {
    }
}
}
