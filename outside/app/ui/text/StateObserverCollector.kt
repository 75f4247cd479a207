/*
 * Runs observeState inside a pointer event scope, so this never returns normally.
 */
package app.ui.text

import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.observeSelection(onState: (Boolean) -> Unit) {
    awaitPointerEventScope {
        observeState(onState)
    }
}
