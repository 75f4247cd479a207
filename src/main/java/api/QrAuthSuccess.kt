/*
 * Polling result holding tokens; toString prints Success, not the class name.
 */
package api

import app.dorteto.shared.model.AuthTokens

public data class QrAuthSuccess(
  public val tokens: AuthTokens,
) : PollStatus {
  override fun toString(): String = "Success(tokens=$tokens)"
}
