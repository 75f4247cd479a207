/*
 * Declares a singleton object inheriting PathBase, adding no members.
 */
package app.vector.path

object VectorDefaults : PathBase() {
}
