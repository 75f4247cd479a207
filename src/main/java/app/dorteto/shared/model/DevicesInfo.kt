/*
 * Serializable pair of device counts, used and limit, both required when decoding.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class DevicesInfo(
    val used: Int,
    val limit: Int,
)
