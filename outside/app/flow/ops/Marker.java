/*
 * Interface with no members, usable only as a type tag.
 */
package app.flow.ops;

public interface Marker {
}
