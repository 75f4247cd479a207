package app.dorteto.auth

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Polls the QR approval status every two seconds until it is approved or denied
class ApprovalPoller(
    private val requestIdState: MutableState<String?>,
    private val approvedState: MutableState<Boolean>,
    private val viewModel: AuthViewModel,
    private val retryCounter: MutableIntState,
    private val awaitingApprovalState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    // Nothing to poll without a request id, or once a final status was already seen.
    val requestId = requestIdState.value ?: return
    if (approvedState.value) return

    while (scope.isActive) {
        // The wait comes before each request, so the first check happens two seconds after start.
        delay(2000)
        val status = try {
            // Any other exception is treated the same as a null status.
            viewModel.authRepository.getQrStatus(requestId)
        } catch (e: Throwable) {
            // A cancellation ends the poll instead of counting as a failed request.
            if (e is CancellationException) throw e
            null
        }
        if (status == null) {
            // count the failed request and stop polling
            val count = retryCounter.intValue
            retryCounter.intValue = count + 1
            return
        }
        if (status.status == "awaiting_approval" && !awaitingApprovalState.value) {
            awaitingApprovalState.value = true
        }
        if (status.status == "approved" || status.status == "denied") {
            approvedState.value = true
            return
        }
    }
}
}
