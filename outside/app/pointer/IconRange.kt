/*
 * Holds two Long bounds and a flag saying whether the range is inclusive.
 */
package app.pointer

internal class IconRange(val start: Long, val end: Long, val inclusive: Boolean)
