/*
 * Sends the password change and maps the result onto screen state: success calls the callback,
 * failure sets an error, and saving ends either way.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ApiException

class PasswordChangeCoroutine(private val viewModel: AuthViewModel, private val currentPasswordField: MutableState<String>, private val newPasswordField: MutableState<String>, private val onSuccess: () -> Unit, private val errorOut: MutableState<String?>, private val savingOut: MutableState<Boolean>) {
    suspend fun run() {
        kotlin.runCatching { viewModel.authRepository.changePassword(currentPasswordField.value, newPasswordField.value) }
            .onSuccess { onSuccess() }
            .onFailure { errorOut.value = if (it is ApiException && it.code == "INVALID_CREDENTIALS") "Неверный текущий пароль" else "Не удалось сохранить пароль" }
        savingOut.value = false
    }
}
