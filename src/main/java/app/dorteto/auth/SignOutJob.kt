/*
 * Logs out through the auth repository, then clears the loading flag and calls the sign-out
 * callback, even when logout throws.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SignOutJob(
    private val onSignedOut: () -> Unit,
    private val viewModel: AuthViewModel,
    private val isLoadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    try {
        viewModel.authRepository.logout()
    } catch (_: Throwable) {
    }
    isLoadingState.value = false
    onSignedOut()
}
}
