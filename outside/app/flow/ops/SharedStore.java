/*
 * One mutable static PathData field, null until assigned, visible to every caller.
 */
package app.flow.ops;

import app.vector.path.PathData;

public abstract class SharedStore {
    public static PathData store;
}
