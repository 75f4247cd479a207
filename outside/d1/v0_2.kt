/*
 * Forwards every call to O. With the default LinkedHashSet, elements keep their insertion order
 * and duplicates are dropped, so add returns false for an element that is already there. Because O
 * is public, changes made to it directly show up here too.
 */
package d1

/**
 * Collection view over [O] that also allows adding and removing elements.
 */
class v0_2(
    @JvmField val O: MutableSet<Any?> = LinkedHashSet(),
) : Collection<Any?> {

    fun add(element: Any?): Boolean = O.add(element)

    fun clear() {
        O.clear()
    }

    override fun contains(element: Any?): Boolean = O.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean = O.containsAll(elements)

    override fun isEmpty(): Boolean = O.isEmpty()

    override fun iterator(): Iterator<Any?> = O.iterator()

    fun remove(element: Any?): Boolean = O.remove(element)

    fun removeAll(elements: Collection<Any?>): Boolean = O.removeAll(elements)

    fun retainAll(elements: Collection<Any?>): Boolean = O.retainAll(elements)

    override val size: Int get() = O.size
}
