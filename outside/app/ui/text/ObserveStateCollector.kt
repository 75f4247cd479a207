package app.ui.text

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import pointer.isPrecisePointer

/** Reports for every pointer event of the initial pass whether it did not come from a precise pointer. */
suspend fun AwaitPointerEventScope.observeState(onState: (Boolean) -> Unit): Nothing {
    // Never returns normally. It ends only by cancellation or an exception from onState.
    while (true) {
        // The Initial pass reaches this scope before its descendants, so onState runs before
        // children can consume the event.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        onState(!event.isPrecisePointer())
    }
}
