/*
 * Asks the repository to send a password reset for the trimmed email, then marks success or shows
 * an error, and finally clears the loading flag.
 */
package app.auth

import androidx.compose.runtime.MutableState

internal class SendCodeAction(private val viewModel: AuthViewModel, private val emailState: MutableState<String>, private val successState: MutableState<Boolean>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) {
    suspend fun run() {
        // Every failure shows the same message, and loadingState is cleared on both paths.
        val hasError = runCatching {
            viewModel.authRepository.requestPasswordReset(emailState.value.trim())
        }.isFailure
        // This class only ever sets successState to true and never resets it to false.
        if (!hasError) successState.value = true
        else errorState.value = "Не удалось отправить, попробуйте позже"
        loadingState.value = false
    }
}
