/*
 * Serializable body pairing an MFA token with the code that was entered.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
public data class MfaVerifyRequest(
  public val mfa_token: String,
  public val code: String,
)
