/*
 * Coroutine job that fetches the profile once and stores it in the shared state. Any failure is
 * swallowed, so the state keeps its previous value.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Profile
import kotlinx.coroutines.CoroutineScope

class LoadProfileJob(
    private val viewModel: AuthViewModel,
    private val profileState: MutableState<Profile?>
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    try {
        profileState.value = viewModel.profileRepository.getProfile()
    } catch (_: Throwable) {
    }
}
}
