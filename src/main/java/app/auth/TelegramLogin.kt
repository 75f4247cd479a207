/*
 * Asks the auth repository for a Telegram login; on success it stores the returned token in state
 * and opens the bot with it, and on failure it sets an error message.
 */
package app.auth

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TelegramLogin(
    private val viewModel: AuthViewModel,
    private val loginTokenState: MutableState<String?>,
    private val context: Context,
    private val errorState: MutableState<String?>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Every failure of the request, whatever the cause, gets the same generic message.
        val result = runCatching { viewModel.authRepository.createTelegramLogin() }
        result.onSuccess { response ->
            loginTokenState.value = response.token
            // The token is written to state first, so it is already set when this call runs.
            openTelegramBot(context, response.token)
        }
        result.onFailure { errorState.value = "Не удалось начать вход через Telegram" }
    }
}
