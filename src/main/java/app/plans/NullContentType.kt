/*
 * Returns null as the content type for any item it is given.
 */
package app.plans

object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
