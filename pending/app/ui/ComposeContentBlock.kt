package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dorteto.android.MainActivity
import app.auth3.AuthApi
import app.dorteto.screens.MainContent
import app.dorteto.screens.SecondaryContent
import app.dorteto.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * arity 2 wraps arity 1 in AppTheme, and arity 1 wraps arity 0 in a Surface. arity 0 shows a loader
 * until the login state is known.
 */
class ComposeContentBlock(val activity: MainActivity, val arity: Int) {

    @Composable
    operator fun invoke() {
        val composer = currentComposer
        when (arity) {
            0 -> {
                composer.startReplaceGroup(-910099550)
                var isLoadingSlot = composer.rememberedValue()
                val empty = Composer.Empty
                val policy = structuralEqualityPolicy<Boolean>()
                // These slots are created only once. isLoading starts true and authState starts
                // false, so the first frame always shows the loader.
                if (isLoadingSlot === empty) {
                    isLoadingSlot = mutableStateOf(true, policy)
                    composer.updateRememberedValue(isLoadingSlot)
                }
                val isLoading = isLoadingSlot as MutableState<Boolean>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-910097149)
                var authStateSlot = composer.rememberedValue()
                if (authStateSlot === empty) {
                    authStateSlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(authStateSlot)
                }
                val authState = authStateSlot as MutableState<Boolean>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-910093780)
                val activityChanged = composer.changedInstance(activity)
                var loaderSlot = composer.rememberedValue()
                // The loader is rebuilt when the activity changes, so it captures the current
                // AuthApi.
                if (activityChanged || loaderSlot === empty) {
                    // Checks the login state once, then ends the loading phase
                    val loader: suspend CoroutineScope.() -> Unit = {
                        val authApi = activity.app as AuthApi
                        authState.value = authApi.api.hasTokens()
                        isLoading.value = false
                    }
                    loaderSlot = loader
                    composer.updateRememberedValue(loaderSlot)
                }
                composer.endReplaceGroup()
                LaunchedEffect(Unit, loaderSlot as suspend CoroutineScope.() -> Unit)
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
