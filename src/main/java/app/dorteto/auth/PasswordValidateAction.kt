/*
 * Validates the new password locally before launching the change request, reporting problems
 * through the same error state the request later uses.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PasswordValidateAction(private val coroutineScope: CoroutineScope, private val passwordError: MutableState<String?>, private val newPasswordField: MutableState<String>, private val confirmPasswordField: MutableState<String>, private val savingOut: MutableState<Boolean>, private val viewModel: AuthViewModel, private val currentPasswordField: MutableState<String>, private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        passwordError.value = null
        when {
            // Checks run in order, so a short mismatched pair such as "abc" and "abd" shows only
            // the length error.
            newPasswordField.value.length < 8 -> passwordError.value = "Минимум 8 символов"
            newPasswordField.value != confirmPasswordField.value -> passwordError.value = "Пароли не совпадают"
            else -> {
                // Set before launch; PasswordChangeCoroutine lowers it after the request ends.
                savingOut.value = true
                coroutineScope.launch { PasswordChangeCoroutine(viewModel, currentPasswordField, newPasswordField, onSuccess, passwordError, savingOut).run() }
            }
        }
    }
}
