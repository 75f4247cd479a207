/*
 * Runs a pointer-gesture block again and again inside a single pointer-event scope. After each
 * run, it waits for every pointer to lift before starting the next.
 */
package app.auth

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

// Returns once no pointer of the current event is pressed any more
suspend fun AwaitPointerEventScope.awaitFinalState() {
    // If nothing is pressed, it returns at once instead of waiting for another event.
    if (!currentEvent.changes.any { it.pressed }) return
    do {
        // The Final pass delivers events after the earlier passes.
        val event = awaitPointerEvent(PointerEventPass.Final)
    } while (event.changes.any { it.pressed })
}

suspend fun PointerInputScope.requestScope(block: suspend AwaitPointerEventScope.() -> Unit) {
    // Captured outside awaitPointerEventScope so the loop tests the caller's coroutine. Cancelling
    // it ends the loop between gestures.
    val context = coroutineContext
    awaitPointerEventScope {
        while (context.isActive) {
            block()
            awaitFinalState()
        }
    }
}
