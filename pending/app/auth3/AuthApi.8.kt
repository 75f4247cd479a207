package app.auth3

import l3.ApiClient

class AuthApi(private val api: ApiClient) {
    suspend fun register(email: String, password: String): String {
        // Callers receive only the response status; any other RegisterResponse fields are
        // discarded here.
        return api.requestWithHeaders<RegisterResponse>(
            path = "/auth/register",
            body = RegisterRequest(email = email, password = password),
        ).status
    }

    suspend fun createTelegramLogin(): TelegramLoginCreateResponse {
        // Unlike register, no request body is passed.
        return api.requestWithHeaders(
            path = "/auth/telegram/login/create",
        )
    }

}
