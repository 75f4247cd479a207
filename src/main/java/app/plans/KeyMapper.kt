/*
 * Turns a per-item key function into an index lookup on one list.
 */
package app.plans

class KeyMapper(
    private val keyFunction: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return keyFunction(item)
    }
}
