/*
 * Signs in through a Telegram bot by fetching a login token, opening Telegram and waiting for the
 * server's verdict on that token. Two effects share the screen's state: the first fills loginToken
 * or errorMsg, and the second, keyed on loginToken and loginStarted, calls awaitTelegramLogin and
 * records its status. The when block then picks one of four views from errorMsg, loginStarted and
 * that status, in that order of priority. openTelegramBot builds the link that both retry buttons
 * open.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TelegramLoginScreen(
    viewModel: AuthViewModel = koinViewModel(),
    onLoginSuccess: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // TelegramLogin writes this state, and reading it through the delegate makes the token a key
    // of the waiting effect.
    val loginTokenState = remember { mutableStateOf<String?>(null) }
    val loginToken by loginTokenState
    // Starts as "pending" so the spinner view shows before any answer arrives.
    var telegramLogin = remember { mutableStateOf("pending") }
    val errorMsgState = remember { mutableStateOf<String?>(null) }
    val errorMsg by errorMsgState
    // Becomes true only after a wait ends with "pending", which switches the screen to the retry
    // view.
    var loginStarted = remember { mutableStateOf(false) }

    // Получаем токен при открытии
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. TelegramLogin stores the token and opens
        // Telegram only after it arrives. A failure here sets errorMsg, which takes priority over
        // every other state below.
        TelegramLogin(viewModel, loginTokenState, context, errorMsgState).run(this)
    }

    // Ждём подтверждения входа
    LaunchedEffect(loginToken, loginStarted.value) {
        // Keyed on loginToken, so the first run sees null and returns. The effect runs again once
        // the token is set, and again when the retry button clears loginStarted.
        val token = loginToken ?: return@LaunchedEffect
        // When loginStarted turns true the effect is restarted by its key change, and this guard
        // ends it at once instead of waiting again.
        if (loginStarted.value) return@LaunchedEffect
        // The result is treated as a plain status string: "pending" means no confirmation came,
        // "denied" means no linked account, and anything else is taken as success.
        val status = viewModel.awaitTelegramLogin(token)
        telegramLogin.value = status
        // For example, a "pending" result sets loginStarted, the effect restarts and stops at the
        // guard, and the when block shows the retry view.
        if (status == "pending") {
            loginStarted.value = true
        } else if (status != "denied") {
            onLoginSuccess()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Telegram") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The branches are checked in order, so an error hides every other view and a
            // timed-out wait takes priority over a denied status.
            when {
                errorMsg != null -> {
                    Text(errorMsg!!, color = MaterialTheme.colorScheme.error)
                }

                loginStarted.value -> {
                    Text(
                        "Не дождались подтверждения",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Откройте Telegram и подтвердите вход в чате с ботом ещё раз",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(20.dp))
                    // Clearing loginStarted brings back the spinner view and restarts the wait. The
                    // same loginToken is sent again.
                    PrimaryButton(
                        text = "Открыть Telegram ещё раз",
                        onClick = {
                            loginStarted.value = false
                            openTelegramBot(context, loginToken ?: "")
                        },
                    )
                }

                // No retry button here, since the same token would get the same answer until
                // Telegram is linked to the account.
                telegramLogin.value == "denied" -> {
                    Text("Аккаунт не привязан к этому Telegram", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Сначала привяжите Telegram к аккаунту в приложении: Профиль → Telegram",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                else -> {
                    CircularProgressIndicator()
                    Spacer(Modifier.height(20.dp))
                    Text(
                        "Открыт Telegram — подтвердите вход в чате с ботом",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(24.dp))
                    LinkButton(
                        text = "Открыть Telegram ещё раз",
                        onClick = { openTelegramBot(context, loginToken ?: "") },
                    )
                }
            }
        }
    }
}

/**
 * Passes the token to the bot as the start parameter with a "login_" prefix, so the bot can tie
 * the chat to this login attempt.
 */
fun openTelegramBot(context: Context, token: String) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://t.me/SampleAuthRobot?start=login_$token"),
    )
    // runCatching swallows a failed start, such as no app handling the link, and the screen stays
    // as it was.
    runCatching { context.startActivity(intent) }
}
