/*
 * Serializable error code and message, with optional arbitrary JSON details defaulting to null.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ApiErrorDetail(
    val code: String,
    val message: String,
    val details: JsonElement? = null,
)
