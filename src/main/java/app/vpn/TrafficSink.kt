package app.vpn

import app.dorteto.android.vpn.DorteToTunnelService
import app.vpn.model.TrafficStats

/** Takes (upRate, downRate, upTotal, downTotal) in bytes and publishes them as the service's trafficStats. */
class TrafficSink : (Long, Long, Long, Long) -> Unit {
    override fun invoke(upRate: Long, downRate: Long, upTotal: Long, downTotal: Long) {
        DorteToTunnelService.trafficStats.value =
            TrafficStats(downRate, upRate, upTotal + downTotal, DorteToTunnelService.sessionStartedAt)
    }
}
