/*
 * Abstract class with no members; it adds no state or behaviour to subclasses.
 */
package app.flow.ops;

public abstract class EmptyBase {
}
