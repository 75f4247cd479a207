package app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    @Test fun aFreshInstallStartsOnOnboarding() {
        harness.launch()
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString())
        println("wrote " + harness.screenshot("start").absolutePath)
        compose.onNodeWithText("Защищённое подключение").assertExists()
    }

    @Test fun aStoredLoginStartsOnMain() {
        harness.logIn()
        harness.launch()
        compose.waitForIdle()
        compose.onNodeWithText("Нажмите, чтобы подключиться").assertExists()
    }
}
