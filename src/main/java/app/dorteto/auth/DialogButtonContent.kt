package app.dorteto.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The same label lambdas are shared by every caller. The confirm and reject texts are literals,
 * not string resources.
 */
object DialogButtonContent {
    val errorLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2131623980), color = MaterialTheme.colorScheme.error) }
    val secondaryLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2131623978)) }
    val confirmLabel: @Composable RowScope.() -> Unit = { Text("Подтвердить") }
    val rejectLabel: @Composable RowScope.() -> Unit = { Text("Отклонить") }
}
