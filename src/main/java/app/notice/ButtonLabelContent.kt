/*
 * Draws the inside of a button row. The loading flag switches between a thin white spinner and
 * medium-weight label text, so one button slot serves both states.
 */
package app.notice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ButtonLabelContent(
    loading: Boolean,
    text: String,
) {
    // A progress indicator takes the label's place while loading is set
    if (loading) {
        // An empty Modifier leaves the spinner at its default size.
        CircularProgressIndicator(
            modifier = Modifier,
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = text,
            fontWeight = FontWeight.Medium,
        )
    }
}
