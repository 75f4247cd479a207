/*
 * A claim code is polled against the auth repository until the sign-in is confirmed, denied or
 * fails, or until two minutes pass. In each round it calls onConfirmed, or records the waiting
 * status in statusState and sleeps two seconds, or writes a user-facing message to errorState and
 * stops. A null code returns at once.
 */
package app.auth

import androidx.compose.runtime.MutableState
import api.QrAuthSuccess
import api.QrWaiting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PollConfirmationCode(
    private val viewModel: AuthViewModel,
    private val onConfirmed: () -> Unit,
    private val code: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val statusState: MutableState<String?>,
) {
    suspend fun run(scope: CoroutineScope) {
        val value = code.value ?: return
        // Poll for at most two minutes.
        val deadline = System.currentTimeMillis() + 120_000L
        while (scope.isActive && System.currentTimeMillis() < deadline) {
            // Any exception from the claim, not only an expired code, ends polling with the
            // expired-code message.
            val check = runCatching { viewModel.authRepository.claimQrToken(value) }.getOrElse {
                errorState.value = "Код устарел, отсканируйте новый"
                return
            }
            when (check) {
                is QrAuthSuccess -> { onConfirmed(); return }
                is QrWaiting -> {
                    statusState.value = check.status
                    if (check.status == "denied") { errorState.value = "Вход отклонён на другом устройстве"; return }
                    delay(2000L)
                }
            }
        }
        // Reached when the deadline passes or the scope stops being active. The timeout message is
        // skipped if code was cleared or an error is already shown.
        if (code.value != null && errorState.value == null) {
            errorState.value = "Не дождались подтверждения"
        }
    }
}
