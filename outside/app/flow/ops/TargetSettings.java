/*
 * Mutable holder for a target, extras and priority, each null until set.
 */
package app.flow.ops;

public final class TargetSettings {
    public Destination target = null;
    public Extras extras = null;
    public Integer priority = null;
}
