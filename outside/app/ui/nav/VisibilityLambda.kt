/*
 * Packs two unrelated callbacks into one function type: the constructor used fixes the variant,
 * fills that branch's fields and nulls the rest, and invoke casts its argument to the type that
 * branch expects. The back-stack branch raises both shared flags before delegating the pop, so the
 * flags are already set even if the pop throws.
 */
package app.ui.nav

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Ref

/**
 * Variant 0 pops a back stack entry and marks both flags;
 * variant 1 sets scale, alpha and transform origin on a graphics layer.
 */
class VisibilityLambda : (Any?) -> Unit {
    /**
     * Set to 0 or 1 by the constructor; it alone selects the branch taken in invoke.
     */
    val variant: Int
    /**
     * In the back-stack branch it is forwarded to popEntryFromBackStack; in the graphics branch
     * true replaces the animated values with fixed ones.
     */
    val restore: Boolean
    val firstRef: Ref.BooleanRef?
    val restoreRef: Ref.BooleanRef?
    val target: NavController?
    val onRestored: ArrayDeque<BackStackEntryState>?
    val transitionState: MutableTransitionState<Boolean>?
    val mutableState: MutableState<TransformOrigin>?
    val valueHolder: State<Float>?
    val holder: State<Float>?

    constructor(
        firstRef: Ref.BooleanRef,
        restoreRef: Ref.BooleanRef,
        target: NavController,
        restoreFlag: Boolean,
        onRestored: ArrayDeque<BackStackEntryState>
    ) {
        this.variant = 0
        this.firstRef = firstRef
        this.restoreRef = restoreRef
        this.target = target
        this.restore = restoreFlag
        this.onRestored = onRestored
        this.transitionState = null
        this.mutableState = null
        this.valueHolder = null
        this.holder = null
    }

    constructor(
        restoreFlag: Boolean,
        transitionState: MutableTransitionState<Boolean>,
        mutableState: MutableState<TransformOrigin>,
        holder: Transition<Boolean>.TransitionAnimationState<Float, AnimationVector1D>,
        holder2: Transition<Boolean>.TransitionAnimationState<Float, AnimationVector1D>
    ) {
        this.variant = 1
        this.restore = restoreFlag
        this.transitionState = transitionState
        this.mutableState = mutableState
        this.valueHolder = holder
        this.holder = holder2
        this.firstRef = null
        this.restoreRef = null
        this.target = null
        this.onRestored = null
    }

    override fun invoke(entry: Any?) {
        when (variant) {
            0 -> {
                val e = entry as BackStackEntry
                // These non-null assertions hold only for instances built by the first
                // constructor, since the second leaves these fields null.
                firstRef!!.element = true
                restoreRef!!.element = true
                target!!.popEntryFromBackStack(e, restore, onRestored!!)
            }
            else -> {
                val scope = entry as GraphicsLayerScope
                val state = transitionState!!
                val restore = restore
                val scale: Float
                val alpha: Float
                // When restore is set the animations are ignored: a true target state gives scale
                // 1.0 and alpha 1.0, a false one gives scale 0.8 and alpha 0.0.
                if (!restore) {
                    scale = valueHolder!!.value
                } else {
                    scale = if (state.targetState) 1.0f else 0.8f
                }
                if (!restore) {
                    alpha = holder!!.value
                } else {
                    alpha = if (state.targetState) 1.0f else 0.0f
                }
                scope.apply {
                    scaleX = scale
                    scaleY = scale
                    this.alpha = alpha
                    // Transform origin is read from the mutable state on every invocation, so
                    // later changes to it take effect on the next call.
                    transformOrigin = mutableState!!.value
                }
            }
        }
    }
}
