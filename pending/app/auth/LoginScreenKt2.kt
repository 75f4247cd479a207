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
import kotlinx.coroutines.launch
import app.auth2.AuthViewModel
import login.LoginResult
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoginScreen(
    viewModel: AuthViewModel = koinViewModel(),
    onLoginSuccess: () -> Unit,
    onMfaRequired: (String, String, String) -> Unit,
    onGoToRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    onTelegramLogin: () -> Unit,
    onQrLogin: () -> Unit,
    onDeviceCodeLogin: () -> Unit,
) {
    // remember keeps these values across recomposition, but they are lost when the activity is
    // recreated.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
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
        AuthTextField(
            value = username,
            onValueChange = {
                username = it
                errorMessage = null
            },
            label = usernameLabel
        )
        Spacer(Modifier.height(12.dp))
        AuthTextField(
            value = password,
            onValueChange = {
                password = it
                errorMessage = null
            },
            label = passwordLabel,
            isPassword = true,
            isError = errorMessage != null,
            errorText = errorMessage
        )
        AuthTextButton(stringResource(2131623981), onForgotPassword)
        Spacer(Modifier.height(8.dp))
        AuthPrimaryButton(
            text = stringResource(2131623983),
            onClick = {
                if (username.isBlank() || password.isBlank()) {
                    errorMessage = emptyFieldsText
                } else {
                    // The scope is cancelled when LoginScreen leaves composition, which also
                    // cancels a pending login.
                    scope.launch {
                        errorMessage = null
                        isLoading = true
                        // MfaRequired passes the token, the username and the password, in that
                        // order. An Error with a null message falls back to loginFailedText.
                        when (val result = viewModel.login(username, password)) {
                            is LoginResult.Success -> onLoginSuccess()
                            is LoginResult.MfaRequired -> onMfaRequired(result.mfaToken, username, password)
                            is LoginResult.Error -> errorMessage = result.message ?: loginFailedText
                        }
                        // This runs after every branch, including after onLoginSuccess or
                        // onMfaRequired returns.
                        isLoading = false
                    }
                }
            },
            isLoading = isLoading
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 20.dp))
        AuthOutlinedButton(stringResource(2131623986), onTelegramLogin)
        Spacer(Modifier.height(8.dp))
        AuthTextButton(stringResource(2131623985), onQrLogin)
        AuthTextButton(stringResource(2131623984), onDeviceCodeLogin)
        Spacer(Modifier.height(20.dp))
        AuthTextButton(stringResource(2131623982), onGoToRegister)
    }
}
