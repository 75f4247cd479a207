package app.dorteto.shared.model

import kotlinx.serialization.Serializable

/**
 * The subscription in GET /me; the app lets a connection start only when status is "active",
 * "trial" or "grace".
 */
@Serializable
data class SubscriptionInfo(
    val status: String,
)
