/*
 * Wraps the server list with version and updated_at values, both kept as plain strings.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServersResponse(
    val version: String,
    @SerialName("updated_at") val updatedAt: String,
    val servers: List<ServerEntry>,
)
