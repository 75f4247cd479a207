package app.servers

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Milliseconds a TCP connect to host:port takes, or null when it fails or takes over timeoutMs. */
fun tcpProbe(host: String, port: Int, timeoutMs: Int): Int? = try {
    Socket().use { socket ->
        val start = System.nanoTime()
        socket.connect(InetSocketAddress(host, port), timeoutMs)
        ((System.nanoTime() - start) / 1_000_000).toInt()
    }
} catch (_: IOException) {
    null
}
