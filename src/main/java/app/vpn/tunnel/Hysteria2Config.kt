package app.vpn.tunnel

/** The Hysteria2 fallback as the service builds it from its start extras. */
data class Hysteria2Config(
    val serverAddress: String,
    val port: Int,
    val password: String,
    val sni: String?,
    val fingerprint: String?,
    val obfsPassword: String?,
)
