package app.auth2

import app.auth.setBooleanState
import app.dorteto.shared.model.ApiException
import v0.MutableState

internal class VerifyCodeAction(private val viewModel: AuthViewModel, private val email: String, private val onSuccess: () -> Unit, private val codeState: MutableState<String>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) {
    suspend operator fun invoke() {
        // ApiException is caught first, so any API rejection reads as a wrong code and other
        // failures read as a connection problem.
        try {
            viewModel.authRepository.verifyMfa(email, codeState.value)
            // This runs only when verifyMfa returns without throwing.
            onSuccess()
        } catch (e: ApiException) {
            errorState.value = "Неверный код"
        } catch (e: Exception) {
            errorState.value = "Не удалось связаться с сервером"
        } finally {
            loadingState.setBooleanState(false)
        }
    }
}
