package app.vpn

/** The protocol the running tunnel uses: NONE while stopped. */
enum class TunnelProtocol { NONE, VLESS, HYSTERIA2 }
