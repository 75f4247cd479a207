package app.auth2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TelegramLogin(
    private val api: AuthViewModel,
    private val pendingResult: MutableState<String?>,
    private val context: Context,
    private val errorState: MutableState<String?>,
) {
    suspend fun run(cs: CoroutineScope) {
        // Every failure of the request, whatever the cause, gets the same generic message.
        val result = runCatching { api.authRepository.createTelegramLogin() }
        result.onSuccess { response ->
            pendingResult.value = response.token
            app.auth.openTelegramBot(context, response.token)
        }
        result.onFailure { errorState.value = "Не удалось начать вход через Telegram" }
    }
}
