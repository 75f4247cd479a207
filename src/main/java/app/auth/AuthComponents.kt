/*
 * Shared building blocks for the auth and account screens: full-width filled and outlined buttons,
 * a plain text button, a single-line text field that can mask its input, and small rounded badges.
 * StatusBadge is LabelBadge with no extra modifier.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.notice.ButtonLabelContent

/** The screens' filled button; while loading, a spinner takes the label's place and clicks are off. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, loading: Boolean = false, enabled: Boolean = true) {
    // heightIn keeps the button at least 48 dp tall whatever ButtonLabelContent draws; clicks are
    // off when either enabled is false or loading is true.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth().heightIn(min = 48.dp), enabled = enabled && !loading) {
        ButtonLabelContent(loading, text)
    }
}

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

@Composable
fun LinkButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text) }
}

/** A single-line field; isPassword hides the text, supportingText shows under it (in red with isError). */
@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isPassword: Boolean = false,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    // A null supportingText passes no slot at all, so no empty line is reserved; isPassword also
    // switches the keyboard to its password type.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        isError = isError,
        supportingText = supportingText?.let { { Text(it) } },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = if (isPassword) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** A small rounded label, such as «Рекомендуем» on a plan. */
@Composable
fun LabelBadge(text: String, background: Color, content: Color, modifier: Modifier?) {
    // A null modifier starts from the bare Modifier; background is applied before padding, so the
    // rounded fill covers the 8 by 2 dp padding around the text.
    Text(
        text = text,
        color = content,
        modifier = (modifier ?: Modifier).background(background, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

/** The latency badge on a server row. */
@Composable
fun StatusBadge(text: String, background: Color, content: Color) {
    // Passing null gives the badge no outer modifier, only its own background and padding.
    LabelBadge(text, background, content, null)
}
