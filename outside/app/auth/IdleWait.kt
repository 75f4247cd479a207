/*
 * Suspends pointer handling until a fresh secondary-button press arrives, then hands back the
 * first change of that event.
 */
package app.auth

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

// Waits for a secondary-button event in which every pointer has just gone down
suspend fun AwaitPointerEventScope.awaitAllReady(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (event.buttons.isSecondaryPressed) {
            val isReady = event.changes.all {
                // A change qualifies only if it is unconsumed and pressed now but not before, so
                // holds and presses already handled elsewhere keep the loop waiting.
                !it.isConsumed && !it.previousPressed && it.pressed
            }
            if (isReady) return event.changes[0]
        }
    }
}
