/*
 * Requests a device code and publishes it to tokenState. It then claims that code every 3 s until
 * a claim returns QrAuthSuccess, which calls onFinished, or until the time runs out, which sets
 * finishedState. A failed registration puts its message in errorState and stops before any
 * polling. A failed claim is skipped until the next tick.
 */
package app.auth

import api.QrAuthSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.compose.runtime.MutableState

// ─── опрос статуса ───────────────────────────────────────────
internal class StatusPoller(private val viewModel: AuthViewModel, private val onFinished: () -> Unit, private val errorState: MutableState<String?>, private val tokenState: MutableState<String?>, private val finishedState: MutableState<Boolean>) {
    suspend fun CoroutineScope.poll() {
        val reg = try { viewModel.authRepository.requestDeviceCode() } catch (e: Throwable) { errorState.value = e.message; return }
        tokenState.value = reg.code
        val pollMs = 3000L
        var totalWaited = 0L
        // For example, expiresIn of 60 gives 60000 ms, which allows at most 20 claims spaced 3000
        // ms apart.
        val maxMs = reg.expiresIn * 1000L
        while (isActive && totalWaited < maxMs) {
            delay(pollMs)
            totalWaited += pollMs
            val result = try { viewModel.authRepository.claim(reg.code) } catch (_: Throwable) { continue }
            if (result is QrAuthSuccess) { onFinished(); return }
        }
        finishedState.value = true
    }

}
