/*
 * Serializable wrapper that nests a single ApiErrorDetail under an error field.
 */
package app.dorteto.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorBody(val error: ApiErrorDetail)
