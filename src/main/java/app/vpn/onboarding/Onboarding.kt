/*
 * Shows the onboarding pages as a swipeable pager above one button, each page a bold title over a
 * muted body text, taken from features by page index. One pager state is shared by the pager, the
 * button's label and the click handler, so a swipe and a tap move the same current page. The
 * remembered coroutine scope and onFinish go to the click handler together with that state.
 */
package app.vpn.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.auth.PrimaryButton
import app.auth.navigation.NoticeActions
import app.dorteto.R
import app.dorteto.auth.DefaultValueSupplier

/**
 * The pages shown before the first login. The button moves to the next page and, on the last one,
 * calls onFinish (NoticeActions' pager branch).
 */
object Onboarding {
    /** One page each: the title and the text, as string ids. */
    @JvmField
    val features: List<Pair<Int, Int>> = listOf(
        R.string.onboarding_secure_title to R.string.onboarding_secure_text,
        R.string.onboarding_servers_title to R.string.onboarding_servers_text,
        R.string.onboarding_devices_title to R.string.onboarding_devices_text,
    )

    @Composable
    operator fun invoke(onFinish: () -> Unit) {
        // DefaultValueSupplier kind 1 gives the page count, features.size.
        @Suppress("UNCHECKED_CAST")
        val pagerState = rememberPagerState(pageCount = DefaultValueSupplier(1) as () -> Int)
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                val (title, text) = features[page]
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
                    Text(stringResource(title), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(text),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            PrimaryButton(
                text = stringResource(if (pagerState.currentPage == features.lastIndex) R.string.onboarding_start else R.string.onboarding_next),
                onClick = NoticeActions(pagerState, onFinish, scope, 5),
            )
        }
    }
}
