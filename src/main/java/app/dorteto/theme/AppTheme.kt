/*
 * Wraps content in MaterialTheme with a light color scheme that overrides five colors; every other
 * color role keeps the lightColorScheme defaults.
 */
package app.dorteto.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material3 theme around every screen. */
object AppTheme {
    /**
     * Built once, when the object is first used, so every render shares one ColorScheme.
     */
    private val colors = lightColorScheme(
        primary = Color(0xFF1565C0),
        onPrimary = Color.White,
        secondary = Color(0xFF00897B),
        onSecondary = Color.White,
        error = Color(0xFFC62828),
    )

    @Composable
    fun render(content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = colors, content = content)
    }
}
