package app.dorteto.shared.model

import kotlinx.serialization.Serializable
import x5.o_2

/**
 * Details is optional; a payload without it decodes with null.
 */
@Serializable
data class ApiErrorDetail(
    val code: String,
    val message: String,
    val details: o_2? = null,
)
