/*
 * Tests the API layer end to end against an in-process stub server: each test builds an ApiClient
 * over the stub's origin with a DatabaseService as token storage, drives auth, account, plan,
 * server, payment and announcement calls, and checks both the replies and what was stored.
 * Refusals are checked by the code of the ApiException the client throws. JUnit makes a new
 * instance for each test, so each test gets its own stub, which is stopped after it.
 */
package api

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.MfaRequired
import api.TokensSuccess
import app.data.DatabaseService
import app.dorteto.shared.model.ApiException
import kotlinx.coroutines.runBlocking
import app.network.ApiClient
import app.network.ApiOrigins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubApiServer

/** The API layer (ApiClient, AuthApi and the api/ classes) against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiLayerTest {
    private val stub = StubApiServer().start()
    private val storage = DatabaseService(ApplicationProvider.getApplicationContext<Context>())
    /**
     * The fallback origin list is replaced with just the stub's origin, so the origin-switching
     * test can only fall back to the stub.
     */
    private val api = ApiClient("${stub.origin}/v1", storage).also { ApiOrigins.list = listOf(stub.origin) }
    private val auth = AuthApi(api)

    @After fun stop() = stub.stop()

    /**
     * Returns the ApiException that block throws; fail throws an AssertionError when block returns
     * normally, and the extra throw only gives that branch the type Nothing.
     */
    private suspend fun apiError(block: suspend () -> Unit): ApiException =
        try { block(); fail("expected an API error"); throw AssertionError() } catch (e: ApiException) { e }

    @Test fun loginSavesTokensOrAsksForMfa() = runBlocking {
        stub.addUser("ann@example.com", "secret-pass")
        assertEquals("INVALID_CREDENTIALS", apiError { auth.login("ann@example.com", "wrong-pass") }.code)
        assertFalse(api.hasTokens())
        assertTrue(auth.login("ann@example.com", "secret-pass") is TokensSuccess)
        assertTrue(api.hasTokens())

        stub.setMfa("ann@example.com", true)
        val mfa = auth.login("ann@example.com", "secret-pass") as MfaRequired
        assertEquals("email", mfa.details.channel)
        // The code the stub sent over the email channel completes the login, and the returned
        // access token must be the one the client has stored.
        val tokens = auth.verifyMfa(mfa.details.mfaToken, stub.mfaCode("ann@example.com")!!)
        assertEquals(tokens.accessToken, api.loadAccessToken())
    }

    @Test fun registerThenVerifyTheMailedCode() = runBlocking {
        auth.register("bob@example.com", "long-enough")
        assertEquals("EMAIL_ALREADY_EXISTS", apiError { auth.register("bob@example.com", "long-enough") }.code)
        assertEquals("VALIDATION_ERROR", apiError { auth.register("eve@example.com", "short") }.code)
        // Picks a code that cannot be the mailed one, 000000 unless that is the mailed code and
        // 111111 otherwise, so this verification must be refused.
        apiError { auth.verifyEmail("bob@example.com", "000000".takeIf { it != stub.emailCode("bob@example.com") } ?: "111111") }
        auth.verifyEmail("bob@example.com", stub.emailCode("bob@example.com")!!)
        assertTrue(api.hasTokens())
    }

    @Test fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        stub.addUser("cid@example.com", "secret-pass")
        // A one-millisecond lifetime plus the 10 ms sleep leaves the stored access token expired;
        // the lifetime is then raised so the refreshed token stays valid for the retried profile
        // call.
        stub.accessTtlMillis = 1
        auth.login("cid@example.com", "secret-pass")
        val expired = api.loadAccessToken()
        Thread.sleep(10)
        stub.accessTtlMillis = 60_000
        assertEquals("cid@example.com", AccountApi(api).getProfile().email)
        assertTrue(api.loadAccessToken() != expired)
    }

    @Test fun aRefusedRefreshClearsTheTokensAndAnUnreachableServerKeepsThem() = runBlocking {
        storage.put("access_token", "stale")
        storage.put("refresh_token", "unknown")
        // The stub accepts neither the access token nor the refresh token, so the refresh is
        // refused, the call throws, and both tokens are expected to be cleared.
        apiError { AccountApi(api).getProfile() }
        assertFalse(api.hasTokens())
        assertNull(storage.get("refresh_token"))

        storage.put("access_token", "stale")
        storage.put("refresh_token", "kept")
        // Nothing listens on this port, so the refresh cannot reach a server: it returns null, and
        // the stored refresh token must stay in place.
        api.baseUrl = "http://127.0.0.1:${stub.closedProbePort}/v1"
        assertNull(api.refreshAccessToken())
        assertEquals("kept", storage.get("refresh_token"))
    }

    @Test fun aStoredOriginThatIsDownGivesWayToTheBuiltInOne() = runBlocking {
        // Both the stored origin and the base URL point at the closed port; the fetch still
        // succeeds by moving to the stub origin in ApiOrigins.list, and the origin that worked is
        // written back to storage.
        storage.put("api_origin", "http://127.0.0.1:${stub.closedProbePort}")
        api.baseUrl = "http://127.0.0.1:${stub.closedProbePort}/v1"
        assertTrue(PlanListFetcher(api).fetchPlans().isNotEmpty())
        assertEquals("${stub.origin}/v1", api.baseUrl)
        assertEquals(stub.origin, storage.get("api_origin"))
    }

    @Test fun serversAreCachedByEtag() = runBlocking {
        val fetcher = ServersFetcher(api)
        // fetchServers returns the list and whether it came from the cache: the first call fetches
        // and records an ETag, the second reuses the cache, and passing true forces a fresh fetch.
        val (first, cached) = fetcher.fetchServers(false)
        assertFalse(cached)
        assertTrue(fetcher.serversEtag != null)
        val (second, fromCache) = fetcher.fetchServers(false)
        assertTrue(fromCache)
        assertEquals(first, second)
        assertFalse(fetcher.fetchServers(true).second)
    }

    @Test fun aManualPaymentStaysUnpaid() = runBlocking {
        stub.addUser("dan@example.com", "secret-pass")
        auth.login("dan@example.com", "secret-pass")
        val plan = PlanListFetcher(api).fetchPlans().first()
        val payments = PaymentApi(api)
        // The manual method only leaves the payment awaiting review at the stub, so the profile
        // still has no subscription.
        val created = payments.createPayment(plan.code, "manual")
        payments.confirmManualPayment(created.paymentId)
        assertEquals("awaiting_review", stub.payments().single().status)
        assertNull(AccountApi(api).getProfile().subscription)
    }

    @Test fun announcementsAndRelease() = runBlocking {
        val repo = AnnouncementsRepository(api)
        // With nothing published the latest release is null and the list is empty; versionCode 7
        // is the value the stub was then given.
        assertNull(repo.getLatestRelease())
        assertTrue(repo.getAnnouncements().isEmpty())
        stub.addAnnouncement("Новости", "Текст")
        stub.setRelease(7, "0.7.0", mandatory = true, apkUrl = "${stub.origin}/app.apk")
        assertEquals("Новости", repo.getAnnouncements().single().title)
        assertEquals(7, repo.getLatestRelease()!!.versionCode)
    }
}
