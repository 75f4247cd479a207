package app.auth

import androidx.lifecycle.ViewModel
import api.AuthApi
import api.QrAuthSuccess
import api.QrWaiting
import kotlinx.coroutines.delay

// ─── ViewModel ────────────────────────────────────────────────────────────────
class AuthViewModel(
    val authRepository: AuthApi
) : ViewModel() {
    /**
     * Polls the Telegram login status every 2 s for at most two minutes. Returns "approved" once
     * the tokens arrive (telegramStatus has saved them), "denied" when the bot refuses, and
     * "pending" when the time runs out. A failed poll is retried on the next tick.
     */
    suspend fun awaitTelegramLogin(token: String): String {
        val deadline = System.currentTimeMillis() + 120_000L
        while (System.currentTimeMillis() < deadline) {
            delay(2000L)
            when (val result = runCatching { authRepository.telegramStatus(token) }.getOrNull()) {
                is QrAuthSuccess -> return "approved"
                is QrWaiting -> if (result.status == "denied") return "denied"
                null -> {}
            }
        }
        return "pending"
    }
}
