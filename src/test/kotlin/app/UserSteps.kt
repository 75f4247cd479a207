package app

import android.content.ContextWrapper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.auth3.AuthApi
import app.data.DatabaseService
import kotlinx.coroutines.runBlocking
import l3.ApiClient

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

fun ComposeTestRule.see(text: String, timeoutMillis: Long = 15_000) {
    try {
        waitUntil(timeoutMillis) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" is not shown; the screen:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}

/** Waits for something off the screens (a started activity, the other device's view), letting the app's main thread run. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = waitUntil(15_000) { waitForIdle(); condition() }

/** A fresh install: the onboarding pages, then the login screen. */
fun ComposeTestRule.throughOnboarding() {
    tap("Далее")
    see("Лучший сервер")
    tap("Далее")
    see("Все устройства")
    tap("Начать")
    see("Войти")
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
