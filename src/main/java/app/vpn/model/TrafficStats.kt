/*
 * Traffic counters defaulting to zero, plus an optional session start in epoch milliseconds.
 */
package app.vpn.model

data class TrafficStats(
    val downloadSpeed: Long = 0,
    val uploadSpeed: Long = 0,
    val totalBytes: Long = 0,
    val sessionStartedAtEpochMs: Long? = null,
)
