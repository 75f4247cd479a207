package api

/** What AuthApi.login answers: the tokens, or the MFA challenge to answer on the mfa route. */
sealed interface LoginResult
