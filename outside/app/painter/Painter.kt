package app.painter

import app.auth.RectFactory
import app.auth.SizeFactory

abstract class Painter {
    private var paint: PaintHandle? = null
    private var useLayer = false

    var colorFilter: ColorFilter? = null
        private set

    var alpha: Float = 1f
        private set

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
        private set

    /** Returns the intrinsic size of this [Painter]. */
    abstract val intrinsicSize: Size

    open fun applyAlpha(alpha: Float): Boolean = false

    open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * Draw this [Painter] into the provided [scope] with the [size],
     * [alpha], and [colorFilter] provided.
     */
    fun draw(
        scope: DrawScopeHandle,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?,
    ) {
        // Apply alpha
        if (this.alpha != alpha) {
            // A subclass that applies alpha itself returns true, so no paint or layer is used for
            // it.
            if (!applyAlpha(alpha)) {
                // Full opacity needs no layer; an existing paint is reset rather than dropped.
                if (alpha == 1.0f) {
                    paint?.setAlpha(alpha)
                    useLayer = false
                } else {
                    // The paint is created lazily, the first time a layer is needed.
                    val paint = paint ?: PaintHandle().also { paint = it }
                    paint.setAlpha(alpha)
                    useLayer = true
                }
            }
            this.alpha = alpha
        }

        // Apply color filter
        if (this.colorFilter != colorFilter) {
            // As with alpha, a subclass that handles the filter itself bypasses the layer.
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.setColorFilter(null)
                    useLayer = false
                } else {
                    val paint = paint ?: PaintHandle().also { paint = it }
                    paint.setColorFilter(colorFilter)
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }

        // Apply layout direction
        val layoutDirection = scope.layoutDirection
        // The direction is only stored here; subclasses can read it in onDraw.
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }

        // Inset the canvas to the given size
        val deltaWidth = scope.size.width - size.width
        val deltaHeight = scope.size.height - size.height
        scope.drawContext.transform.inset(
            left = 0f,
            top = 0f,
            right = deltaWidth,
            bottom = deltaHeight,
        )

        // The finally block undoes the inset even if onDraw throws, leaving the scope's transform
        // as it was.
        try {
            // If the alpha is 0 or there is no visual content to actually render,
            // don't actually draw anything
            if (alpha > 0.0f && size.width > 0f && size.height > 0f) {
                if (useLayer) {
                    val bounds = RectFactory.fromOffsetSize(Offset.Zero, SizeFactory.create(size.width, size.height))
                    // The layer covers exactly the drawn size, and the paint's alpha and filter
                    // apply to the whole composited result.
                    scope.drawContext.canvas.saveLayer(bounds, paint ?: PaintHandle().also { paint = it })
                    try {
                        onDraw(scope)
                    } finally {
                        // restore always balances saveLayer, even when onDraw throws.
                        scope.drawContext.canvas.restore()
                    }
                } else {
                    onDraw(scope)
                }
            }
        } finally {
            scope.drawContext.transform.inset(
                left = -0f,
                top = -0f,
                right = -deltaWidth,
                bottom = -deltaHeight,
            )
        }
    }

    /**
     * Draw the content of this [Painter] into the canvas provided by [scope].
     */
    abstract fun onDraw(scope: DrawScopeHandle)
}
