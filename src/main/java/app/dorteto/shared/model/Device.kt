/*
 * Serializable device record: only id is required, and absent fields decode to null.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val id: String,
    val model: String? = null,
    val osVersion: String? = null,
    val lastSeenAt: String? = null,
)
