/*
 * Tests whether a point lies inside a rectangle with all four edges counted as inside; for example
 * (10, 5) is inside left 0, top 0, right 10, bottom 5.
 */
package app.flow.ops;

import geometry.RectBounds;

public abstract class RectUtils {
    public static final boolean rectContainsPoint(RectBounds rectBounds, float f, float f2) {
        float f3 = rectBounds.left;
        float f4 = rectBounds.right;
        float f5 = rectBounds.top;
        float f6 = rectBounds.bottom;
        return f <= f4 && f3 <= f && f2 <= f6 && f5 <= f2;
    }
}
