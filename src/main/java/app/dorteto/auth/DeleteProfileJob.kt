/*
 * Deletes the profile through profileRepository, then calls onBack; any Throwable,
 * CancellationException included, ends the job without calling it.
 */
package app.dorteto.auth

import kotlinx.coroutines.CoroutineScope

class DeleteProfileJob(
    private val viewModel: AuthViewModel,
    private val onBack: () -> Unit
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    try {
        viewModel.profileRepository.deleteProfile()
    } catch (_: Throwable) {
        // onBack is called only after the delete succeeds.
        return
    }
    onBack()
}
}
