/*
 * Serializable logout body; the snake_case property name is also its serialized key.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
public data class LogoutRequest(
  public val refresh_token: String,
)
