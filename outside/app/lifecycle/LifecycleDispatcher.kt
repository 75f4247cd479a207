/*
 * Reacts to lifecycle events in one of two ways picked by kind. Kind 0 adds a DeviceCodeRequest to
 * a BackDispatcher's callback list on the event that reaches a given state, and drops it again on
 * the event o_2.a gives for that state or on destroy. Other kinds start a ProfileLoadCoroutine
 * through t7.c on every resume.
 */
package app.lifecycle

import S3.t7
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.o_2
import ui.ProfileLoadCoroutine
import ui.VpnViewModel
import h5.I_2
import v0.n0_2

class LifecycleDispatcher(val target: Any, val owner: Any, val extra: Any, kind: Int) : LifecycleEventObserver {
    val kind: Int

    init {
        this.kind = kind
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val backDispatcher = target as BackDispatcher
                val state = owner as Lifecycle.State
                // Event that moves the lifecycle up into the given state (CREATED, STARTED, RESUMED)
                val nextState = when (state.ordinal) {
                    // Example: STARTED has ordinal 3, so the callback is added on ON_START;
                    // DESTROYED and INITIALIZED give null, which no event matches, so the add
                    // branch never runs.
                    2 -> Lifecycle.Event.ON_CREATE
                    3 -> Lifecycle.Event.ON_START
                    4 -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                val fallbackOnBackPressed = backDispatcher.fallbackOnBackPressed
                val onBackInvokedCallbacks = backDispatcher.onBackInvokedCallbacks
                val callback = extra as DeviceCodeRequest

                if (event === nextState) {
                    onBackInvokedCallbacks.add(callback)
                    // fallbackOnBackPressed runs only after the list has changed, both here and on
                    // removal below.
                    fallbackOnBackPressed.run()
                    return
                }
                // ON_DESTROY goes through removeCallback, not a plain list remove, and is checked
                // before o_2.a(state), so it wins if both match.
                if (event === Lifecycle.Event.ON_DESTROY) {
                    backDispatcher.removeCallback(callback)
                    return
                }
                if (event === o_2.a(state)) {
                    onBackInvokedCallbacks.remove(callback)
                    fallbackOnBackPressed.run()
                    return
                }
                return
            }
            else -> {
                if (event === Lifecycle.Event.ON_RESUME) {
                    val block = ProfileLoadCoroutine(
                        this.owner as VpnViewModel,
                        extra as n0_2<*>,
                        null
                    )
                    // Each ON_RESUME builds a new ProfileLoadCoroutine, so every resume passes a
                    // fresh block to t7.c.
                    t7.c(target as I_2, null, null, block, 3)
                }
            }
        }
    }
}
