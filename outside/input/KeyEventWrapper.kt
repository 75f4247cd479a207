/*
 * Wraps an Android KeyEvent so that equality and hashing delegate to the wrapped event, with a
 * labelled string form.
 */
package input

import android.view.KeyEvent

/**
 * Wrapper around [KeyEvent].
 */
class KeyEventWrapper(val keyEvent: KeyEvent) {

    override fun equals(other: Any?): Boolean =
        other is KeyEventWrapper && keyEvent == other.keyEvent

    override fun hashCode(): Int = keyEvent.hashCode()

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
