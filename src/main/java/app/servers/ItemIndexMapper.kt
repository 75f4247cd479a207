package app.servers

// Applies [mapper] to the item at the given index
class ItemIndexMapper(val mapper: (Any?) -> Any?, val items: List<*>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        val item = items[index]
        return mapper(item)
    }
}
