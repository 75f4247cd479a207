/*
 * Runs one login attempt and routes the result: tokens call onSuccess, and an MFA challenge passes
 * its token, channel and masked target to onMfaRequired. An ApiException with code
 * INVALID_CREDENTIALS shows the fixed message, any other ApiException shows its own message, and
 * any other Exception shows the generic one.
 */
package app.auth

import api.MfaRequired
import api.TokensSuccess
import app.dorteto.shared.model.ApiException
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoginAction(private val viewModel: AuthViewModel, private val onSuccess: () -> Unit, private val onMfaRequired: (String, String, String) -> Unit, private val invalidCredentialsMessage: String, private val genericErrorMessage: String, private val emailState: MutableState<String>, private val passwordState: MutableState<String>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { try {
        // Only the email is trimmed; the password is sent exactly as typed.
        val result = viewModel.authRepository.login(emailState.value.trim(), passwordState.value)
        when (result) {
            is TokensSuccess -> onSuccess()
            is MfaRequired -> onMfaRequired(result.details.mfaToken, result.details.channel, result.details.maskedTarget)
        }
    } catch (e: ApiException) { errorState.value = if (e.code == "INVALID_CREDENTIALS") invalidCredentialsMessage else e.message }
    catch (_: Exception) { errorState.value = genericErrorMessage }
    finally { loadingState.value = false }
}
}
