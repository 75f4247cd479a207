package app.auth

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext

/**
 * Suspends until [scope] is closed, then runs [onClose]; [onClose] also runs when the wait fails.
 */
suspend fun awaitClose2(scope: ProducerScope<*>, onClose: () -> Unit) {
    // The current Job must be the producer scope itself, so this only works when called directly
    // in the producer block.
    if (coroutineContext[Job] !== scope) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    }
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            scope.invokeOnClose {
                continuation.resume(Unit) {}
            }
        }
    } finally {
        // Runs on normal close and on cancellation alike.
        onClose()
    }
}
