/*
 * Declares an empty abstract class with no members, which cannot be instantiated directly.
 */
package app.flow.ops;

public abstract class FontStyleHelper {
}
