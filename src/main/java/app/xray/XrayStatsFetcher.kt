package app.xray

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the stats JSON from [url] and returns the uplink and downlink counters.
 * A response that is not a JSON object, or a missing counter, counts as zero.
 */
@Throws(IOException::class)
internal fun fetchStats(url: URL, uplinkKey: String, downlinkKey: String): Pair<Long, Long> {
    val conn = (url.openConnection() as HttpURLConnection).apply {
        // Each timeout is 1 s, which keeps a stalled endpoint from blocking a poll indefinitely.
        connectTimeout = 1000
        readTimeout = 1000
    }
    try {
        val body = conn.inputStream.bufferedReader().use { it.readText() }
        val json = Json.parseToJsonElement(body) as? JsonObject
        if (json == null) {
            return Pair(
                0L,
                0L
            )
        }

        val up = json[uplinkKey]?.let {
            // A non-integer value such as "12.5" gives null and counts as 0. A nested object or
            // array makes jsonPrimitive throw.
            it.jsonPrimitive.longOrNull
        } ?: 0L

        val down = json[downlinkKey]?.let {
            it.jsonPrimitive.longOrNull
        } ?: 0L

        return Pair(
            up,
            down
        )
    } finally {
        // Runs on every return and on every exception.
        conn.disconnect()
    }
}
