/*
 * Shows a password-reset request form with one email field and a send button, and once a request
 * succeeds replaces the form with a notice telling the user to follow the emailed link and come
 * back to log in. The email, sent, loading and error values live in four remembered State objects,
 * which go to SendCodeClickAction together with the coroutine scope and view model; the action
 * does the request work. The composable itself only reads sent and loading. Editing the email
 * clears the error, and the back arrow calls onBack.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorteto.auth.SendCodeClickAction
import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    viewModel: AuthViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    // Held with remember, so these values reset after a configuration change.
    // The State objects are kept beside their delegates so SendCodeClickAction can read and write
    // them directly.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val sentState = remember { mutableStateOf(false) }
    // sent is read-only here. Only SendCodeClickAction, which holds sentState, can switch the
    // screen to the notice, and nothing in this screen switches it back.
    val sent by sentState
    val loadingState = remember { mutableStateOf(false) }
    val loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState

    // The scope is tied to this composable, so any work the action launches in it is cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Восстановление пароля") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            if (sent) {
                Text(
                    "Если такой аккаунт есть, на почту придёт ссылка для сброса пароля. " +
                        "Перейдите по ней в браузере, задайте новый пароль и вернитесь сюда, чтобы войти.",
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                Text(
                    "Пришлём ссылку для сброса пароля на почту",
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // error drives both the error flag and the supporting text, and every keystroke
                // sets it to null, so a stale message disappears on the first edit.
                PasswordTextField(
                    value = email,
                    onValueChange = {
                        email = it
                        error = null
                    },
                    label = "Email",
                    isError = error != null,
                    supportingText = error,
                )
                Spacer(Modifier.height(20.dp))

                // This screen never writes loading; it only passes the value through, so only the
                // action, through loadingState, can change what the button receives.
                PrimaryButton(
                    text = "Отправить ссылку",
                    onClick = {
                        // The previous error is cleared before each attempt. SendCodeAction sends
                        // the trimmed email, shows one message for every failure and clears
                        // loading after either outcome.
                        SendCodeClickAction(scope, errorState, loadingState, viewModel, emailState, sentState).invoke()
                    },
                    loading = loading,
                )
            }
        }
    }
}
