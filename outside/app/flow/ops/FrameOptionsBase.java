/*
 * Declares no members and is used only as an abstract supertype.
 */
package app.flow.ops;

public abstract class FrameOptionsBase {
}
