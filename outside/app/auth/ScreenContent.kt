/*
 * Draws a section as a Box, with the caller's content first and the holder's data on top once it
 * is loaded. While enabled, pointer input is routed to the holder through a handler keyed by
 * SectionPointerKey, which restarts only when that key changes.
 */
package app.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.content.SectionContent
import app.menu.SectionPointerKey
import app.menu.SectionState
import app.menu.UiState
import app.menu.UiStateHolder
import app.menu.renderSectionContent

@Composable
fun <T> renderState(holder: UiStateHolder<T>, onRetry: () -> Unit, modifier: Modifier = Modifier, builder: SectionContent) {
    val state = holder.state.value
    // Nothing is shown unless the holder is in the loaded state
    if (state !is UiState.Loaded) return
    // remember keyed on state rebuilds SectionState only when a different loaded state arrives, so
    // the same object survives other recompositions.
    val sectionState = remember(state) { SectionState(toIntPosition(state.data), null) }
    renderSectionContent(sectionState, onRetry, modifier, builder)
}

@Composable
fun <T> renderSection(holder: UiStateHolder<T>, onRetry: () -> Unit, builder: SectionContent, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) {
    // When disabled, the modifier passes through unchanged, so the holder receives no pointer
    // events.
    val sectionModifier = modifier.let {
        if (enabled) {
            it.pointerInput(SectionPointerKey) { holder.onPointer() }
        } else {
            it
        }
    }
    // propagateMinConstraints passes the Box's minimum size on to its children, and TopStart
    // stacks them at the top-left corner.
    Box(
        modifier = sectionModifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true,
    ) {
        content()
        // Drawn after content, so the loaded section lies above it. It uses the default Modifier,
        // not the caller's.
        renderState(holder, onRetry, builder = builder)
    }
}
