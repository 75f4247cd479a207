/*
 * Maps a view parent to its own parent, one level up.
 */
package app.lifecycle

import android.view.ViewParent

object ParentGetter : Function1<ViewParent, ViewParent?> {
    override fun invoke(parent: ViewParent): ViewParent? {
        return parent.getParent()
    }
}
