/*
 * Supplies a fixed value on demand, with two shared instances so callers need not construct
 * providers.
 */
package app.ui.text

/** Variant 0 provides null, variant 1 provides [DefaultTextSelectionColors]. */
class NullProvider(val variant: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any variant other than 0 yields the default colors.
        return when (variant) {
            0 -> null
            else -> DefaultTextSelectionColors
        }
    }

    companion object {
        @JvmField
        val returnsNull = NullProvider(0)

        @JvmField
        val returnsDefault = NullProvider(1)
    }
}
