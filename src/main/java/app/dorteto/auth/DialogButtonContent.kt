/*
 * Supplies fixed label content for dialog buttons as composable lambdas on RowScope, so a button
 * slot can take them directly.
 */
package app.dorteto.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dorteto.R

object DialogButtonContent {
    val deleteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_delete), color = MaterialTheme.colorScheme.error) }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
    /**
     * These two labels use literal text, not string resources like the two above.
     */
    val confirmLabel: @Composable RowScope.() -> Unit = { Text("Подтвердить") }
    val rejectLabel: @Composable RowScope.() -> Unit = { Text("Отклонить") }
}
