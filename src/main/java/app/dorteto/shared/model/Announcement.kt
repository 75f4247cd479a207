/*
 * Serializable announcement record; when decoding, the action URL and label may be absent and then
 * default to null.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class Announcement(
    val id: String,
    val kind: String,
    val title: String,
    val body: String,
    val actionUrl: String? = null,
    val actionLabel: String? = null,
)
