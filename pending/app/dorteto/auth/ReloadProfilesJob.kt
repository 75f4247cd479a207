package app.dorteto.auth

private suspend fun reloadProfilesJob(
    viewModel: AuthViewModel,
    onBack: () -> Unit
) {
    try {
        viewModel.profileRepository.deleteProfile()
    } catch (_: Throwable) {
        // onBack is called only after the delete succeeds.
        return
    }
    onBack()
}
