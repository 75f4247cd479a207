/*
 * Shows an update dialog and an announcement dialog, each only while its state holder is non-null;
 * both holders are handed to a launched effect. Both dialogs go through InfoDialog, which places
 * the title, body, labels and callbacks on one card inside a Compose Dialog. A mandatory release
 * gets no dismiss action, so back press, outside click and a dismiss label are all unavailable for
 * it.
 */
package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import api.AnnouncementsRepository
import app.auth.navigation.NoticeActions
import app.dorteto.R
import app.dorteto.shared.model.Announcement
import app.dorteto.shared.model.AppRelease
import app.notice.AnnouncementAction
import app.notice.ConnectionOptionCard
import app.notice.OpenReleaseAction
import app.notice.UpdateCheckCoroutine
import org.koin.compose.koinInject

@Composable
fun UpdateAndAnnouncements(
    repository: AnnouncementsRepository = koinInject(),
) {
    val context = LocalContext.current
    val releaseState = remember { mutableStateOf<AppRelease?>(null) }
    val announcementState = remember { mutableStateOf<Announcement?>(null) }

    // Keyed on Unit, so the effect starts once when this composable enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit, UpdateCheckCoroutine(repository, context, releaseState, announcementState))

    // A null or blank changelog falls back to the default body text, so a changelog of "  " shows
    // the generic message.
    releaseState.value?.let { currentRelease ->
        InfoDialog(
            title = stringResource(R.string.update_available_title, currentRelease.versionName),
            body = currentRelease.changelog?.takeIf { it.isNotBlank() } ?: stringResource(R.string.update_available_default_body),
            confirmText = stringResource(R.string.update_available_confirm),
            onConfirm = OpenReleaseAction(context, currentRelease),
            onDismiss = if (currentRelease.mandatory) null else NoticeActions(context, currentRelease, releaseState, 1),
            dismissText = if (currentRelease.mandatory) null else stringResource(R.string.update_available_dismiss),
        )
    }

    // With an action URL, the confirm label is actionLabel or the default open text, and no
    // dismiss label is shown. Without an action URL, only the dismiss label is shown.
    announcementState.value?.let { currentAnnouncement ->
        InfoDialog(
            title = currentAnnouncement.title,
            body = currentAnnouncement.body,
            confirmText = currentAnnouncement.actionUrl?.let { currentAnnouncement.actionLabel ?: stringResource(R.string.announcement_open) },
            onConfirm = currentAnnouncement.actionUrl?.let { actionUrl ->
                AnnouncementAction(context, currentAnnouncement, actionUrl, announcementState)
            },
            onDismiss = NoticeActions(context, currentAnnouncement, announcementState, 2),
            dismissText = if (currentAnnouncement.actionUrl != null) null else stringResource(R.string.announcement_dismiss),
        )
    }
}

@Composable
private fun InfoDialog(
    title: String,
    body: String,
    confirmText: String?,
    onConfirm: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
    dismissText: String?,
) {
    // The request handler is re-created only when onDismiss changes, and it calls nothing when
    // onDismiss is null.
    Dialog(
        onDismissRequest = remember(onDismiss) { { onDismiss?.invoke() } },
        // The dialog can only be dismissed by back press or outside click when a dismiss action exists.
        properties = DialogProperties(
            dismissOnBackPress = onDismiss != null,
            dismissOnClickOutside = onDismiss != null,
        ),
    ) {
        // The card's onClick runs the dismiss action, its description shows the confirm text, its
        // actionLabel shows the dismiss text and its secondaryAction runs the confirm callback.
        ConnectionOptionCard(ConnectionOptionCard(
            onClick = onDismiss,
            title = title,
            subtitle = body,
            description = confirmText,
            actionLabel = dismissText,
            secondaryAction = onConfirm,
        ))
    }
}
