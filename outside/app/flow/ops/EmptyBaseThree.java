/*
 * Declares an abstract type with no members; it adds no behavior to whatever extends it.
 */
package app.flow.ops;

public abstract class EmptyBaseThree {
}
