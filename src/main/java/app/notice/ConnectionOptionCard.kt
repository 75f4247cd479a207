/*
 * Describes and draws a card offering a connection option, with a close icon. The data class
 * carries the texts and two optional callbacks. The composable of the same name reads it and
 * decides which controls appear: onClick drives both the close icon and, with actionLabel, a text
 * button, while secondaryAction with description yields a filled button. A null callback removes
 * its controls.
 */
package app.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Immutable
data class ConnectionOptionCard(
    val title: String,
    val subtitle: String,
    val actionLabel: String?,
    val description: String?,
    val onClick: (() -> Unit)?,
    val secondaryAction: (() -> Unit)?,
)

@Composable
fun ConnectionOptionCard(
    model: ConnectionOptionCard,
) {
    /**
     * The 20dp padding applies before the content, so the close icon aligned to TopEnd sits 20dp
     * in from the card's top and right edges.
     */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(20.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // With onClick set, the 32dp end padding clears the 28dp close icon with 4dp to spare;
            // otherwise the title spans the full width.
            Text(
                text = model.title,
                // Leave room for the close button
                modifier = Modifier.padding(end = if (model.onClick != null) 32.dp else 0.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = model.subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both fields must be non-null; a label without a callback, or a callback without
                // a label, shows no text button.
                if (model.actionLabel != null && model.onClick != null) {
                    TextButton(
                        onClick = model.onClick,
                    ) {
                        Text(text = model.actionLabel)
                    }
                    // This 8dp gap is added with the text button even when no filled button
                    // follows it.
                    Spacer(modifier = Modifier.size(8.dp))
                }
                if (model.description != null) {
                    // The description appears only as this button's label, so it stays hidden
                    // unless secondaryAction is also set.
                    if (model.secondaryAction != null) {
                        Button(
                            onClick = model.secondaryAction,
                        ) {
                            Text(text = model.description)
                        }
                    }
                }
            }
        }
        // The close icon reuses onClick, so tapping it and tapping the text button run the same
        // callback.
        if (model.onClick != null) {
            IconButton(
                onClick = model.onClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(28.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }
}
