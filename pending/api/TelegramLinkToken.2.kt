package api

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
data class TelegramLinkToken(val token: String, val expiresIn: Int)
