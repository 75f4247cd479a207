/*
 * Checks the main screen's connect button in two phases on one launch. Without a subscription the
 * tap shows a refusal and starts no service. After the stub grants the subscription and the
 * activity passes through a pause and a resume, the tap starts DorteToTunnelService with the start
 * action and the server address.
 */
package app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.dorteto.android.vpn.DorteToTunnelService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** The main screen's connect button: the subscription gate, then the tunnel service's start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenVpnTest {
    private val harness = AppHarness()
    private val compose = AppHarness.composeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @Test fun withoutAnActiveSubscriptionTheButtonRefusesAndAfterPayingItConnects() {
        // A null prepare result makes VpnService report that no consent dialog is needed, so the
        // tap goes straight to the subscription check and the service start.
        ShadowVpnService.setPrepareResult(null)
        harness.logIn("vpn@example.com")
        val scenario = harness.launch()
        compose.see("Подписка не активна")
        compose.onNodeWithText("Нажмите, чтобы подключиться").performClick()
        compose.see("Нет активной подписки")
        // nextStartedService takes the queued service intent; null means the refused tap started
        // nothing.
        assertNull(app.nextStartedService)

        // The subscription is set at the server; the screen reloads the profile when it resumes.
        harness.stub.setSubscription("vpn@example.com", "active")
        // Going to STARTED and back to RESUMED runs onPause then onResume, the resume that makes
        // the screen reload the profile.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Подписка не активна")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Нажмите, чтобы подключиться").performClick()
        // peekNextStartedService waits without taking the intent, so the next line still gets it.
        compose.waitUntil(5_000) { app.peekNextStartedService() != null }
        val start = app.nextStartedService
        assertEquals(DorteToTunnelService.ACTION_START, start.action)
        // The stub's loopback host is the address the started service receives.
        assertEquals("127.0.0.1", start.getStringExtra(DorteToTunnelService.EXTRA_ADDRESS))
    }
}
