/*
 * Annotation type with no elements, so each use carries no values.
 */
package app.auth;

public @interface ApiMarker {
}
