package app.dorteto.auth

import androidx.compose.runtime.MutableState

private suspend fun resendCodeJob(
    viewModel: AuthViewModel,
    qrToken: String,
    qrConfirm: Boolean,
    resendSentState: MutableState<Boolean>
) {
    try {
        viewModel.authRepository.approveQr(qrToken, qrConfirm)
    } catch (_: Throwable) {
    }
    // Set even when approveQr throws, because its errors are swallowed.
    resendSentState.value = true
}
