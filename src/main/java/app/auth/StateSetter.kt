/*
 * Adapts a MutableState into a (T) -> Unit setter; in T accepts supertype states.
 */
package app.auth

import androidx.compose.runtime.MutableState

class StateSetter<T : Any>(private val state: MutableState<in T>) : (T) -> Unit {
    override fun invoke(it: T) { state.value = it }
}
