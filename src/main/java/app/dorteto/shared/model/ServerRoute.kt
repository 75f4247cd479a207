package app.dorteto.shared.model

import kotlinx.serialization.Serializable

/**
 * Маршрут к серверу.
 *
 * [kind] — тип маршрута: [KIND_DIRECT] или [KIND_RELAY].
 * [config] — конфигурация сервера, [hysteria2] и [probe] необязательны.
 */
@Serializable
data class ServerRoute(
    val kind: String,
    val config: ServerConfig,
    val hysteria2: Hysteria2Config? = null,
    val probe: ServerProbe? = null,
) {
    /**
     * Any kind other than KIND_RELAY, including unknown strings, counts as not relay.
     */
    val isRelay: Boolean get() = kind == KIND_RELAY

    companion object {
        const val KIND_DIRECT = "direct"
        const val KIND_RELAY = "relay"
    }
}
