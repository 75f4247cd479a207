/*
 * Login result saying a second factor is needed, carrying its details.
 */
package api

import app.dorteto.shared.model.MfaRequiredDetails

public data class MfaRequired(
  public val details: MfaRequiredDetails,
) : LoginResult
