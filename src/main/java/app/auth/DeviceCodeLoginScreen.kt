package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dorteto.R
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the device-login code that StatusPoller requests, or an error or code-expired message in
 * its place. It calls onLoginSuccess once the code is approved and onBack from the app bar or the
 * back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceCodeLoginScreen(
    viewModel: AuthViewModel = koinViewModel(),
    onLoginSuccess: () -> Unit,
    onBack: () -> Unit,
) {
    val userCodeState = remember { mutableStateOf<String?>(null) }
    var userCode by userCodeState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    val codeExpiredState = remember { mutableStateOf(false) }
    val codeExpired by codeExpiredState

    // Keyed on Unit, so login starts once each time the screen enters composition. StatusPoller
    // requests the code (userCode stays null, keeping the spinner, until it arrives), claims it every
    // 3 s until the approval arrives or the code expires, and stops when the screen leaves
    // composition and the effect is cancelled.
    LaunchedEffect(Unit) {
        with(StatusPoller(viewModel, onLoginSuccess, errorMessageState, userCodeState, codeExpiredState)) { poll() }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Вход") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Branch order sets priority: an error hides everything else, then the expired
                // message, then the code. errorMessage is never cleared.
                when {
                    errorMessage != null -> {
                        // The !! is needed because a delegated var cannot be smart-cast after the
                        // null check.
                        Text(errorMessage!!, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                    }
                    codeExpired -> {
                        Text(
                            stringResource(R.string.login_code_expired),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Spacer(Modifier.height(16.dp))
                        SecondaryButton(stringResource(R.string.back), onBack)
                    }
                    userCode == null -> {
                        CircularProgressIndicator()
                    }
                    else -> {
                        Text(
                            stringResource(R.string.login_your_code),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Spacer(Modifier.height(28.dp))
                        // A code "AB12" is shown as "A  B  1  2", with two spaces between
                        // characters.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(20.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .padding(vertical = 28.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Characters of the code spaced apart for readability
                            Text(
                                userCode!!.toCharArray().joinToString("  "),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 44.sp,
                                letterSpacing = 2.sp,
                                style = MaterialTheme.typography.headlineLarge,
                            )
                        }
                        Spacer(Modifier.height(24.dp))
                        Text(
                            stringResource(R.string.login_your_code_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(12.dp))
                        // This spinner stays under the code to show the login is still pending.
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
