/*
 * Serializable body pairing an email address with the OTP code to check.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
public data class OtpVerifyRequest(
  public val email: String,
  public val code: String,
)
