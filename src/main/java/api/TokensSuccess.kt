/*
 * Login result holding tokens; toString prints Success, just as QrAuthSuccess does.
 */
package api

import app.dorteto.shared.model.AuthTokens

public data class TokensSuccess(
  public val tokens: AuthTokens,
) : LoginResult {
  override fun toString(): String = "Success(tokens=$tokens)"
}
