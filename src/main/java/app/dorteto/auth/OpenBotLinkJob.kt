/*
 * Requests a Telegram link token, builds a bot deep link from it and opens the link with an
 * ACTION_VIEW intent. Each failure posts a localized error message to the link state instead of
 * throwing.
 */
package app.dorteto.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.dorteto.R
import kotlinx.coroutines.CoroutineScope

class OpenBotLinkJob(
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val linkTelegramState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) {
    val token = try {
        viewModel.profileRepository.createTelegramLinkToken()
    } catch (_: Throwable) {
        null
    }
    // A thrown request and a null result show the same error.
    if (token == null) {
        linkTelegramState.value = context.getString(R.string.auth_link_error)
        return
    }
    val deeplink = "https://t.me/ExampleServiceLink?start=${token.token}"
    try {
        // Throws if no installed app can handle the link.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
    } catch (_: Throwable) {
        linkTelegramState.value = context.getString(R.string.auth_link_open_error)
    }
}
}
