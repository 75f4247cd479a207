/*
 * Runs an animated swap between the states of a Compose Transition, keeping every entering and
 * leaving state composed side by side until its exit ends. currentlyVisible lists the states being
 * laid out, and contentMap holds one composable per state, wrapped in AnimatedVisibility and given
 * the enter and exit from transitionSpec. Each wrapper removes its state from currentlyVisible
 * when it leaves composition. While the transition runs, a deferred size animation on rootScope
 * resizes the container, and AnimatedContentMeasurePolicy places the children. The file-level
 * suppression gives access to internal classes of the Compose animation library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth

import androidx.collection.MutableScatterMap
import androidx.compose.animation.AnimatedContentMeasurePolicy
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransformImpl
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastForEach

@Composable
fun <S> SelectionGroup(
    state: Transition<S>,
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform,
    contentAlignment: Alignment,
    contentKey: (S) -> Any?,
    content: @Composable AnimatedContentScope.(S) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    // rootScope, currentlyVisible and contentMap are keyed on state, so passing a different
    // Transition object starts fresh bookkeeping.
    val rootScope = remember(state) {
        AnimatedContentTransitionScopeImpl(state, contentAlignment, layoutDirection)
    }
    // The direction can change while the same transition stays in use.
    rootScope.layoutDirection = layoutDirection
    val currentlyVisible = remember(state) { mutableStateListOf(state.currentState) }
    val contentMap = remember(state) { MutableScatterMap<S, @Composable () -> Unit>() }

    // If a disposal removed the current state from the list, the list restarts with that state
    // alone.
    if (!currentlyVisible.contains(state.currentState)) {
        currentlyVisible.clear()
        currentlyVisible.add(state.currentState)
    }
    // Once the transition has settled only the current state stays visible
    if (state.currentState == state.targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != state.currentState) {
            currentlyVisible.clear()
            currentlyVisible.add(state.currentState)
        }
        if (contentMap.size != 1 || contentMap.containsKey(state.currentState)) {
            contentMap.clear()
        }
        // Alignment is copied only when settled, so a change made mid-transition applies after the
        // animation ends.
        rootScope.contentAlignment = contentAlignment
    }
    // A new target replaces the visible entry with the same content key, or is appended
    if (state.currentState != state.targetState && !currentlyVisible.contains(state.targetState)) {
        // With contentKey = { it.id }, a target sharing an id with a visible state takes that
        // state's slot, so key() below reuses one composition instead of adding a second child.
        val index = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(state.targetState) }
        if (index == -1) {
            currentlyVisible.add(state.targetState)
        } else {
            currentlyVisible[index] = state.targetState
        }
    }
    // Every entry is rebuilt from currentlyVisible whenever either end of the transition has no
    // entry, and each lambda captures its own stateForContent.
    if (!contentMap.containsKey(state.targetState) || !contentMap.containsKey(state.currentState)) {
        contentMap.clear()
        currentlyVisible.fastForEach { stateForContent ->
            contentMap[stateForContent] = {
                val specOnEnter = remember { transitionSpec(rootScope) }
                state.AnimatedVisibility(
                    visible = { it == stateForContent },
                    enter = specOnEnter.targetContentEnter,
                    exit = specOnEnter.initialContentExit,
                ) {
                    // This runs once AnimatedVisibility drops the content after its exit, so the
                    // Layout stops composing that state.
                    DisposableEffect(this) {
                        onDispose { currentlyVisible.remove(stateForContent) }
                    }
                    AnimatedContentScopeImpl(this).content(stateForContent)
                }
            }
        }
    }

    // The spec is evaluated again for each new segment, that is, each new pair of initial and
    // target states.
    val contentTransform = remember(rootScope, state.segment) { transitionSpec(rootScope) }
    var shouldAnimateSize by remember(rootScope) { mutableStateOf(false) }
    val sizeTransform = rememberUpdatedState(contentTransform.sizeTransform)
    // Size animation switches on once a transition with a non-null sizeTransform starts, and it
    // stays on until the transition settles.
    if (rootScope.transition.currentState == rootScope.transition.targetState) {
        shouldAnimateSize = false
    } else if (sizeTransform.value != null) {
        shouldAnimateSize = true
    }
    val sizeModifier = if (shouldAnimateSize) {
        val sizeAnimation = rootScope.transition.createDeferredAnimation(IntSize.VectorConverter)
        remember(sizeAnimation) {
            val transform = sizeTransform.value
            // Content is clipped unless the transform is a SizeTransformImpl with clip set to
            // false.
            val base = if (transform == null || (transform as SizeTransformImpl).clip) {
                Modifier.clipToBounds()
            } else {
                Modifier
            }
            base.then(rootScope.SizeModifier(sizeAnimation, sizeTransform))
        }
    } else {
        Modifier
    }

    Layout(
        modifier = modifier.then(sizeModifier),
        measurePolicy = remember { AnimatedContentMeasurePolicy(rootScope) },
    ) {
        // Children are composed in list order under their content key, and a state with no
        // contentMap entry composes nothing.
        currentlyVisible.fastForEach { stateForContent ->
            key(contentKey(stateForContent)) {
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}
