package app.dorteto.screens

import androidx.compose.runtime.Composable
import api.AnnouncementsRepository
import app.auth.UpdateAndAnnouncements

/** Drawn over the routes: the update dialog, or else the next announcement. */
object SecondaryContent {
    @Composable
    fun render(repository: AnnouncementsRepository?) {
        if (repository != null) UpdateAndAnnouncements(repository) else UpdateAndAnnouncements()
    }
}
