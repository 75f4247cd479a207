package app.vpn

import io.nekohasekai.libbox.StringIterator

/**
 * StringIteratorAdapter wraps a Kotlin iterator for the libbox callback API.
 */
class StringIteratorAdapter(
    private val iterator: Iterator<String>,
) : StringIterator {

    override fun len(): Int = 0

    /**
     * The wrapped iterator is single pass, so a second traversal sees nothing.
     */
    override fun hasNext(): Boolean {
        return this.iterator.hasNext()
    }

    override fun next(): String {
        return this.iterator.next()
    }
}
