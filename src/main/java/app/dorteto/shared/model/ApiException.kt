/*
 * Exception carrying the same code, message and optional JSON details fields as ApiErrorDetail.
 */
package app.dorteto.shared.model

import kotlinx.serialization.json.JsonElement

class ApiException(
    val code: String,
    override val message: String,
    val details: JsonElement? = null,
) : Exception(message)
