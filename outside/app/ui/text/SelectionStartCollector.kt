/*
 * Animates the offset to the start offset with MagnifierSpringSpec, suspending until the animation
 * ends or is interrupted.
 */
package app.ui.text

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

suspend fun animateToOffset(state: Animatable<Offset, AnimationVector2D>, startOffset: Offset) {
    state.animateTo(startOffset, MagnifierSpringSpec)
}
