package app

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.robolectric.Shadows.shadowOf

/** Steps a user takes on the screens, for the job tests. */
const val MAIN = "Нажмите, чтобы подключиться"
const val LOGIN = "Войдите, чтобы подключиться к VPN"
const val ONBOARDING = "Защищённое подключение"
const val AUTO = "Автовыбор (лучшее соединение)"

/** A screen tall enough to hold every row of the longer screens (performScrollTo spins under the rule's test dispatcher). */
const val TALL = "+h1400dp"

fun ComposeTestRule.has(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitUntilGone(text: String) = waitUntil(15_000) { !has(text) }

fun ComposeTestRule.clickText(text: String) {
    waitForText(text)
    onNodeWithText(text).performClick()
}

/** The main screen's top icons have no label: settings is the first clickable node, account the second. */
const val SETTINGS = 0
const val ACCOUNT = 1

fun ComposeTestRule.openFromMain(icon: Int) {
    waitForText(MAIN)
    onAllNodes(hasClickAction())[icon].performClick()
}

/** The next ACTION_VIEW the app started (other started activities are passed over). */
fun ComposeTestRule.viewIntent(): Intent {
    val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
    var found: Intent? = null
    waitUntil(15_000) {
        generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.let { found = it }
        found != null
    }
    return found!!
}
