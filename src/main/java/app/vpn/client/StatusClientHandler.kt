package app.vpn.client

import app.vpn.TrafficSink
import io.nekohasekai.libbox.CommandClientHandler
import io.nekohasekai.libbox.StatusMessage

/** The libbox status client of the Hysteria2 fallback: each status report becomes the live traffic. */
class StatusClientHandler : CommandClientHandler {
    private val sink = TrafficSink()

    override fun connected() {}

    override fun disconnected(message: String?) {}

    override fun writeStatus(message: StatusMessage) =
        sink(message.uplink, message.downlink, message.uplinkTotal, message.downlinkTotal)
}
