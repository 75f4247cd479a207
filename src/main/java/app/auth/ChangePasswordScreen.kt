/*
 * Builds the change-password form: three masked fields for the current, new and repeated password,
 * one shared error line and a save button. Each field's typed text goes through CodeInputFilter
 * into its own state. All three share one errorState, so the error shown under the last field
 * covers every field. The save button hands all states, the view model and onChanged to
 * PasswordValidateAction, and savingState drives the button's spinner.
 */
package app.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dorteto.auth.AuthViewModel
import app.dorteto.auth.CodeInputFilter
import app.dorteto.auth.PasswordValidateAction
import org.koin.androidx.compose.koinViewModel

/**
 * Changes the password: PasswordValidateAction checks the new one (8 characters, confirmation
 * matches), then PasswordChangeCoroutine sends it with the current one; onChanged runs on success.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(
    onBack: () -> Unit,
    onChanged: () -> Unit,
    viewModel: AuthViewModel = koinViewModel(),
) {
    // Shared with the action so the change request can run after the click returns; it is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val currentPasswordState = remember { mutableStateOf("") }
    val newPasswordState = remember { mutableStateOf("") }
    val confirmPasswordState = remember { mutableStateOf("") }
    // Only the confirmation field displays it, so any error, whichever field it concerns, appears
    // under that last field.
    val errorState = remember { mutableStateOf<String?>(null) }
    // Passed to PasswordValidateAction and read as the button's loading flag, which keeps save
    // from being pressed again while it is true.
    val savingState = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Смена пароля") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                }
            },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
        ) {
            // CodeInputFilter types 1 to 3 store the input as typed and clear the error.
            PasswordTextField(
                value = currentPasswordState.value,
                onValueChange = CodeInputFilter(currentPasswordState, errorState, 1),
                label = "Текущий пароль",
                isPassword = true,
            )
            Spacer(Modifier.height(12.dp))
            PasswordTextField(
                value = newPasswordState.value,
                onValueChange = CodeInputFilter(newPasswordState, errorState, 2),
                label = "Новый пароль",
                isPassword = true,
            )
            Spacer(Modifier.height(12.dp))
            // With no error the supporting line shows the 8-character hint instead, and isError is
            // false, so the hint is not red.
            PasswordTextField(
                value = confirmPasswordState.value,
                onValueChange = CodeInputFilter(confirmPasswordState, errorState, 3),
                label = "Повторите новый пароль",
                isPassword = true,
                isError = errorState.value != null,
                supportingText = errorState.value ?: "Минимум 8 символов",
            )
            Spacer(Modifier.height(20.dp))
            // No enabled condition is set, so save is tappable whenever it is not saving, and
            // empty or short input is left for PasswordValidateAction to reject.
            PrimaryButton(
                text = "Сохранить",
                onClick = PasswordValidateAction(scope, errorState, newPasswordState, confirmPasswordState, savingState, viewModel, currentPasswordState, onChanged),
                loading = savingState.value,
            )
        }
    }
}
