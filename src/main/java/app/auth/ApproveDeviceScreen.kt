/*
 * Lets a signed-in user approve another device's login by typing the code that device shows. The
 * screen has two states: the form, and a done message with a back button once successState turns
 * true. CodeInputFilter writes typed text into codeState and errorState. ApproveDeviceAction takes
 * the same states plus loadingState and the view model, so it can send the code and set either
 * success or an error.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorteto.R
import app.dorteto.auth.CodeInputFilter
import app.dorteto.auth.ApproveDeviceAction
import org.koin.androidx.compose.koinViewModel

/**
 * Approves a device-code login from this logged-in device: the code the new device shows (6 letters
 * or digits, CodeInputFilter type 0) goes to AuthApi.approve through ApproveDeviceAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApproveDeviceScreen(
    onBack: () -> Unit,
    viewModel: AuthViewModel = koinViewModel(),
) {
    val scope = rememberCoroutineScope()
    // Starts empty, so the submit button stays disabled until the code reaches exactly 6
    // characters.
    val codeState = remember { mutableStateOf("") }
    val errorState = remember { mutableStateOf<String?>(null) }
    val loadingState = remember { mutableStateOf(false) }
    // Once true, the form is replaced by the done message and a back button.
    val successState = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.approve_device_title)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                }
            },
        )
        Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            if (successState.value) {
                Text(stringResource(R.string.approve_device_done), style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(20.dp))
                SecondaryButton(stringResource(R.string.back), onBack)
            } else {
                Text(
                    stringResource(R.string.approve_device_hint),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The code goes in the same single-line field as passwords, but with isPassword
                // left false it stays visible; an error text turns the field red and shows under
                // it.
                PasswordTextField(
                    value = codeState.value,
                    onValueChange = CodeInputFilter(codeState, errorState, 0),
                    label = stringResource(R.string.approve_device_code_label),
                    isError = errorState.value != null,
                    supportingText = errorState.value,
                )
                Spacer(Modifier.height(20.dp))
                // Enabled only at exactly 6 characters, so 5 typed keeps it off; while
                // loadingState is true PrimaryButton also blocks clicks and shows a spinner, so
                // one code cannot be sent twice at once.
                PrimaryButton(
                    text = stringResource(R.string.approve_device_submit),
                    onClick = ApproveDeviceAction(scope, loadingState, viewModel, codeState, successState, errorState),
                    loading = loadingState.value,
                    enabled = codeState.value.length == 6,
                )
            }
        }
    }
}
