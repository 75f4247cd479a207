package app.vpn

import android.content.Context

/**
 * DNS 配置管理
 */
object DnsConfig {
    const val PREF_ALL_ATTRIBUTES = "dns_prefs"
    const val KEY_MODE = "mode"
    const val KEY_CUSTOM_PRIMARY = "custom_primary"
    const val KEY_CUSTOM_SECONDARY = "custom_secondary"

    /** 预设 DNS 服务器 */
    val DNS_PRESETS = mapOf(
        "auto" to Pair("1.1.1.1", "8.8.8.8"),
        "cloudflare" to Pair("1.1.1.1", "1.0.0.1"),
        "google" to Pair("8.8.8.8", "8.8.4.4"),
        "adguard" to Pair("94.140.14.14", "94.140.15.15")
    )

    /**
     * 获取 DNS 模式（auto/cloudflare/google/adguard/custom）。
     */
    fun getDnsMode(context: Context): String {
        // A missing or null mode both read as "auto".
        return context.getSharedPreferences(PREF_ALL_ATTRIBUTES, Context.MODE_PRIVATE)
            .getString(KEY_MODE, "auto") ?: "auto"
    }

    /**
     * 获取自定义 DNS（primary, secondary）。
     */
    fun getCustomDns(context: Context): Pair<String, String> {
        val prefs = context.getSharedPreferences(PREF_ALL_ATTRIBUTES, Context.MODE_PRIVATE)
        // Missing keys become "", which fails isValidIpv4, so an unset custom DNS falls back to
        // auto.
        val primary = prefs.getString(KEY_CUSTOM_PRIMARY, "") ?: ""
        val secondary = prefs.getString(KEY_CUSTOM_SECONDARY, "") ?: ""
        return Pair(primary, secondary)
    }

    /**
     * 获取 DNS 服务器列表。
     *
     * - mode = "custom"：primary 与 secondary 中通过 [isValidIpv4] 校验的地址；
     *   都不合法则回退到 auto 模式。
     * - 其他 mode：从 [DNS_PRESETS] 查找，未知 mode 回退到 auto。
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
     * IPv4 校验：去掉首尾空白后须为 4 段，每段 1~3 位数字且取值 0~255。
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
