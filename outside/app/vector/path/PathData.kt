/*
 * Holds the drawing parameters of one named path (position, scale, brush, color, blend mode,
 * anti-aliasing) as a value type. Equality and hashing ignore uniqueId, so two equal objects can
 * still carry different ids.
 */
package app.vector.path

class PathData(
    val name: String,
    val positionX: Float,
    val positionY: Float,
    val scaleX: Float,
    val scaleY: Float,
    val brush: VectorContent,
    val color: Long,
    val blendMode: Int,
    @get:JvmName("isAntiAlias")
    val isAntiAlias: Boolean,
    val uniqueId: Int = synchronized(Companion) {
        /**
         * The default id is taken from a shared counter under the companion's lock, so concurrent
         * constructions never read the same value. Post-increment means the first default id is 0.
         */
        instanceCounter++
    }
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathData) return false

        if (name != other.name) return false
        // Float.equals counts NaN equal to NaN and tells 0.0 from -0.0, as hashCode does.
        if (!positionX.equals(other.positionX)) return false
        if (!positionY.equals(other.positionY)) return false
        if (!scaleX.equals(other.scaleX)) return false
        if (!scaleY.equals(other.scaleY)) return false

        if (brush != other.brush) return false
        if (color != other.color) return false
        if (blendMode != other.blendMode) return false
        if (isAntiAlias != other.isAntiAlias) return false

        return true
    }

    // Combines the same fields as equals, in the same order, so equal objects always hash equal.
    // uniqueId is left out to keep that true.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + positionX.hashCode()
        result = 31 * result + positionY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + brush.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + blendMode
        result = 31 * result + isAntiAlias.hashCode()
        return result
    }

    companion object {
        private var instanceCounter = 0
    }
}
