package app.auth

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ApiException
import kotlinx.coroutines.CoroutineScope

/**
 * The e-mail verification job that AuthSubmitAction case 1 launches: sends the emailed code with
 * the address, and AuthApi.verifyEmail saves the tokens it returns.
 */
class VerifyEmailAction(private val viewModel: AuthViewModel, private val email: String, private val onSuccess: () -> Unit, private val codeState: MutableState<String>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // As in VerifyCodeAction: an API rejection reads as a wrong code, anything else as a
        // connection problem.
        try {
            viewModel.authRepository.verifyEmail(email, codeState.value)
            onSuccess()
        } catch (e: ApiException) {
            errorState.value = "Неверный код"
        } catch (e: Exception) {
            errorState.value = "Не удалось связаться с сервером"
        } finally {
            loadingState.value = false
        }
    }
}
