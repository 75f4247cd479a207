package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dorteto.android.MainActivity
import app.dorteto.screens.MainContent
import app.dorteto.screens.SecondaryContent
import app.dorteto.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * kind 2 wraps kind 1 in AppTheme, and kind 1 wraps kind 0 in a Surface. kind 0 shows a loader
 * until the login state is known.
 */
class ComposeContentBlock(val activity: MainActivity, val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // These states are created only once. isLoading starts true and authState starts
                // false, so the first frame always shows the loader.
                val isLoading = remember { mutableStateOf(true) }
                val authState = remember { mutableStateOf(false) }
                // The loader is rebuilt when the activity changes, so it captures the current
                // AuthApi.
                val loader: suspend CoroutineScope.() -> Unit = remember(activity) {
                    // Checks the login state once, then ends the loading phase
                    {
                        val authApi = activity.authApi
                        authState.value = authApi.api.hasTokens()
                        isLoading.value = false
                    }
                }
                LaunchedEffect(Unit, loader)
                // The loader stays on screen until the login check sets isLoading to false.
                if (isLoading.value) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    // authState is read only after loading has ended, so MainContent receives the
                    // checked login state.
                    MainContent.render(authState.value)
                    SecondaryContent.render(null)
                }
                return
            }
            1 -> {
                Surface(Modifier.fillMaxSize()) { ComposeContentBlock(activity, 0)() }
                return
            }
            else -> {
                AppTheme.render { ComposeContentBlock(activity, 1)() }
                return
            }
        }
    }
}
