/*
 * Feeds each change of an observed offset state into an OffsetTargetCollector bound to the
 * animatable and calling scope; snapshotFlow skips equal consecutive values, and collect suspends
 * until cancelled.
 */
package app.ui.text

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import collectors.OffsetTargetCollector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectSelectionHandle(value: State<Offset>, state: Animatable<Offset, AnimationVector2D>) {
    val info = snapshotFlow { value.value }
    val collector = OffsetTargetCollector(state, 3, this)
    info.collect(collector)
}
