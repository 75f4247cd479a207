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
import app.auth2.AuthViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Registers with the trimmed email and reports success through onRegistered. Any exception message
 * from the request is shown under the password field.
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
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var registerEnabled by remember { mutableStateOf(false) }
    var passwordError by remember { mutableStateOf<String?>(null) }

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
                scope.launch {
                    // registerEnabled drives the button's loading state for the length of the
                    // request.
                    registerEnabled = true
                    try {
                        // The email is trimmed both here and for onRegistered, so both get the
                        // same value. The password is sent as typed.
                        viewModel.register(email.trim(), password)
                        onRegistered(email.trim())
                    } catch (e: Exception) {
                        // If the exception has no message, passwordError stays null and the field
                        // shows the default hint instead of an error.
                        passwordError = e.message
                    }

                    // This runs after both success and a caught failure, so the button always
                    // leaves its loading state.
                    registerEnabled = false
                }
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
