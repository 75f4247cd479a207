/*
 * Renders the sign-in screen with email and password fields, a submit button, and links to
 * password reset, registration and three other sign-in methods, each handed to a callback from the
 * caller. Input, loading and error values live in remembered State objects. On submit, blank
 * fields are caught locally; otherwise those State objects, the view model, both result callbacks
 * and two error texts go to LoginSubmitAction. Any edit to either field clears the shown error,
 * which appears only under the password field.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dorteto.R
import org.koin.androidx.compose.koinViewModel

/**
 * onMfaRequired is the only callback that takes data: three strings forwarded by
 * LoginSubmitAction. The other callbacks take no arguments and are wired straight to buttons.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onMfaRequired: (String, String, String) -> Unit,
    onGoToRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    onTelegramLogin: () -> Unit,
    onQrLogin: () -> Unit,
    onDeviceCodeLogin: () -> Unit,
    viewModel: AuthViewModel = koinViewModel(),
) {
    // remember keeps these values across recomposition, but they are lost when the activity is
    // recreated.
    // The State objects are kept beside their delegates so LoginSubmitAction can read and write
    // them directly.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    val scope = rememberCoroutineScope()

    // These texts are resolved during composition because stringResource is a composable call and
    // cannot run inside the onClick lambda. The resolved strings are captured for later use by the
    // handlers.
    val loginFailedText = stringResource(R.string.login_error_invalid_credentials)
    val emptyFieldsText = stringResource(R.string.login_error_empty_fields)
    val emailLabel = stringResource(R.string.login_label_email)
    val passwordLabel = stringResource(R.string.login_label_password)

    // verticalScroll comes before padding, so the 24dp inset sits inside the scrolled content, and
    // the whole form scrolls when it is taller than the available height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.login_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = stringResource(R.string.login_subtitle),
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // The email field gets no error flag. errorMessage shows under the password field even
        // when the blank check fails only because the email is empty.
        PasswordTextField(
            value = email,
            onValueChange = {
                email = it
                errorMessage = null
            },
            label = emailLabel
        )
        Spacer(Modifier.height(12.dp))
        PasswordTextField(
            value = password,
            onValueChange = {
                password = it
                errorMessage = null
            },
            label = passwordLabel,
            isPassword = true,
            isError = errorMessage != null,
            supportingText = errorMessage
        )
        LinkButton(stringResource(R.string.login_action_forgot_password), onForgotPassword)
        Spacer(Modifier.height(8.dp))
        // isLoading is only read here and passed to the button. Only LoginSubmitAction, which
        // holds isLoadingState, can change it.
        PrimaryButton(
            text = stringResource(R.string.login_action_submit),
            onClick = {
                if (email.isBlank() || password.isBlank()) {
                    // isBlank treats whitespace-only input as empty. For example, an email of
                    // three spaces shows emptyFieldsText and starts no request.
                    errorMessage = emptyFieldsText
                } else {
                    // The scope is cancelled when LoginScreen leaves composition, which also
                    // cancels a pending login. LoginAction passes the MFA token, channel and
                    // masked target to onMfaRequired; INVALID_CREDENTIALS shows loginFailedText.
                    LoginSubmitAction(scope, errorMessageState, isLoadingState, viewModel, onLoginSuccess, onMfaRequired, loginFailedText, "Не удалось связаться с сервером", emailState, passwordState).invoke()
                }
            },
            loading = isLoading
        )
        // The divider separates password sign-in from the alternative methods below. Those methods
        // bypass the form and its state entirely.
        HorizontalDivider(modifier = Modifier.padding(vertical = 20.dp))
        SecondaryButton(stringResource(R.string.login_action_telegram), onTelegramLogin)
        Spacer(Modifier.height(8.dp))
        LinkButton(stringResource(R.string.login_action_qr), onQrLogin)
        LinkButton(stringResource(R.string.login_action_device_code), onDeviceCodeLogin)
        Spacer(Modifier.height(20.dp))
        LinkButton(stringResource(R.string.login_action_register), onGoToRegister)
    }
}
