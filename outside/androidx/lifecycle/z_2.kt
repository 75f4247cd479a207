/*
 * Adapts an observer of one of several types into a single v_2 held in b, with a state kept in a.
 * The constructor chooses the adapter once; a(owner, event) forwards each event through b and
 * keeps a in step with the event's target state.
 */
package androidx.lifecycle

import java.lang.reflect.Constructor

/** Holds an observer adapted to [v_2] together with the state it was last moved to. */
class z_2(observer: w_2?, initialState: r_2) {
    @JvmField
    val b: v_2

    @JvmField
    var a: r_2

    init {
        // A null observer throws NullPointerException before either field is set.
        observer!!
        val cache = C_2.a
        val isEventObserver = observer is v_2
        val isAdaptable = observer is g_2
        val adapted: v_2
        if (isEventObserver && isAdaptable) {
            adapted = i(observer as g_2, observer as v_2)
        } else if (isAdaptable) {
            adapted = i(observer as g_2, null)
        } else if (isEventObserver) {
            adapted = observer as v_2
        } else {
            val type = observer.javaClass
            // Only a result of 2 takes the constructor-list path; every other class is wrapped in
            // n_2.
            if (C_2.b(type) == 2) {
                val constructors = C_2.b[type]!! as List<*>
                if (constructors.size == 1) {
                    C_2.a(constructors[0] as Constructor<*>, observer)
                    // Returning from the call above is treated as an error.
                    throw NullPointerException()
                }
                val size = constructors.size
                val adapters = arrayOfNulls<k_2>(size)
                if (size > 0) {
                    C_2.a(constructors[0] as Constructor<*>, observer)
                    throw NullPointerException()
                }
                adapted = f_2(adapters)
            } else {
                adapted = n_2(observer)
            }
        }
        b = adapted
        a = initialState
    }

    fun a(owner: x_2?, event: q_2) {
        val targetState = event.a()
        // While b.f runs, a holds whichever of the old and target states orders lower.
        a = if (targetState.compareTo(a) < 0) targetState else a
        b.f(owner, event)
        // Once b.f returns, a becomes the target state even when it is higher.
        a = targetState
    }
}
