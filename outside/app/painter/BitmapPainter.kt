/*
 * Draws a region of a bitmap, stretched to the draw scope's size, as a Painter. It applies alpha
 * and color filter itself by returning true from the apply methods, so Painter.draw sets up no
 * paint layer for them. The checked source size also serves as the intrinsic size.
 */
package app.painter

import app.auth.IntSizeOps

class BitmapPainter(
        private val image: ImageBitmap,
        val srcOffset: IntOffset = IntOffset.Zero,
        val srcSize: IntSize = IntSize(width = image.width, height = image.height),
) : Painter() {

    private var colorFilter2: ColorFilter? = null

    /** Default on Low filter quality. */
    private var filterQuality: FilterQuality = FilterQuality.Low

    /** Size of the source input in pixels. */
    private val packedValue: IntSize = run {
        // Construction fails with IllegalArgumentException if the offset is negative, or if the
        // source size is negative or larger than the image.
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height
        )
        srcSize
    }

    /** Current alpha value used when drawing the image. */
    private var alpha2: Float = 1.0f

    override val intrinsicSize: Size
        get() = IntSizeOps.toSize(packedValue)

    /**
     * Returning true tells Painter.draw that this alpha is used in onDraw, so it sets no paint or
     * layer for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alpha2 = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilter2 = colorFilter
        return true
    }

    override fun onDraw(scope: DrawScopeHandle) {
        // The destination is the scope size rounded to whole pixels, so 100.4 by 99.5 becomes 100
        // by 100.
        scope.drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(
                width = Math.round(scope.size.width),
                height = Math.round(scope.size.height)
            ),
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    /**
     * Alpha and color filter take no part in equality, which matches hashCode, since it folds in
     * the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        return image == other.image &&
            srcOffset == other.srcOffset &&
            srcSize == other.srcSize &&
            filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, " +
            "srcOffset=${srcOffset}, " +
            "srcSize=$srcSize, " +
            "filterQuality=${
                when (filterQuality) {
                    FilterQuality.None -> "None"
                    FilterQuality.Low -> "Low"
                    FilterQuality.Medium -> "Medium"
                    FilterQuality.High -> "High"
                    else -> "Unknown"
                }
            })"
    }
}
