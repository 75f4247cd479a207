// Stand-in for sing-box's native libbox core, which can't be had here: only the members the app
// calls. A command client connects to the started command server and, while its service runs,
// reports status every statusInterval nanoseconds. No traffic flows here, so every count is 0.
package io.nekohasekai.libbox

import kotlin.concurrent.thread

class CommandClientOptions {
    /** Nanoseconds between two status reports. */
    var statusInterval = 0L
    private val added = mutableListOf<Int>()
    val commands: List<Int> get() = added

    fun addCommand(command: Int) {
        added += command
    }
}

interface CommandClientHandler {
    fun connected()
    fun disconnected(message: String?)
    fun writeStatus(message: StatusMessage)
}

class StatusMessage(
    val uplink: Long = 0,
    val downlink: Long = 0,
    val uplinkTotal: Long = 0,
    val downlinkTotal: Long = 0,
)

class CommandClient(private val handler: CommandClientHandler, private val options: CommandClientOptions) {
    @Volatile
    private var worker: Thread? = null

    @Synchronized
    fun connect() {
        check(worker == null) { "already connected" }
        val server = checkNotNull(CommandServer.started) { "no command server is running" }
        handler.connected()
        val intervalMs = (options.statusInterval / 1_000_000).coerceAtLeast(1)
        val status = thread(start = false, isDaemon = true, name = "libbox-status") {
            try {
                while (worker === Thread.currentThread() && server.isRunning) {
                    handler.writeStatus(StatusMessage())
                    Thread.sleep(intervalMs)
                }
            } catch (_: InterruptedException) {
            }
        }
        worker = status
        status.start()
    }

    @Synchronized
    fun disconnect() {
        val running = worker ?: return
        worker = null
        running.interrupt()
        handler.disconnected(null)
    }
}
