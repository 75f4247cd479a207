package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

/**
 * Registers with the trimmed email and reports success through onRegistered. A password under 8
 * characters and any failure of the request are shown under the password field.
 */
@Composable
fun RegisterScreen(
    viewModel: AuthViewModel = koinViewModel(),
    onRegistered: (String) -> Unit,
    onGoToLogin: () -> Unit,
) {
    // The scope is tied to this composition, so leaving the screen cancels a pending register
    // call.
    val scope = rememberCoroutineScope()
    // The State objects are kept beside their delegates so AuthSubmitAction can read and write them
    // directly.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val registerEnabledState = remember { mutableStateOf(false) }
    val registerEnabled by registerEnabledState
    val passwordErrorState = remember { mutableStateOf<String?>(null) }
    var passwordError by passwordErrorState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text("Создать аккаунт", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineLarge)
        Text(
            "Один аккаунт — все устройства",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Editing either field clears passwordError, so an error disappears on the next keystroke.
        PasswordTextField(
            value = email,
            onValueChange = {
                email = it
                passwordError = null
            },
            label = "Email",
        )
        Spacer(Modifier.height(12.dp))
        PasswordTextField(
            value = password,
            onValueChange = {
                password = it
                passwordError = null
            },
            label = "Пароль",
            isPassword = true,
            isError = passwordError != null,
            supportingText = passwordError ?: "Минимум 8 символов",
        )
        Spacer(Modifier.height(20.dp))
        PrimaryButton(
            text = "Создать аккаунт",
            onClick = {
                // registerEnabled drives the button's loading state for the length of the
                // request. RegisterWithEmail trims the email both for the request and for
                // onRegistered, sends the password as typed and always clears the loading state.
                AuthSubmitAction(scope, passwordErrorState, passwordState, registerEnabledState, viewModel, onRegistered, emailState).invoke()
            },
            loading = registerEnabled,
        )
        Spacer(Modifier.height(16.dp))
        LinkButton(
            text = "Уже есть аккаунт? Войти",
            onClick = onGoToLogin,
        )
    }
}
