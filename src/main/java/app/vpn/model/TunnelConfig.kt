/*
 * Describes one tunnel endpoint: location label, protocol, transport, address and port, optional
 * protocol parameters, and optional Hysteria2 settings defaulting to null.
 */
package app.vpn.model

import app.dorteto.shared.model.Hysteria2Config

data class TunnelConfig(
    val locationName: String,
    val protocol: String,
    val transport: String,
    val address: String,
    val port: Int,
    val sni: String?,
    val publicKey: String?,
    val shortId: String?,
    val flow: String?,
    val uuid: String?,
    val hysteria2: Hysteria2Config? = null,
)
