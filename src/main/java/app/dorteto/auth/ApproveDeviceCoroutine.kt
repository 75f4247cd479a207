/*
 * Sends inputField's value to authRepository.approve and reports the outcome through the three
 * output states.
 */
package app.dorteto.auth

import androidx.compose.runtime.MutableState
import app.auth.AuthViewModel

class ApproveDeviceCoroutine(private val viewModel: AuthViewModel, private val inputField: MutableState<String>, private val successOut: MutableState<Boolean>, private val errorOut: MutableState<String?>, private val loadingOut: MutableState<Boolean>) {
    suspend fun run() {
        kotlin.runCatching { viewModel.authRepository.approve(inputField.value) }
            .onSuccess { successOut.value = true }
            .onFailure { errorOut.value = it.message }
        // Runs after either outcome, since runCatching keeps a failure from skipping it.
        loadingOut.value = false
    }
}
