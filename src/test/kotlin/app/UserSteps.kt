package app

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import app.data.DatabaseService
import kotlinx.coroutines.runBlocking
import app.network.ApiClient
import org.robolectric.Shadows.shadowOf

/** The first screens' marker texts. */
const val MAIN = "Нажмите, чтобы подключиться"
const val LOGIN = "Войдите, чтобы подключиться к VPN"
const val ONBOARDING = "Защищённое подключение"
const val AUTO = "Автовыбор (лучшее соединение)"

/** A screen tall enough to hold every row of the longer screens (performScrollTo spins under the rule's test dispatcher). */
const val TALL = "+h1400dp"

/** What a user does on the screens: tap a button or link by its text, type into a field by its label, wait for a text. */
fun ComposeTestRule.tap(text: String) {
    see(text)
    // The click action itself: a tap can't reach a button scrolled out of the small test window
    onNode(hasText(text) and hasClickAction()).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
}

fun ComposeTestRule.type(label: String, value: String) {
    see(label)
    onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
}

/** Waits until a node shows this text (effects, network and polls run while it waits). */
fun ComposeTestRule.see(text: String, timeoutMillis: Long = 15_000) {
    try {
        waitUntil(timeoutMillis) { has(text) }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" is not shown; the screen:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}

fun ComposeTestRule.has(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitUntilGone(text: String) = waitUntil(15_000) { !has(text) }

/** Waits for something off the screens (a started activity, the other device's view), letting the app's main thread run. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(15_000) { waitForIdle(); condition() }

/** The main screen's top icons, buttons with no text: settings first, account second. */
const val SETTINGS = 0
const val ACCOUNT = 1

fun ComposeTestRule.openFromMain(icon: Int) {
    see(MAIN)
    val iconButtons = hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
    onAllNodes(iconButtons)[icon].performClick()
}

/** A fresh install: the onboarding pages, then the login screen. */
fun ComposeTestRule.throughOnboarding() {
    tap("Далее")
    see("Лучший сервер")
    tap("Далее")
    see("Все устройства")
    tap("Начать")
    see("Войти")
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

/** Another device: the app's own API layer with a storage of its own, logged in as [email] when one is given. */
fun AppHarness.otherDevice(email: String? = null, password: String = "password1"): AuthApi {
    val own = object : ContextWrapper(context) {
        override fun getSharedPreferences(name: String, mode: Int) = super.getSharedPreferences("other_$name", mode)
    }
    val storage = DatabaseService(own)
    return AuthApi(ApiClient("${stub.origin}/v1", storage)).also { api ->
        runBlocking { storage.put("api_origin", stub.origin); email?.let { api.login(it, password) } }
    }
}

/** The app's stored value under [key] (access_token, refresh_token, ...). */
fun AppHarness.stored(key: String): String? = runBlocking { DatabaseService(context).get(key) }
