/*
 * Drives MainActivity under Robolectric against the harness's stub backend to check the server
 * list and its latency probes, server choice, the profile banner, plan ordering and purchase, and
 * the update and announcement notices. Each test first reaches a known screen through start or
 * openPlans, which log in and launch the activity. It then acts through the UserSteps helpers and
 * checks either the screen or the state behind it, such as the stub's recorded payments and the
 * notice_prefs values. restart relaunches the activity over the same stored state, which is how
 * the notice tests see what survives a new start.
 */
package app

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import api.AnnouncementsRepository
import app.data.DatabaseService
import app.dorteto.android.MainActivity
import app.dorteto.shared.model.Announcement
import app.dorteto.shared.model.AppRelease
import app.dorteto.shared.model.Plan
import app.notice.UpdateCheckCoroutine
import app.plans.PlanComparator
import app.servers.tcpProbe
import kotlinx.coroutines.runBlocking
import app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** Issue 9: servers, latency, the main screen's profile, plans and payments, the update dialog and announcements. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL)
class ServersPlansNoticesTest {
    private val harness = AppHarness()
    private val compose = AppHarness.composeRule()
    /**
     * RuleChain makes harness the outer rule, so it is set up before the Compose rule and torn
     * down after it, and each test body runs inside both.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    /**
     * Set by start and replaced by restart; since the property is lateinit, calling restart before
     * start throws.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val open = "Stub Local (answers)"
    /**
     * Row texts of the stub's two servers; the closed one is the row whose probe reports no
     * answer.
     */
    private val closed = "Stub Local (closed) · премиум"
    /**
     * The app's notice store, read back to check skipped_version and seen_announcements.
     */
    private val notices get() = harness.context.getSharedPreferences("notice_prefs", Context.MODE_PRIVATE)

    /**
     * Waits for the main screen before returning, so a test's first step acts on it; openPlans
     * passes null, and the account screen then reads as not active.
     */
    private fun start(subscription: String? = "active") {
        harness.logIn(subscription = subscription)
        scenario = harness.launch()
        compose.see(MAIN)
    }

    /**
     * Only the activity is relaunched, so stored tokens and prefs carry over; callers wait for
     * their own screen.
     */
    private fun restart() {
        scenario.close()
        scenario = harness.launch()
    }

    private fun openPlans() {
        start(subscription = null)
        compose.openFromMain(ACCOUNT)
        compose.tap("Тарифы")
        // The year card's label doubles as the sign that the plans have loaded.
        compose.see("1 year")
    }

    @Test fun theServerListIsKeptOnANotModifiedAnswerAndOnAFailure() {
        start()
        // The list is opened three times, the first two with the stub running and the third after
        // it stops, and both rows must show each time, so a failed reload keeps the list loaded
        // earlier.
        repeat(3) { time ->
            if (time == 2) harness.stub.stop()
            compose.tap(AUTO)
            compose.see(open)
            compose.onNodeWithText(closed).assertExists()
            // Returns to main so the next round taps the automatic row again.
            harness.back()
        }
    }

    @Test fun withoutACachedListAFailureShowsTheScreensError() {
        // No list has been loaded yet in this test, so there is nothing cached to fall back on.
        start()
        harness.stub.stop()
        compose.tap(AUTO)
        compose.see("Не удалось загрузить список серверов")
    }

