/*
 * O picks the branch: 0 and 2 return the view's parent when that parent is a View, 1 returns the
 * lifecycle-owner tag if it is an x_2, and any other value returns the view-model-store-owner tag
 * if it is a w0_2; otherwise each returns null.
 */
package androidx.lifecycle

import android.view.View
import kotlin.jvm.internal.Lambda

/** One-argument lambdas that step up the view tree or read an owner stored in a view tag. */
class x0_2(arity: Int, @JvmField val O: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * A non-View argument throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? =
        when (O) {
            0 -> {
                val parent = (value as View).parent
                if (parent is View) parent else null
            }
            1 -> {
                val tag = (value as View).getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner)
                if (tag is x_2) tag else null
            }
            2 -> {
                val parent = (value as View).parent
                if (parent is View) parent else null
            }
            else -> {
                val tag = (value as View).getTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner)
                if (tag is w0_2) tag else null
            }
        }

    /**
     * P through S are the instances for O 0 to 3.
     */
    companion object {
        @JvmField
        val P = x0_2(1, 0)

        @JvmField
        val Q = x0_2(1, 1)

        @JvmField
        val R = x0_2(1, 2)

        @JvmField
        val S = x0_2(1, 3)
    }
}
