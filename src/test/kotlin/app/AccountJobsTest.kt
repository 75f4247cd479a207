/*
 * Drives the account and settings screens through the real activity against the stub server. Each
 * test logs in through AppHarness, launches MainActivity and navigates from the main screen.
 * Results are checked as screen text, stub state, shared preferences or the intent a screen fires.
 * The sign-out and delete tests also relaunch the app to see which screen the next start shows.
 */
package app

import android.app.Activity
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import app.dorteto.android.MainActivity
import app.vpn.DnsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 6: the account screen's jobs and the settings screen, each through the screens against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL)
class AccountJobsTest {
    private val harness = AppHarness()
    private val compose = AppHarness.composeRule()
    /**
     * The harness wraps the Compose rule, so the stub and the stored origin exist before any
     * activity starts and are stopped only after the Compose rule has finished.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Logs in with an active subscription and waits until the profile's email is shown, so later
     * steps act on a loaded profile.
     */
    private fun openAccount() {
        harness.logIn(subscription = "active")
        scenario = harness.launch()
        compose.openFromMain(ACCOUNT)
        compose.see("user@example.com")
    }

    private fun fillPasswords(current: String, new: String, confirm: String) {
        compose.type("Текущий пароль", current)
        compose.type("Новый пароль", new)
        compose.type("Повторите новый пароль", confirm)
        compose.tap("Сохранить")
    }

    /** Closes the app and opens it again as the launcher does; returns the first screen's marker text. */
    private fun nextStart(vararg markers: String): String {
        // Closing the scenario destroys the activity; the harness keeps the new scenario from
        // launch and closes it in its own teardown.
        scenario.close()
        harness.launch()
        // Waits up to 15 seconds for any marker, then returns the first marker in argument order
        // that is shown; passing both the onboarding and main markers tells which of the two the
        // start chose.
        compose.waitUntil(15_000) { markers.any { compose.has(it) } }
        return markers.first { compose.has(it) }
    }

    @Test fun theAccountShowsTheProfileFromMe() {
        openAccount()
        compose.onNodeWithText("Подписка: активна").assertExists()
        // The harness's login and the app share one device id
        compose.onNodeWithText("Устройства: 1 из 3").assertExists()
    }

    @Test fun aChangedPasswordGoesToLoginAndLogsIn() {
        openAccount()
        compose.tap("Сменить пароль")
        fillPasswords("password1", "password2", "password2")
        compose.see(LOGIN)
        compose.type("Email", "user@example.com")
        compose.type("Пароль", "password2")
        compose.tap("Войти")
        compose.see(MAIN)
    }

    @Test fun passwordRulesAndAWrongCurrentPasswordKeepTheScreen() {
        openAccount()
        compose.tap("Сменить пароль")
        fillPasswords("password1", "short", "short")
        // The rule's message is also the field's hint: the field's error state tells them apart
        compose.waitUntil(5_000) { compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.has("Минимум 8 символов")) // not the server's refusal
        fillPasswords("password1", "password2", "password3")
        compose.see("Пароли не совпадают")
        fillPasswords("wrong-password", "password2", "password2")
        // The stub refuses the wrong current password; its message shows while the password change
        // screen stays open.
        compose.see("Неверный текущий пароль")
        compose.onNodeWithText("Смена пароля").assertExists()
    }

    @Test fun signingOutGoesToLoginAndTheNextStartHasNoLogin() {
        openAccount()
        compose.tap("Выйти")
        compose.see(LOGIN)
        // The next start is expected to show onboarding rather than the main screen.
        assertEquals(ONBOARDING, nextStart(ONBOARDING, MAIN))
    }

    @Test fun deletingTheProfileGoesToLoginAndTheNextStartHasNoLogin() {
        openAccount()
        compose.tap("Удалить аккаунт")
        compose.tap("Удалить")
        compose.see(LOGIN)
        // mfaCode throwing for the deleted account shows the stub removed the user itself, not
        // only this session.
        assertTrue(runCatching { harness.stub.mfaCode("user@example.com") }.isFailure) // the stub no longer knows the user
        assertEquals(ONBOARDING, nextStart(ONBOARDING, MAIN))
    }

    @Test fun linkingTelegramOpensTheBotWithALinkToken() {
        openAccount()
        compose.tap("Привязать Telegram")
        // The view intent's data must be the bot link with a start parameter of exactly 32 word
        // characters or hyphens.
        assertTrue(compose.viewIntent().dataString!!.matches(Regex("https://t\\.me/ExampleServiceLink\\?start=[\\w-]{32}")))
    }

    @Test fun choosingALanguageSavesItAndRecreatesTheActivity() {
        harness.logIn()
        val scenario = harness.launch()
        compose.openFromMain(SETTINGS)
        lateinit var before: Activity
        // onActivity hands over the current instance; comparing identities later detects the
        // recreation, which builds a new Activity object.
        scenario.onActivity { before = it }
        compose.tap("English")
        val prefs = harness.context.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)
        // The choice must first be saved as language in locale_prefs; the recreation is then
        // awaited separately.
        compose.waitUntil(15_000) { prefs.getString("language", null) == "en" }
        // The recreated activity's resources follow its createConfigurationContext locale
        lateinit var after: Activity
        compose.waitUntil(15_000) { scenario.onActivity { after = it }; after !== before }
        assertNotSame(before, after)
        compose.see("Settings")
        harness.back()
        // Back returns to the main screen, whose text is now English too.
        compose.see("Tap to connect")
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measurement, for the DNS button's label
    @Test fun autoConnectIsStoredAsBootReceiverReadsItAndDnsSavesCustomServers() {
        harness.logIn()
        harness.launch()
        compose.openFromMain(SETTINGS)
        val prefs = harness.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // BootReceiver connects at boot on any mode but "off" and "on_launch"
        for ((label, mode) in listOf("При включении телефона" to "on_boot", "При запуске приложения" to "on_launch", "Выключено" to "off")) {
            // Each tap must store its mode before the next tap; on_boot, on_launch and off cover
            // both sides of the rule the boot receiver applies.
            compose.tap(label)
            compose.waitUntil(5_000) { prefs.getString("auto_connect_mode", null) == mode }
        }
        compose.tap("DNS")
        compose.see("DNS-серверы для VPN. Выбор применяется при следующем подключении.")
        compose.tap("Свои серверы")
        compose.type("Основной DNS", "9.9.9.9")
        compose.tap("Сохранить")
        val saved = "Сохранено — переподключитесь, чтобы применить"
        compose.see(saved)
        // Only the primary server was typed, so DnsConfig returns a one-element list.
        assertEquals(listOf("9.9.9.9"), DnsConfig.getDnsServers(harness.context))
        // The label takes two lines at this width: the button grows with it instead of clipping it
        val layouts = mutableListOf<TextLayoutResult>()
        // The layout is read from the unmerged tree, where the label's own text node holds it;
        // with native graphics the line count comes from real measurement.
        compose.onNode(hasText(saved), useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(2, layouts.single().lineCount)
        assertFalse(layouts.single().didOverflowHeight)
    }
}
