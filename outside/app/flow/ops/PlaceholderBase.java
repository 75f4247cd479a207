/*
 * Abstract class with no members, holding no state or behaviour.
 */
package app.flow.ops;

public abstract class PlaceholderBase {
}
