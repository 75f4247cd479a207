/*
 * Smoke tests of the start: a fresh install lands on onboarding and a stored login lands on main.
 * A third test checks that every route reachable from onboarding, login, main and account opens
 * its screen and goes back. Native graphics mode lets the first test draw a screenshot as well as
 * print the semantics tree.
 */
package app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: the README's start command runs this class alone to print and draw the first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    private val harness = AppHarness()
    private val compose = AppHarness.composeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    @Test fun aFreshInstallStartsOnOnboarding() {
        harness.launch()
        compose.see("Защищённое подключение")
        // The unmerged tree prints each child node's text and actions separately.
        println(compose.onRoot(useUnmergedTree = true).printToString())
        // Prints the path of the image the harness wrote.
        println("wrote " + harness.screenshot("start").absolutePath)
        compose.onNodeWithText("Защищённое подключение").assertExists()
    }

    @Test fun aStoredLoginStartsOnMain() {
        harness.logIn()
        harness.launch()
        compose.see("Нажмите, чтобы подключиться")
    }

    /**
     * Taps and then waits for a text proving the screen opened; backTo presses back and waits the
     * same way.
     */
    private fun open(text: String, expected: String) {
        compose.tap(text)
        compose.see(expected)
    }

    private fun backTo(expected: String) {
        harness.back()
        compose.see(expected)
    }

    @Test fun eachRouteOpensItsScreen() {
        harness.stub.addUser("walker@example.com", "password1")
        harness.launch()
        compose.see("Далее")
        open("Далее", "Лучший сервер")
        open("Далее", "Все устройства")
        open("Начать", "Забыли пароль?")
        // Each link from login opens its screen, and back returns to login, recognised by its
        // Забыли пароль? link.
        for ((link, title) in listOf(
            "Нет аккаунта? Зарегистрироваться" to "Создать аккаунт", "Забыли пароль?" to "Восстановление пароля",
            "Войти через Telegram" to "Telegram", "Войти по QR-коду" to "Вход по QR-коду",
            "Войти по коду с другого устройства" to "Ваш код для входа",
        )) {
            open(link, title)
            backTo("Забыли пароль?")
        }
        compose.type("Email", "walker@example.com")
        compose.type("Пароль", "password1")


        // The user added at the start logs in here.
        open("Войти", "Нажмите, чтобы подключиться")
        open("Автовыбор (лучшее соединение)", "Серверы")
        backTo("Нажмите, чтобы подключиться")
        compose.openFromMain(SETTINGS)
        compose.see("Настройки")
        open("DNS", "Свои серверы")
        backTo("Настройки")
        backTo("Нажмите, чтобы подключиться")
        compose.openFromMain(ACCOUNT)
        compose.see("Сменить пароль")
        // The account rows; the plans row is recognised by its Оформить buttons.
        for ((row, title) in listOf(
            "Сменить пароль" to "Смена пароля", "Показать QR-код для входа" to "Вход на другом устройстве",
            "Подтвердить устройство" to "Подтверждение устройства", "Тарифы" to "Оформить",
        )) {
            open(row, title)
            backTo("Сменить пароль")
        }
    }
}
