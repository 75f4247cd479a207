/*
 * Walks the sign-in screens the way a user would, against the harness's stub backend: onboarding,
 * registration with the mailed code, login with and without a second factor, password reset, and
 * the token refresh at start. Codes are read from the stub's records rather than from the screen.
 * Outcomes are checked on screen, on the stub (password resets) and in the app's stored tokens.
 * Each test gets a fresh harness through the rule chain, and most pass onboarding with
 * throughOnboarding before reaching the login screen.
 */
@file:OptIn(androidx.compose.ui.test.ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import app.data.DatabaseService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 5: onboarding, sign-up with the e-mailed code, login with and without MFA, forgotten password, token refresh. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val harness = AppHarness()
    // Coroutines of the screens resume on the main thread, as on a device (by default the rule resumes
    // them on whichever thread finished the request, and navigation refuses that)
    private val compose = createEmptyComposeRule(StandardTestDispatcher())
    /**
     * Harness is outermost, so the stub and the storage exist before the Compose rule starts and
     * outlive it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    @Test fun onboardingPagesEndOnLoginAndBackLeavesTheApp() {
        val scenario = harness.launch()
        compose.see("Защищённое подключение")
        compose.tap("Далее")
        compose.see("Лучший сервер")
        compose.tap("Далее")
        compose.see("Все устройства")
        compose.tap("Начать")
        compose.see("Войдите, чтобы подключиться к VPN")
        var finishing = false
        // onActivity runs on the main thread; back on the login screen must finish the activity
        // rather than return to onboarding.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
        assertTrue("back returned to a screen instead of leaving the app", finishing)
    }

    @Test fun registerOpensVerifyEmailAndTheEmailedCodeLogsIn() {
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Нет аккаунта? Зарегистрироваться")
        // The address is padded with spaces; the confirmation text shows it trimmed.
        compose.type("Email", " new@example.com ")
        compose.type("Пароль", "password1")
        compose.tap("Создать аккаунт")
        compose.see("Код отправлен на new@example.com. Действует 15 минут.")
        // The code the stub mailed; !! fails the test if none was sent.
        compose.type("6-значный код", harness.stub.emailCode("new@example.com")!!)
        compose.tap("Подтвердить")
        compose.see(MAIN)
    }

    @Test fun registerShowsTheLengthRuleAndTheServersRefusals() {
        harness.stub.addUser("taken@example.com", "password1")
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Нет аккаунта? Зарегистрироваться")
        compose.type("Email", "fresh@example.com")
        // Five characters, under the eight the screen demands, so the password is refused before
        // any request.
        compose.type("Пароль", "short")
        compose.tap("Создать аккаунт")
        compose.see("Пароль должен быть не короче 8 символов")
        compose.type("Пароль", "password1")
        // performTextReplacement replaces the field rather than appending to it; this address was
        // added to the stub above.
        compose.type("Email", "taken@example.com")
        compose.tap("Создать аккаунт")
        compose.see("Этот email уже зарегистрирован — попробуйте войти")
        compose.type("Email", "not-an-email")
        compose.tap("Создать аккаунт")
        compose.see("Проверьте правильность email и пароля")
    }

    @Test fun aWrongEmailCodeIsRefused() {
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Нет аккаунта? Зарегистрироваться")
        compose.type("Email", "new@example.com")
        compose.type("Пароль", "password1")
        compose.tap("Создать аккаунт")
        compose.see("Подтверждение email")
        val code = harness.stub.emailCode("new@example.com")!!
        // Each digit moves up one mod 10, so 123459 becomes 234560, and every position differs
        // from the real code.
        compose.type("6-значный код", code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        compose.tap("Подтвердить")
        compose.see("Неверный код")
        // No token was stored for the refused code.
        assertNull(harness.stored("access_token"))
    }

    @Test fun loginOpensMain() {
        harness.stub.addUser("user@example.com", "password1")
        harness.launch()
        compose.throughOnboarding()
        compose.type("Email", "user@example.com")
        compose.type("Пароль", "password1")
        compose.tap("Войти")
        compose.see(MAIN)
    }

    @Test fun loginCatchesEmptyFieldsAndWrongCredentials() {
        harness.stub.addUser("user@example.com", "password1")
        harness.launch()
        compose.throughOnboarding()
        // Tapped with both fields still empty.
        compose.tap("Войти")
        compose.see("Введите email и пароль")
        compose.type("Email", "user@example.com")
        compose.type("Пароль", "wrong-password")
        compose.tap("Войти")
        compose.see("Неверный email или пароль")
    }

    @Test fun mfaRequiredOpensTheCodeScreenAndTheCodeLogsIn() {
        harness.stub.addUser("user@example.com", "password1")
        harness.stub.setMfa("user@example.com", true)
        harness.launch()
        compose.throughOnboarding()
        compose.type("Email", "user@example.com")
        compose.type("Пароль", "password1")
        compose.tap("Войти")
        // The address is shown masked.
        compose.see("Код отправлен на u***@example.com.")
        compose.type("6-значный код или backup-код", harness.stub.mfaCode("user@example.com")!!)
        compose.tap("Подтвердить")
        compose.see(MAIN)
    }

    @Test fun forgotPasswordSendsTheLink() {
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Забыли пароль?")
        compose.type("Email", " user@example.com")
        compose.tap("Отправить ссылку")
        compose.see("Если такой аккаунт есть, на почту придёт ссылка для сброса пароля. " +
            "Перейдите по ней в браузере, задайте новый пароль и вернитесь сюда, чтобы войти.")
        // The stub received the address with its leading space removed.
        assertEquals(listOf("user@example.com"), harness.stub.passwordResets())
    }

    @Test fun anExpiredAccessTokenIsRefreshedAndTheProfileLoadRetried() {
        // A 1 ms lifetime makes the access token issued at login expire at once; the lifetime is
        // then restored so the refreshed token lasts.
        harness.stub.accessTtlMillis = 1
        harness.logIn()
        harness.stub.accessTtlMillis = 15 * 60_000L
        val expired = harness.stored("access_token")
        harness.launch()
        compose.see("Подписка не активна") // the banner comes with the loaded profile
        // A different stored token shows that a refresh took place.
        assertNotEquals(expired, harness.stored("access_token"))
    }

    @Test fun aFailedRefreshClearsTheTokensAndTheNextStartOpensOnOnboarding() {
        harness.stub.accessTtlMillis = 1
        harness.logIn()
        // A refresh token the stub never issued, so the refresh fails.
        runBlocking { DatabaseService(harness.context).put("refresh_token", "revoked") }
        val first = harness.launch()
        // The stored tokens still open main first; they are cleared afterwards, hence the waitFor.
        compose.see(MAIN)
        compose.waitFor { harness.stored("access_token") == null }
        assertNull(harness.stored("refresh_token"))
        first.close()
        harness.launch()
        compose.see("Защищённое подключение")
        // No main node appears on the second start.
        assertTrue(compose.onAllNodes(hasText(MAIN)).fetchSemanticsNodes().isEmpty())
    }
}
