/*
 * Wraps three conversions as shared function objects: the first two map between Offset and
 * AnimationVector2D in opposite directions, and the third only checks its argument's type.
 */
package app.ui.text

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.text.input.TextFieldValue

/** Variant 0 turns an offset into a vector, variant 1 a vector into an offset, variant 2 ignores a text field value. */
class OffsetConverter(val variant: Int) : (Any?) -> Any {
    override fun invoke(position: Any?): Any {
        return when (variant) {
            0 -> {
                val offset = position as Offset
                // An unspecified offset becomes UnspecifiedAnimationVector2D instead of a vector
                // of its components.
                if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else UnspecifiedAnimationVector2D
            }
            1 -> {
                val vector = position as AnimationVector2D
                // A specified Offset(3f, 4f) goes to vector (3, 4) and back to Offset(3f, 4f).
                Offset(vector.v1, vector.v2)
            }
            else -> {
                position as TextFieldValue
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val toVector = OffsetConverter(0)

        @JvmField
        val fromVector = OffsetConverter(1)

        @JvmField
        val ignoreValue = OffsetConverter(2)
    }
}
