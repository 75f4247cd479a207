package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A traffic allowance; TrafficUsageProgress divides the used bytes by limitBytes. */
@Serializable
data class TrafficInfo(
    @SerialName("limit_bytes")
    val limitBytes: Long,
)
