/*
 * Shows the second-factor login step: a heading, a line saying where the code was sent, a code
 * field and a confirm button. The typed code, the loading flag and the error message live in
 * remembered state. Editing the field clears the error. The button passes the state holders, the
 * scope, username and onVerified to AuthSubmitAction, which carries out the submission.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

@Composable
fun VerifyCodeScreen(
    username: String,
    method: String,
    maskedInfo: String,
    viewModel: AuthViewModel = koinViewModel(),
    onVerified: () -> Unit
) {
    // The State objects are kept beside their delegates so AuthSubmitAction can read and write them
    // directly.
    val codeState = remember { mutableStateOf("") }
    // code and error are var delegates because the field's callback writes them. This screen only
    // reads isLoading, and any change to it has to go through isLoadingState.
    var code by codeState
    val isLoadingState = remember { mutableStateOf(false) }
    val isLoading by isLoadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // This scope is handed to AuthSubmitAction so the request runs outside the click handler.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Подтверждение входа",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            "Код отправлен ${if (method == "email") "на $maskedInfo" else "в Telegram"}.",
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        PasswordTextField(
            value = code,
            onValueChange = {
                code = it
                error = null
            },
            label = "6-значный код или backup-код",
            isError = error != null,
            supportingText = error
        )
        Spacer(Modifier.height(20.dp))
        // The button shows progress while isLoading is true, and it stays disabled until the code
        // contains at least one non-whitespace character.
        PrimaryButton(
            text = "Подтвердить",
            onClick = {
                // The coroutine is tied to this composition, so leaving the screen cancels a
                // pending request. VerifyCodeAction sends the code with the MFA token (username);
                // an API rejection shows "Неверный код", any other failure a connection error.
                AuthSubmitAction(scope, isLoadingState, viewModel, username, onVerified, codeState, errorState, 0).invoke()
            },
            loading = isLoading,
            enabled = code.isNotBlank()
        )
    }
}
