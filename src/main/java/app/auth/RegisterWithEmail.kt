/*
 * Registers an account with the trimmed email and the password as typed, then passes the trimmed
 * email to onSuccess. Known ApiException codes map to specific messages, and other codes fall back
 * to the exception's own message. Any other exception gives a connection message.
 */
package app.auth

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ApiException
import kotlinx.coroutines.CoroutineScope

class RegisterWithEmail(
    private val viewModel: AuthViewModel,
    private val onSuccess: (String) -> Unit,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The password is not trimmed, so leading or trailing spaces remain part of it.
            viewModel.authRepository.register(emailState.value.trim(), passwordState.value)
            onSuccess(emailState.value.trim())
        } catch (e: ApiException) {
            val message = when (e.code) {
                "EMAIL_ALREADY_EXISTS" -> "Этот email уже зарегистрирован — попробуйте войти"
                "VALIDATION_ERROR" -> "Проверьте правильность email и пароля"
                else -> e.message
            }
            errorState.value = message
        } catch (e: Exception) {
            errorState.value = "Не удалось связаться с сервером"
        } finally {
            // loadingState is reset whether registration succeeds or fails.
            loadingState.value = false
        }
    }
}
