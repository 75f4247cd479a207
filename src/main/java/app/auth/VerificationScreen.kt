/*
 * Shows the email-verification step: a heading, the address the code was sent to, a field for a
 * six-digit code and a confirm button. Typing keeps at most six digits and clears any error. The
 * button is enabled only at exactly six digits and passes the scope, view model, email, onVerified
 * and the three state objects to AuthSubmitAction. Results come back through those same state
 * objects, which drive the field's error display and the button's loading flag.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

@Composable
fun EmailCodeScreen(
    email: String,
    viewModel: AuthViewModel = koinViewModel(),
    onVerified: () -> Unit,
) {
    // The State objects are kept beside their delegates so AuthSubmitAction can read and write them
    // directly.
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    val loadingState = remember { mutableStateOf(false) }
    // This composable only reads loading. It changes only through code that holds loadingState.
    val loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // The scope is tied to this composable, so coroutines started on it are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
    ) {
        Text(
            "Подтверждение email",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            "Код отправлен на $email. Действует 15 минут.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp)
        )

        PasswordTextField(
            value = code,
            onValueChange = { value ->
                code = value.filter { it.isDigit() }.take(6)
                error = null
            },
            label = "6-значный код",
            isError = error != null,
            supportingText = error
        )

        Spacer(Modifier.height(20.dp))

        PrimaryButton(
            text = "Подтвердить",
            onClick = {
                error = null
                // VerifyEmailAction sends the code with the email; a rejected code and a
                // connection failure get their own texts, and loading is reset after either outcome.
                AuthSubmitAction(scope, loadingState, viewModel, email, onVerified, codeState, errorState, 1).invoke()
            },
            loading = loading,
            enabled = code.length == 6,
        )
    }
}
