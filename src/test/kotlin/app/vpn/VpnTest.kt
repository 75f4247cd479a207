package app.vpn

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import api.AccountApi
import api.ServersFetcher
import api.AuthApi
import app.data.DatabaseService
import app.dorteto.android.vpn.AutoConnect
import app.dorteto.android.vpn.BootReceiver
import app.dorteto.android.vpn.DorteToTunnelService
import app.vpn.model.ConnectionState
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import app.network.ApiClient
import app.network.ApiOrigins
import libXray.LibXray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.shadows.ShadowVpnService
import stubs.server.StubApiServer
import ui.VpnViewModel

/** The tunnel: connect through the view model and the service to the stand-in cores; stop, fallback, boot, DNS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [VpnTest.ShadowVpnBuilder::class, VpnTest.ShadowTunFd::class])
class VpnTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so every test gets its own server on a free
     * loopback port, which tearDown stops.
     */
    private val stub = StubApiServer().start()
    /**
     * Setting ApiOrigins.list here, before setUp runs, points the app's other API calls at the
     * same stub origin.
     */
    private val api = ApiClient("${stub.origin}/v1", DatabaseService(app)).also { ApiOrigins.list = listOf(stub.origin) }
    /**
     * Null until the first deliver builds the service, then reused, so a connect and its later
     * disconnect reach the same service instance.
     */
    private var service: ServiceController<DorteToTunnelService>? = null
    private lateinit var vm: VpnViewModel

    @Before fun setUp() = runBlocking {
        // The graph's VpnViewModel definition, over the stub
        startKoin { modules(module { factory { VpnViewModel(ContextHolder(app), ServersFetcher(api), AccountApi(api)) } }) }
        vm = GlobalContext.get().get()
        // A null prepare result makes VpnService.prepare report consent as already given, so
        // connect needs no consent screen.
        ShadowVpnService.setPrepareResult(null) // the user's VPN consent
        // dns lives in the shadow's companion object and would otherwise keep the previous test's
        // entries.
        ShadowVpnBuilder.dns.clear()
        stub.addUser("ann@example.com", "secret-pass")
        AuthApi(api).login("ann@example.com", "secret-pass")
        stub.setSubscription("ann@example.com", "active")
    }

    @After fun tearDown() {
        // A test that destroys its own service sets this to null, so it is never destroyed twice.
        service?.destroy()
        ShadowVpnService.reset()
        stopKoin()
        stub.stop()
    }

    /**
     * Polls up to 100 times, sleeping 50 ms after each null, so it gives up after about five
     * seconds; a non-null value is returned at once.
     */
    private fun <T : Any> waitFor(get: () -> T?): T =
        (1..100).firstNotNullOfOrNull { get() ?: null.also { Thread.sleep(50) } } ?: error("timed out")

    /** Hands the service the next intent the app sent to it (maybe from the background), as Android would. */
    private fun deliver(): DorteToTunnelService {
        // nextStartedService removes the intent it returns, so each deliver consumes exactly one
        // start, in the order the app sent them.
        val intent = waitFor { shadowOf(app).nextStartedService }
        val controller = service ?: Robolectric.buildService(DorteToTunnelService::class.java, intent).create().also { service = it }
        // Every call passes flags 0 and start id 1; create ran only once, so later intents repeat
        // only this step.
        controller.get().onStartCommand(intent, 0, 1)
        return controller.get()
    }

    /**
     * commit writes synchronously, so the receiver called right after it reads the new mode.
     */
    private fun setMode(mode: String) = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("auto_connect_mode", mode).commit()

    private fun boot() = BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

    @Test fun connectRunsXrayWithTheChosenServer() = runBlocking {
        assertEquals("active", vm.loadProfile()?.subscription?.status)
        assertEquals("stub-closed", vm.connect("stub-closed").getOrThrow().id)
        deliver()
        assertEquals(ConnectionState.CONNECTED, vm.status.value)
        assertTrue(LibXray.lastConfig!!.contains("0d9e8f7a-6b5c-4d3e-2f10-9a8b7c6d5e4f"))
        // The stats poller reads the metrics listener the config names
        assertTrue(waitFor { vm.stats.value.sessionStartedAtEpochMs } > 0)
    }

    @Test fun disconnectReturnsToIdle() = runBlocking {
        vm.connect(null).getOrThrow()
        deliver()
        vm.disconnect()
        // This second deliver hands the service the intent that disconnect sent; without it the
        // service never sees the disconnect.
        deliver()
        assertEquals(ConnectionState.IDLE, vm.status.value)
        assertFalse(LibXray.isRunning)
    }

    @Test fun aFailedXrayFallsBackToHysteria2() = runBlocking {
        // The metrics port is taken, so runXray fails
        ServerSocket(47893, 1, InetAddress.getByName("127.0.0.1")).use {
            vm.connect("stub-open").getOrThrow()
            // After the fallback, the config to check sits on the service's libbox command server,
            // which keeps the JSON of its last started service.
            val config = deliver().commandServer!!.lastConfig!!
            assertEquals(ConnectionState.CONNECTED, vm.status.value)
            assertTrue(config.contains("\"tag\":\"hy2-out\"") && config.contains("stub-hy2-password"))
        }
    }

    @Test fun whenBothProtocolsFailTheErrorOutlastsTheService() = runBlocking {
        ServerSocket(47893, 1, InetAddress.getByName("127.0.0.1")).use {
            vm.connect("stub-closed").getOrThrow() // no Hysteria2 block to fall back on
            deliver()
        }
        // The assertion comes after the destroy, so it checks that ERROR survives the service
        // going away.
        service!!.destroy().also { service = null }
        assertEquals(ConnectionState.ERROR, vm.status.value)
    }

    @Test fun bootConnectsOnlyInTheConnectingMode() = runBlocking {
        setMode("off"); boot()
        setMode("on_launch"); boot()
        // peek leaves the queue untouched, so null here means neither "off" nor "on_launch" made
        // boot start the service.
        assertNull(shadowOf(app).peekNextStartedService())
        AutoConnect.onLaunch(app) // what the app's start calls
        // waitFor takes this intent off the queue, so the later deliver gets the one that boot
        // sends.
        assertEquals(DorteToTunnelService.ACTION_START, waitFor { shadowOf(app).nextStartedService }.action)
        stub.setSubscription("ann@example.com", null) // the gate holds at boot too
        // join waits for the whole attempt, so the null check after it cannot pass merely because
        // a start had not happened yet.
        AutoConnect.connectNow(app, null).join()
        assertNull(shadowOf(app).peekNextStartedService())
        stub.setSubscription("ann@example.com", "trial")
        setMode("on_boot"); boot()
        deliver()
        assertEquals(ConnectionState.CONNECTED, vm.status.value)
    }

    @Test fun customDnsIsUsedAtTheNextConnect() = runBlocking {
        app.getSharedPreferences("dns_prefs", Context.MODE_PRIVATE).edit()
            .putString("mode", "custom").putString("custom_primary", "9.9.9.9").commit()
        vm.connect(null).getOrThrow()
        deliver()
        // Comparing the exact list shows the builder got only the custom primary, with no other
        // server beside it.
        assertEquals(listOf("9.9.9.9"), ShadowVpnBuilder.dns)
    }

    /** Android's tun: the JVM can't parse the addresses, and there is no kernel to give a tun. */
    @Implements(VpnService.Builder::class)
    class ShadowVpnBuilder {
        @RealObject private lateinit var builder: VpnService.Builder
        /**
         * Returning the builder unchanged keeps the app's call chain working while skipping
         * address parsing.
         */
        @Implementation fun addAddress(address: String, prefix: Int) = builder
        @Implementation fun addRoute(address: String, prefix: Int) = builder
        @Implementation fun addDnsServer(address: String) = builder.also { dns += address }
        /**
         * A read-write descriptor on a fresh temp file takes the place of the kernel's tun device.
         */
        @Implementation fun establish(): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
        /**
         * Shared by every builder and every test, hence the clear in setUp.
         */
        companion object { val dns = mutableListOf<String>() }
    }

    /** The descriptor's number, which the JVM keeps private. */
    @Implements(ParcelFileDescriptor::class)
    class ShadowTunFd : ShadowParcelFileDescriptor() {
        /**
         * This replaces getFd on every ParcelFileDescriptor, not only the tun, so any descriptor
         * reports 100.
         */
        @Implementation override fun getFd() = 100
    }
}
