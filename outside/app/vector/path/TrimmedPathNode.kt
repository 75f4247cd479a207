/*
 * Draws a vector path with an optional fill and stroke, trimmed to a fraction of its length. When
 * isPathDirty is set, draw rebuilds pathCache from pathData and then derives renderPath.
 * renderPath is pathCache itself when untrimmed; otherwise it is a second path filled with
 * segments taken by a lazily created path measure. Callers change properties and set the dirty
 * flags. draw clears the path flags and reuses the cached stroke style until isStrokeDirty is set
 * again.
 */
package app.vector.path

import android.graphics.Path
import app.auth.buildPath
import app.vector.drawing.DrawScopeHandle
import app.vector.drawing.StrokeStyle
import app.vector.graphics.AndroidPathMeasure
import app.vector.graphics.Brush
import app.vector.graphics.PathFactory
import app.vector.graphics.PathFillTypes
import app.vector.graphics.VectorPath

internal class TrimmedPathNode : VectorNode(null) {
    var isPathDirty = true
    var isStrokeDirty = true
    /**
     * When set, this flag only recomputes renderPath from the existing pathCache, without
     * rebuilding it from pathData.
     */
    var isFillDirty = false
    var pathData: List<PathNode> = emptyList()

    var fill: Brush? = null
    var fillAlpha: Float = 1f
    var stroke: Brush? = null
    var strokeAlpha: Float = 1f
    var strokeMiter: Float = 4f
    var strokeJoin: Int = 0
    var strokeCap: Int = 0

    var strokeWidth: Float = 0f
    var trimPathEnd: Float = 1f
    var trimPathOffset: Float = 0f
    var trimPathStart: Float = 0f
    private var strokeStyle: StrokeStyle? = null
    private val pathCache: VectorPath = PathFactory.create()
    /**
     * While no trim applies, this points at pathCache itself, so drawing it needs no copy.
     */
    private var renderPath: VectorPath = pathCache
    /**
     * The measure is created on first trimmed use only, without synchronization, so draw must stay
     * on one thread.
     */
    private val pathMeasure: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory.MEASURE)

    override fun draw(drawScope: DrawScopeHandle) {
        if (isPathDirty) {
            buildPath(pathData, pathCache)
            updateRenderPath()
        } else if (isFillDirty) {
            updateRenderPath()
        }
        // Both flags are cleared after either branch, so the next draw reuses the paths unless a
        // caller sets a flag again.
        isPathDirty = false
        isFillDirty = false
        fill?.let { drawScope.drawPath( renderPath, it, fillAlpha) }

        stroke?.let { brush ->
            val cachedStyle = strokeStyle
            // The stroke style is rebuilt only when flagged or never built, and is kept for later
            // draws.
            val localStrokeStyle =
                if (isStrokeDirty || cachedStyle == null) {
                    StrokeStyle(strokeWidth, strokeMiter, strokeCap, strokeJoin).also {
                        strokeStyle = it
                    }.also {
                        isStrokeDirty = false
                    }
                } else {
                    cachedStyle
                }
            drawScope.drawPath(renderPath, brush, strokeAlpha, localStrokeStyle)
        }
    }

    private fun updateRenderPath() {
        if (trimPathStart == 0f && trimPathEnd == 1f) {
            renderPath = pathCache
        } else {
            // The first trimmed draw allocates a separate path so that pathCache is not
            // overwritten. Later trims reuse that path after a rewind.
            if (renderPath == pathCache) {
                renderPath = PathFactory.create()
            } else {
                // Only EVEN_ODD survives the rewind; any other fill type is reset to 0.
                val fillType =
                    if (renderPath.path.fillType == Path.FillType.EVEN_ODD) {
                        PathFillTypes.EVEN_ODD
                    } else {
                        0
                    }
                renderPath.run {
                    path.rewind()
                    setFillType(fillType)
                }
            }
            (pathMeasure.value as AndroidPathMeasure).run {
                measure.setPath(pathCache.path, false)
                val length = measure.length
                // The offset shifts both ends and % 1.0f wraps them into one lap. For example,
                // start 0.5, end 1.0 and offset 0.25 give start 0.75L and end 0.25L, which takes
                // the wrapping branch below.
                val start = (trimPathStart + trimPathOffset) % 1.0f * length
                val end = (trimPathEnd + trimPathOffset) % 1.0f * length
                // A trimmed range that wraps past the end is drawn as two segments.
                if (start > end) {
                    // In the wrapping case, the tail from start to the full length is appended
                    // first, then the head from 0 to end.
                    getSegment(start, length, renderPath)
                    getSegment(0f, end, renderPath)
                } else {
                    getSegment(start, end, renderPath)
                }
            }
        }
    }

    override fun toString(): String {
        return pathCache.toString()
    }
}
