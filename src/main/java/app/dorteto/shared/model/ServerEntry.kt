/*
 * Holds one server's JSON record, mapping snake_case keys such as country_code onto camelCase
 * properties.
 */
package app.dorteto.shared.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing city, is_premium or hysteria2 keys take their defaults; every other key must be present.
 */
@Serializable
data class ServerEntry(
    val id: String,
    val name: String,
    @SerialName("country_code") val countryCode: String,
    val city: String? = null,
    @SerialName("is_premium") val isPremium: Boolean = false,
    val load: String,
    val probe: ServerProbe,
    val config: ServerConfig,
    val hysteria2: Hysteria2Config? = null,
)
