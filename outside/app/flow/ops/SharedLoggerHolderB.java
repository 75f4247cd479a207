/*
 * Holds a single static, mutable PathData field that all callers share.
 */
package app.flow.ops;

import app.vector.path.PathData;

public abstract class SharedLoggerHolderB {
    public static PathData sSink;
}
