package app.servers

// Applies [forward] to the item at the given index
class ItemIndexForwarder(val forward: (Any?) -> Any?, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        val item = items[index]
        return forward(item)
    }
}
