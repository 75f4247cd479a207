package app.xray

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.URL

/**
 * A long-running coroutine that polls the Xray stats API every second and emits byte rates
 * via [sink].
 *
 * On the first successful poll, reports zero rates together with the current totals.
 * Failed polls are logged and skipped; the loop continues on the next interval.
 *
 * @param sink A lambda to call with computed rates (bytes/sec) and raw totals.
 * @param url The stats HTTP endpoint URL.
 * @param uplinkKey The JSON key of the uplink counter.
 * @param downlinkKey The JSON key of the downlink counter.
 */
internal suspend fun CoroutineScope.XrayStatsPoller(
    sink: (Long, Long, Long, Long) -> Unit,
    url: URL,
    uplinkKey: String,
    downlinkKey: String,
) {
    var lastUplink = 0L
    var lastDownlink = 0L
    var isFirstCycle = true

    while (isActive) {
        // Log failures but do not crash.
        val result = runCatching { fetchStats(url, uplinkKey, downlinkKey) }
        result.onFailure { err ->
            Log.d("XrayStatsPoller", "poll failed: ${err.message}")
        }

        // After a failed poll the totals stay unchanged, so the next success reports the whole gap
        // as one delta.
        var currentUplink = lastUplink
        var currentDownlink = lastDownlink
        result.getOrNull()?.let { cached ->
            currentUplink = cached.first
            currentDownlink = cached.second
            // With no earlier total, a delta would equal the full counter, so rates start at zero.
            if (isFirstCycle) {
                isFirstCycle = false
                sink(0L, 0L, currentUplink, currentDownlink)
            } else {
                // Clamp to zero in case a counter goes backwards.
                val bytesUp = (currentUplink - lastUplink).coerceAtLeast(0L)
                val bytesDown = (currentDownlink - lastDownlink).coerceAtLeast(0L)
                sink(bytesUp, bytesDown, currentUplink, currentDownlink)
            }
        }

        lastUplink = currentUplink
        lastDownlink = currentDownlink

        // Each cycle waits here after the fetch, so one cycle can take the 1 s delay plus up to
        // the fetch timeouts.
        delay(1000L)
    }
}
