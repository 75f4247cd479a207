/*
 * Reacts to lifecycle events in one of two ways picked by kind: kind 0 removes a callback from a
 * BackDispatcher on destroy, and any other kind fills a holder once the lifecycle is created.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import b.B_2
import b.q_2

class BackCallbackObserver(val holder: Any, kind: Int, val callback: Any) : LifecycleEventObserver {
    val kind: Int

    init {
        this.kind = kind
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind == 0) {
            val backDispatcher = holder as BackDispatcher
            if (event === Lifecycle.Event.ON_DESTROY) {
                backDispatcher.removeCallback(callback as DeviceCodeRequest)
            }
            return
        }

        // Other kinds cast holder and callback to B_2 and q_2, so a mismatched value throws
        // ClassCastException.
        val dispatcherHolder = holder as B_2
        val owner = callback as q_2
        if (event === Lifecycle.Event.ON_CREATE) {
            val dispatcher = b.i.a.a(owner)
            dispatcherHolder.f = dispatcher
            dispatcherHolder.d(dispatcherHolder.h)
        }
    }
}
