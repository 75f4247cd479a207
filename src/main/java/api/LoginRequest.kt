/*
 * Serializable login body carrying the user's email and password.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
public data class LoginRequest(
  public val email: String,
  public val password: String,
)
