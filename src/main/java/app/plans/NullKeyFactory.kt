package app.plans

/**
 * Returns null for every item, so all items share one content type.
 */
object NullKeyFactory : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
