/*
 * One mutable static PathData slot, null until assigned and shared by every caller.
 */
package app.flow.ops;

import app.vector.path.PathData;

public abstract class SharedCache {
    public static PathData cache;
}
