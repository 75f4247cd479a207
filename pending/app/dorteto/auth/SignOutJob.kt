package app.dorteto.auth

import androidx.compose.runtime.MutableState

private suspend fun signOutJob(
    viewModel: AuthViewModel,
    isLoadingState: MutableState<Boolean>,
    onSignedOut: () -> Unit
) {
    try {
        viewModel.authRepository.logout()
    } catch (_: Throwable) {
    }
    // Reached even when logout throws, because its errors are ignored.
    isLoadingState.value = false
    onSignedOut()
}
