package app.dorteto.auth

import androidx.compose.runtime.MutableState
import java.util.Locale

// Text field change handler: normalizes the input, stores it and clears the field's error
class CodeInputFilter(
    private val targetState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val fieldType: Int     // selects how the input is normalized
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Every branch clears the error, except an over-long digits-only input.
        when (fieldType) {
            0 -> {
                // Code input: limit to 6 alphanumeric characters
                val normalized = input
                    .uppercase(Locale.ROOT)
                    .filter { it.isLetterOrDigit() }
                    .take(6)
                targetState.value = normalized
                errorState.value = null
            }
            1, 2, 3, 4, 5, 6, 8, 9 -> {
                // Plain input: just update the state
                targetState.value = input
                errorState.value = null
            }
            else -> {
                // Digits-only input: ignored once longer than 6 characters
                if (input.length <= 6) {
                    // Length is checked before filtering, so "12-34-5" (7 chars) is rejected
                    // although it holds five digits.
                    targetState.value = input.filter { it.isDigit() }
                    errorState.value = null
                }
            }
        }
    }
}
