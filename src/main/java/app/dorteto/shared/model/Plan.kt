/*
 * Serializable plan record; only description may be absent, and it defaults to null.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName values equal the property names, so JSON keys stay camelCase, and priceAmount is read
 * as a String.
 */
@Serializable
data class Plan(
    val id: String,
    val code: String,
    val name: String,
    val description: String? = null,
    @SerialName("priceAmount") val priceAmount: String,
    val currency: String,
    @SerialName("durationDays") val durationDays: Int,
    @SerialName("trafficLimitGb") val trafficLimitGb: Int,
    @SerialName("deviceLimit") val deviceLimit: Int,
)
