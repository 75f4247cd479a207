package app.dorteto.auth

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Profile

private suspend fun loadProfileJob(
    viewModel: AuthViewModel,
    profileState: MutableState<Profile?>
) {
    try {
        // On failure the previous profile value is kept.
        profileState.value = viewModel.profileRepository.getProfile()
    } catch (_: Throwable) {
    }
}
