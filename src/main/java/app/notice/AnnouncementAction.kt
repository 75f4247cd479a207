/*
 * Provides two click handlers as function objects. AnnouncementAction adds the announcement's id
 * to the seen set in shared preferences, opens targetUrl in a viewing activity, then clears the
 * shown announcement state. BotLinkLaunchAction launches OpenBotLinkJob in the given coroutine
 * scope.
 */
package app.notice

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.dorteto.auth.AuthViewModel
import app.dorteto.auth.OpenBotLinkJob
import app.dorteto.shared.model.Announcement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnnouncementAction(private val context: Context,
    private val announcement: Announcement,
    private val targetUrl: String,
    private val state: MutableState<Announcement?>
) : () -> Unit {
    override fun invoke() {
        val prefs = context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE)
        // A fresh mutable copy is built and stored, because the set returned by getStringSet must
        // not be edited in place.
        val seen = prefs.getStringSet("seen_announcements", emptySet())?.toMutableSet() ?: mutableSetOf()
        seen.add(announcement.id)
        // apply writes in the background, so the added id is visible in memory at once but reaches
        // disk later.
        context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("seen_announcements", seen)
            .apply()

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
        context.startActivity(intent)
        // The state is cleared last, after the activity has been started.
        state.value = null
    }
}

class BotLinkLaunchAction(private val scope: CoroutineScope,
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val state: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = OpenBotLinkJob(viewModel, context, state))
    }
}
