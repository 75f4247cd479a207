/*
 * Provides a single no-argument callback whose kind selects the action: choosing auto-select in
 * the server list, dismissing an app release or announcement notice and recording it in the
 * notice_prefs preferences, clearing three states, passing a bot username to openTelegramBot, or
 * advancing onboarding pages. The constructors differ only in parameter types and in which field
 * receives which argument; the last two fix kind at 4 and 3. Fields are typed Any and cast back in
 * invoke, so a constructor call whose arguments do not fit the kind fails with a
 * ClassCastException only when the callback runs.
 */
package app.auth.navigation

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.dorteto.shared.model.Announcement
import app.dorteto.shared.model.AppRelease
import app.vpn.onboarding.Onboarding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NoticeActions : () -> Unit {
    val kind: Int
    val host: Any
    val subject: Any
    val state: Any

    constructor(context: Context, subject: Any, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.host = context
        this.subject = subject
        this.state = state
    }

    /**
     * Fields are assigned as passed; for kind 0 AuthNavContent passes the navigator, idState and
     * nameState, so host pops the stack, state is the id and subject the name.
     */
    constructor(host: Any, state: Any, subject: Any, kind: Int) {
        this.kind = kind
        this.host = host
        this.state = state
        this.subject = subject
    }

    /**
     * Kind 4: state holds the bot username, host the context and subject a Boolean state.
     */
    constructor(state: MutableState<*>, context: Context, subject: MutableState<*>) {
        this.kind = 4
        this.state = state
        this.host = context
        this.subject = subject
    }

    constructor(state: MutableState<*>, subject: MutableState<*>, host: MutableState<*>) {
        this.kind = 3
        this.state = state
        this.subject = subject
        this.host = host
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                (state as MutableState<String?>).value = null
                (subject as MutableState<String?>).value = "Автовыбор (лучшее соединение)"
                (host as NavHostController).popBackStack()
            }

            1 -> {
                // Preferences mode 0 is Context.MODE_PRIVATE; apply writes skipped_version
                // asynchronously and the notice state is cleared right after.
                val releaseVersionCode = (subject as AppRelease).versionCode
                val context = host as Context
                context.getSharedPreferences("notice_prefs", 0)
                    .edit()
                    .putInt("skipped_version", releaseVersionCode)
                    .apply()
                (state as MutableState<Any?>).value = null
            }

            2 -> {
                val announcementId = (subject as Announcement).id
                val context = host as Context
                // The stored set is copied before adding, because a set returned by getStringSet
                // must not be modified; a missing key yields the empty default, and an id already
                // present leaves the set unchanged.
                val seenAnnouncementIds = context.getSharedPreferences("notice_prefs", 0)
                    .getStringSet("seen_announcements", emptySet())
                    ?.toMutableSet()
                    ?: mutableSetOf<String>()
                seenAnnouncementIds.add(announcementId)
                context.getSharedPreferences("notice_prefs", 0)
                    .edit()
                    .putStringSet("seen_announcements", seenAnnouncementIds)
                    .apply()
                (state as MutableState<Any?>).value = null
            }

            // Kind 3 clears all three states, each of which must hold a nullable value.
            3 -> {
                (state as MutableState<Any?>).value = null
                (subject as MutableState<Any?>).value = null
                (host as MutableState<Any?>).value = null
            }

            4 -> {
                val botUsername = (state as MutableState<String?>).value
                // A null username skips opening the bot, but the Boolean state is still set to
                // false.
                if (botUsername != null) app.auth.openTelegramBot(host as Context, botUsername)
                (subject as MutableState<Boolean>).value = false
            }

            else -> {
                // Kind 5 and any other unlisted value land here; host must be the PagerState,
                // state the finish callback and subject the coroutine scope. With three features
                // lastIndex is 2, so page 1 scrolls to page 2 and page 2 runs the finish callback.
                val pagerState = host as PagerState
                // On the last onboarding page run the finish callback, otherwise move to the next page
                if (pagerState.currentPage == Onboarding.features.lastIndex) {
                    (state as () -> Unit).invoke()
                } else {
                    (subject as CoroutineScope).launch {
                        // animateScrollToPage suspends, so it runs in the launched coroutine
                        // instead of in this non-suspending callback.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
        }
    }
}
