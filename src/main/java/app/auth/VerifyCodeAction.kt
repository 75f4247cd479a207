/*
 * Sends the entered code together with the MFA token and calls onSuccess unless verifyMfa throws.
 * An ApiException shows a wrong-code message, any other Exception shows a connection-failure
 * message, and loadingState is cleared on every exit.
 */
package app.auth

import app.dorteto.shared.model.ApiException
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class VerifyCodeAction(private val viewModel: AuthViewModel, private val mfaToken: String, private val onSuccess: () -> Unit, private val codeState: MutableState<String>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.authRepository.verifyMfa(mfaToken, codeState.value)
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
