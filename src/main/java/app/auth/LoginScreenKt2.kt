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
import app.auth2.AuthViewModel
import app.auth2.SubmitRecoveryAction
import org.koin.androidx.compose.koinViewModel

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
    // The State objects are kept beside their delegates so SubmitRecoveryAction can read and write
    // them directly.
    val usernameState = remember { mutableStateOf("") }
    var username by usernameState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    val scope = rememberCoroutineScope()

    // stringResource is composable, so it cannot be called inside onClick or the coroutine. The
    // texts are read here during composition.
    val loginFailedText = stringResource(2131624044)
    val emptyFieldsText = stringResource(2131624045)
    val usernameLabel = stringResource(2131624050)
    val passwordLabel = stringResource(2131624051)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(2131624053),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = stringResource(2131624052),
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // Any edit to either field clears the error. The error is shown only on the password
        // field, for both empty input and failed login.
        PasswordTextField(
            value = username,
            onValueChange = {
                username = it
                errorMessage = null
            },
            label = usernameLabel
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
        LinkButton(stringResource(2131623981), onForgotPassword)
        Spacer(Modifier.height(8.dp))
        PrimaryButton(
            text = stringResource(2131623983),
            onClick = {
                if (username.isBlank() || password.isBlank()) {
                    errorMessage = emptyFieldsText
                } else {
                    // The scope is cancelled when LoginScreen leaves composition, which also
                    // cancels a pending login. LoginAction passes the MFA token, channel and
                    // masked target to onMfaRequired; INVALID_CREDENTIALS shows loginFailedText.
                    SubmitRecoveryAction(scope, errorMessageState, isLoadingState, viewModel, onLoginSuccess, onMfaRequired, loginFailedText, "Не удалось связаться с сервером", usernameState, passwordState).invoke()
                }
            },
            loading = isLoading
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 20.dp))
        SecondaryButton(stringResource(2131623986), onTelegramLogin)
        Spacer(Modifier.height(8.dp))
        LinkButton(stringResource(2131623985), onQrLogin)
        LinkButton(stringResource(2131623984), onDeviceCodeLogin)
        Spacer(Modifier.height(20.dp))
        LinkButton(stringResource(2131623982), onGoToRegister)
    }
}
