/*
 * Holds a host and port pair; both fields must be present when decoding.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerProbe(
    val host: String,
    val port: Int,
)
