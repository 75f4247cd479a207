/*
 * A suspending body that publishes either a pending release or the first unseen announcement. A
 * release wins when its versionCode is above 4 and it is either mandatory or newer than
 * skipped_version, which defaults to 0. Otherwise, announcements are fetched and the first one
 * whose id is not in the seen set is published.
 */
package app.notice

import android.content.Context
import androidx.compose.runtime.MutableState
import api.AnnouncementsRepository
import app.dorteto.shared.model.Announcement
import app.dorteto.shared.model.AppRelease
import kotlinx.coroutines.CoroutineScope

class UpdateCheckCoroutine(private val repository: AnnouncementsRepository,
    private val context: Context,
    private val releaseState: MutableState<AppRelease?>,
    private val announcementState: MutableState<Announcement?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val release = repository.getLatestRelease()
        // For example, versionCode 7 with skipped_version 7 and not mandatory falls through to the
        // announcements.
        if (release != null && release.versionCode > 4) {
            if (release.mandatory || release.versionCode > context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE).getInt("skipped_version", 0)) {
                releaseState.value = release
                return
            }
        }
        val prefs = context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE)
        val seen = prefs.getStringSet("seen_announcements", emptySet()) ?: emptySet()
        val annList = repository.getAnnouncements()
        // Keeps repository order. The result is null when every announcement is seen or the list
        // is empty, which clears the state.
        announcementState.value = annList.firstOrNull { it.id !in seen }
    }
}
