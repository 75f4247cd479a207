/*
 * A single mutable static PathData slot, null until set and shared by every caller.
 */
package app.flow.ops;

import app.vector.path.PathData;

public abstract class SharedRegistry {
    public static PathData registry;
}
