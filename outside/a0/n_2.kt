/*
 * Wraps one Long, exposed as a Java field, as a p_2.
 */
package a0

class n_2(@JvmField val a: Long) : p_2
