/*
 * Fetches the profile through the view model's repository and stores it in the given state only on
 * success.
 */
package ui

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.Profile
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the profile into [profileState]; failures are ignored.
 */
suspend fun CoroutineScope.loadProfile(
        viewModel: VpnViewModel,
        profileState: MutableState<Profile?>
) {
    // runCatching swallows any thrown exception, which leaves profileState at its previous value.
    runCatching { viewModel.profileRepository.getProfile() }
            .onSuccess { profileState.value = it }
}
