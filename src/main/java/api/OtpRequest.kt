/*
 * Serializable request body holding only an email address for an OTP.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
public data class OtpRequest(
  public val email: String,
)
