package app.state

import v0.g0_2
import v0.y_2
import v0.z0_2

/** Holds a snapshot state created from the initial value. */
class StateHolder(initialValue: Int, onChange: (Int) -> Unit) : StateOwner {
    /**
     * Evaluated once per holder, wrapping initialValue in StateValue at construction.
     */
    val state: z0_2 = y_2.C(StateValue(initialValue), g0_2.T)
}
