package app.servers

// Applies [mapper] to the item at the given index
class ItemIndexMapper(val mapper: (Any?) -> Any?, val items: List<*>) : (Int) -> Any? {
    override operator fun invoke(p1: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        val item = items[p1]
        return mapper(item)
    }
}
