/*
 * Turns a per-item type function into an index-based lookup over one fixed list.
 */
package app.plans

class ContentTypeMapper(
    private val typeFunction: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return typeFunction(item)
    }
}