    @Test fun latencyBadgesShowMillisecondsOrNoAnswer() {
        start()
        compose.tap(AUTO)
        // Probes finish after the list shows, hence the wait for the first no-answer badge before
        // any row is matched.
        compose.waitUntil(15_000) { compose.has("нет ответа") }
        compose.onNode(hasText(closed) and hasText("нет ответа")).assertExists()
        // Matches a node any of whose text values is wholly digits plus " мс": "42 мс" passes,
        // while "нет ответа" or "мс" alone do not.
        val millis = SemanticsMatcher("an N мс badge") { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d+ мс").matches(it.text) } }
        compose.onNode(hasText(open) and millis).assertExists()
    }

    @Test fun aProbeThatTimesOutGivesNoLatency() {
        // A listener whose queue is full: further connects are neither accepted nor refused
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val queued = (1..3).mapNotNull { runCatching { Socket().apply { connect(server.localSocketAddress, 200) } }.getOrNull() }
            val started = System.nanoTime()
            assertNull(tcpProbe("127.0.0.1", server.localPort, 300))
            // Elapsed nanoseconds divided by 1_000_000 give milliseconds; at least 300 shows the
            // probe waited out its timeout rather than failing at once.
            assertTrue((System.nanoTime() - started) / 1_000_000 >= 300)
            queued.forEach { it.close() }
        }
    }

    @Test fun aChosenServerIsShownOnMainAndTheAutomaticRowRestoresAuto() {
        start()
        compose.tap(AUTO)
        compose.tap(open)
        // The list screen's title going away means the choice returned the app to main.
        compose.waitUntilGone("Серверы")
        compose.tap(open) // the main screen's server button now names it
        // The automatic row on the list; after it, the main screen's server button shows AUTO
        // again.
        compose.tap("Автовыбор")
        compose.waitUntilGone(open)
        compose.see(AUTO)
    }

    @Test fun theProfileIsReloadedOnResumeAndTheBannerFollowsTheSubscription() {
        start(subscription = "expired")
        compose.see("Подписка не активна")
        // Changed only on the stub, so the app must fetch the profile again to notice the change.
        harness.stub.setSubscription("user@example.com", "active")
        // Back from the account screen, the main screen resumes
        compose.openFromMain(ACCOUNT)
        compose.see("Подписка: активна")
        harness.back()
        compose.see(MAIN)
        // The banner disappears once the resumed main screen reloads the profile.
        compose.waitUntilGone("Подписка не активна")
    }

    @Test fun plansAreSortedAndAYearIsRecommended() {
        openPlans()
        // Top edges of the three cards' labels in root coordinates; being equal to their sorted
        // copy means the cards run month, three months, year from the top down.
        val tops = listOf("1 month", "3 months", "1 year").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        compose.onAllNodesWithText("Рекомендуем").assertCountEquals(1)
        // The third argument is a tolerance: the badge's top must lie within 8 px of the year
        // label's top.
        assertEquals(tops[2], compose.onNodeWithText("Рекомендуем").fetchSemanticsNode().boundsInRoot.top, 8f) // on the year's card
    }

    @Test fun planComparatorOrdersByTermThenPriceAsANumberThenCode() {
        // Only code, days and price vary; code fills the first three arguments.
        fun plan(code: String, days: Int, price: String) = Plan(code, code, code, null, price, "RUB", days, 0, 3)
        val plans = listOf(plan("year", 365, "1690.00"), plan("big", 30, "1000.00"), plan("month", 30, "199.00"),
            plan("b", 30, "999.00"), plan("a", 30, "999.00"))
        // Within the same 30-day term, 199 < 999 = 999 < 1000 by number, even though "1000.00"
        // sorts before "999.00" as text; the 999 tie falls to code, putting a before b, and the
        // 365-day year comes last.
        assertEquals(listOf("month", "a", "b", "big", "year"), plans.sortedWith(PlanComparator()).map { it.code })
    }

    @Test fun buyingAPlanLeavesAManualPaymentForReviewAndGoesBack() {
        openPlans()
        // The first button belongs to the month card, the top one after sorting.
        compose.onAllNodesWithText("Оформить")[0].performClick()
        compose.see("Подписка: не активна") // back on the account screen, the subscription unchanged
        val payment = harness.stub.payments().single()
        // The stub recorded exactly one payment, for the month plan, with provider manual and
        // status awaiting review.
        assertEquals(listOf("month", "manual", "awaiting_review"), listOf(payment.planCode, payment.provider, payment.status))
    }

