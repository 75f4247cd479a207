/*
 * Provides two click handlers. One passes the stored string to openTelegramBot. The other opens
 * the release's apkUrl in a viewing activity.
 */
package app.notice

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.auth.openTelegramBot
import app.dorteto.shared.model.AppRelease

class OpenTelegramBotAction(private val state: MutableState<String?>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Does nothing while the state holds null.
        state.value?.let { openTelegramBot(context, it) }
    }
}

class OpenReleaseAction(private val context: Context,
    private val release: AppRelease
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(release.apkUrl))
        context.startActivity(intent)
    }
}
