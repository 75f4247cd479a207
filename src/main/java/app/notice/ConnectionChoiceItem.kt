/*
 * Supplies the row and list contents for choosing a connection. SelectedItem and SecondaryItem
 * implement the sealed interface and draw their text inside a caller's RowScope. AutomaticItem
 * stands apart: it draws a tinted, bordered card inside a lazy list item and calls onSelect when
 * tapped.
 */
package app.notice

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Immutable
sealed interface ConnectionChoiceItem {

    @Composable
    fun RowScope.ChoiceItemContent()

    @Immutable
    @JvmInline
    value class SelectedItem(
        val text: String,
    ) : ConnectionChoiceItem {

        @Composable
        override fun RowScope.ChoiceItemContent() {
            Text(
                text = text,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Draws the same medium-weight text as SelectedItem. The two differ only by type, so a caller
     * matching on the class decides how each is treated.
     */
    @Immutable
    @JvmInline
    value class SecondaryItem(
        val text: String,
    ) : ConnectionChoiceItem {

        @Composable
        override fun RowScope.ChoiceItemContent() {
            Text(
                text = text,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    // Content of a lazy list item rather than of a button row
    @Immutable
    @JvmInline
    value class AutomaticItem(
        val onSelect: () -> Unit,
    ) {

        /**
         * AutomaticItem does not implement ConnectionChoiceItem, so this function is not an
         * override, and a match over the interface never yields this class.
         */
        @Composable
        fun LazyItemScope.ChoiceItemContent() {
            val colors = MaterialTheme.colorScheme

            val shape = RoundedCornerShape(16.dp)
            // Modifier order sets the layout. The first 16dp padding is an outer margin,
            // background and border fill the rounded shape inside it, and clickable covers that
            // area. The last 16dp pads the text, which therefore sits 32dp from the row's edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(colors.primary.copy(alpha = 0.14f), shape)
                    .border(BorderStroke(1.dp, colors.primary.copy(alpha = 0.35f)), shape)
                    .clickable { onSelect() }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        text = "Автовыбор",
                        color = colors.primary,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        text = "Лучшее соединение прямо сейчас",
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