    @Test fun aFailedPurchaseShowsItsMessage() {
        openPlans()
        // Stopped after the plans have loaded, so only the purchase request fails.
        harness.stub.stop()
        compose.onAllNodesWithText("Оформить")[0].performClick()
        compose.see("Не удалось оформить подписку")
        assertTrue(harness.stub.payments().isEmpty())
    }

    @Test fun anUpdateOpensItsApkAndASkippedOneStaysHiddenAtTheNextStart() {
        // versionCode 5, not mandatory, so the dialog offers both the update and a later option.
        harness.stub.setRelease(5, "1.1.0", mandatory = false, apkUrl = "https://example.com/app-1.1.0.apk")
        start()
        compose.tap("Обновить")
        // The update button starts an ACTION_VIEW on the release's apk URL.
        assertEquals("https://example.com/app-1.1.0.apk", compose.viewIntent().dataString)
        compose.tap("Позже")
        compose.waitUntilGone("Доступна версия 1.1.0")
        // Skipping stores the versionCode, 5, under skipped_version.
        assertEquals(5, notices.getInt("skipped_version", 0))
        // With the release skipped, the next start offers the announcement instead
        harness.stub.addAnnouncement("Новости", "Текст")
        restart()
        compose.see("Новости")
        assertTrue(!compose.has("Доступна версия 1.1.0"))
    }

    @Test fun onlyANewerReleaseIsOfferedAndAMandatoryOneDespiteTheSkip() = runBlocking {
        harness.stub.addAnnouncement("Новости", "Текст")
        // Built directly on the stub, outside any activity, so check runs the update logic on its
        // own.
        val repository = AnnouncementsRepository(ApiClient("${harness.stub.origin}/v1", DatabaseService(harness.context)))
        // Runs one UpdateCheckCoroutine into fresh states and returns the offered versionCode
        // together with the announcement title.
        fun check(): Pair<Int?, String?> {
            val release = mutableStateOf<AppRelease?>(null)
            val announcement = mutableStateOf<Announcement?>(null)
            runBlocking { UpdateCheckCoroutine(repository, harness.context, release, announcement).invoke(this) }
            return release.value?.versionCode to announcement.value?.title
        }
        harness.stub.setRelease(4, "1.0.0", mandatory = true, apkUrl = "https://example.com/a.apk")
        // Version 4 is not offered even though it is mandatory, and the announcement fills the
        // slot instead.
        assertEquals(null to "Новости", check())
        notices.edit().putInt("skipped_version", 6).commit()
        harness.stub.setRelease(6, "1.2.0", mandatory = false, apkUrl = "https://example.com/a.apk")
        // With 6 skipped, a non-mandatory 6 is held back and the announcement shows.
        assertEquals(null to "Новости", check())
        harness.stub.setRelease(6, "1.2.0", mandatory = true, apkUrl = "https://example.com/a.apk")
        // A mandatory 6 is offered despite the skip, and no announcement comes alongside it.
        assertEquals(6 to null, check())
        // The state writes above post Compose's apply notice to the main looper: run it before the
        // next test, or Compose's main dispatcher stays waiting on a message Robolectric drops
        compose.waitForIdle()
    }

    @Test fun announcementsShowTheFirstUnseenOneUntilOpenedOrDismissed() {
        harness.stub.addAnnouncement("Новый сервер", "В Амстердаме", actionUrl = "https://example.com/news")
        harness.stub.addAnnouncement("Плановые работы", "Ночью")
        start()
        compose.tap("Подробнее")
        // Подробнее opens the announcement's actionUrl.
        assertEquals("https://example.com/news", compose.viewIntent().dataString)
        compose.waitUntilGone("Новый сервер")
        // The opened announcement stays hidden after the restart, so the second one shows.
        restart()
        compose.tap("Понятно")
        compose.waitUntilGone("Плановые работы")
        // Both ids the stub assigned are marked seen, one by opening it and one by dismissing it.
        assertEquals(setOf("a-1", "a-2"), notices.getStringSet("seen_announcements", null))
    }
}
