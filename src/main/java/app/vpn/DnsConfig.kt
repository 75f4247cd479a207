package app.vpn

import android.content.Context

/**
 * The DNS settings that the DNS screen stores and the tunnel reads at connect.
 */
object DnsConfig {
    const val PREFS_NAME = "dns_prefs"
    const val KEY_MODE = "mode"
    const val KEY_CUSTOM_PRIMARY = "custom_primary"
    const val KEY_CUSTOM_SECONDARY = "custom_secondary"

    /** The preset DNS servers, by mode. */
    val DNS_PRESETS = mapOf(
        "auto" to Pair("1.1.1.1", "8.8.8.8"),
        "cloudflare" to Pair("1.1.1.1", "1.0.0.1"),
        "google" to Pair("8.8.8.8", "8.8.4.4"),
        "adguard" to Pair("94.140.14.14", "94.140.15.15")
    )

    /**
     * The stored DNS mode (auto/cloudflare/google/adguard/custom).
     */
    fun getDnsMode(context: Context): String {
        // A missing or null mode both read as "auto".
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_MODE, "auto") ?: "auto"
    }

    /**
     * The custom DNS servers (primary, secondary).
     */
    fun getCustomDns(context: Context): Pair<String, String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Missing keys become "", which fails isValidIpv4, so an unset custom DNS falls back to
        // auto.
        val primary = prefs.getString(KEY_CUSTOM_PRIMARY, "") ?: ""
        val secondary = prefs.getString(KEY_CUSTOM_SECONDARY, "") ?: ""
        return Pair(primary, secondary)
    }

    /**
     * The DNS servers for the stored mode.
     *
     * - mode = "custom": those of primary and secondary that pass [isValidIpv4]; when neither
     *   does, the auto servers.
     * - any other mode: its pair in [DNS_PRESETS], or the auto pair for an unknown mode.
     */
    fun getDnsServers(context: Context): List<String> {
        val mode = getDnsMode(context)
        return if (mode == "custom") {
            val custom = getCustomDns(context)
            // Primary stays first. If only one address is valid, the list has one entry. Equal
            // addresses are kept twice. Addresses are trimmed, as isValidIpv4 checks them.
            val servers = listOfNotNull(custom.first, custom.second).map { it.trim() }.filter { isValidIpv4(it) }
            if (servers.isNotEmpty()) {
                servers
            } else {
                val preset = DNS_PRESETS.getValue("auto")
                listOf(preset.first, preset.second)
            }
        } else {
            // An unknown mode falls back to the auto pair.
            val preset = DNS_PRESETS[mode] ?: DNS_PRESETS.getValue("auto")
            listOf(preset.first, preset.second)
        }
    }

    /**
     * IPv4 check: after trimming, 4 parts, each of 1 to 3 digits with a value of 0 to 255.
     */
    fun isValidIpv4(ip: String): Boolean {
        val parts = ip.trim().split(".")
        if (parts.size != 4) return false
        return parts.all { part ->
            part.isNotEmpty() && part.length <= 3 &&
                part.all { ch -> ch.isDigit() } &&
                part.toIntOrNull()?.let { it in 0..255 } == true
        }
    }
}
