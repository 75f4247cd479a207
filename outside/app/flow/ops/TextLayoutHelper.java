package app.flow.ops;

/**
 * Declares an empty abstract class with no members, which cannot be instantiated directly.
 */
public abstract class TextLayoutHelper {
}
