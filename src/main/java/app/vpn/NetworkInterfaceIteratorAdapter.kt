package app.vpn

import io.nekohasekai.libbox.NetworkInterface
import io.nekohasekai.libbox.NetworkInterfaceIterator

/**
 * NetworkInterfaceIteratorAdapter wraps a Kotlin iterator for the libbox callback API.
 */
class NetworkInterfaceIteratorAdapter(
    private val iterator: Iterator<NetworkInterface>,
) : NetworkInterfaceIterator {

    override fun hasNext(): Boolean = this.iterator.hasNext()

    /**
     * Callers must check hasNext first. A standard iterator throws NoSuchElementException once it
     * is exhausted.
     */
    override fun next(): NetworkInterface = this.iterator.next()
}
