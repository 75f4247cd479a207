/*
 * Abstract base type with no members; subclasses inherit only the type.
 */
package app.flow.ops;

public abstract class BaseModelD {
}
