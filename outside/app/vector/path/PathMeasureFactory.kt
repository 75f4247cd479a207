package app.vector.path

import android.graphics.PathMeasure
import app.vector.graphics.AndroidPathMeasure

// Shared initializers: kind 0 creates a path measure, any other kind yields Unit.
internal class PathMeasureFactory(private val kind: Int) : () -> Any {
    /**
     * Each call builds a fresh measure, so holders of MEASURE share the factory but not the
     * measure.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> AndroidPathMeasure(PathMeasure())
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val MEASURE = PathMeasureFactory(0)

        @JvmField
        val EMPTY = PathMeasureFactory(1)
    }
}
