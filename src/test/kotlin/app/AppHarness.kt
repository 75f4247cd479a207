package app

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import app.data.DatabaseService
import app.dorteto.android.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import app.network.ApiClient
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.io.File

/**
 * Starts the stub API server for a test, stores its origin where the app looks first, and stops
 * both the stub and Koin afterwards (each Robolectric test makes a new Application, which starts Koin).
 */
class AppHarness : TestRule {
    lateinit var stub: StubApiServer
    val context: Context get() = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            stub = StubApiServer().start()
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA)
            runBlocking { DatabaseService(context).put("api_origin", stub.origin) }
            try { base.evaluate() } finally { try { scenario?.close() } finally { stopKoin(); stub.stop() } }
        }
    }

    companion object {
        /** The Compose rule for the launched app: effects resume on the main thread, as on a device (the default is unconfined). */
        @OptIn(ExperimentalTestApi::class)
        fun composeRule() = createEmptyComposeRule(StandardTestDispatcher())
    }

    /** A verified account on the stub, logged in on this device as the app would store it. */
    fun logIn(email: String = "user@example.com", password: String = "password1", subscription: String? = null) {
        stub.addUser(email, password)
        subscription?.let { stub.setSubscription(email, it) }
        runBlocking { AuthApi(ApiClient("${stub.origin}/v1", DatabaseService(context))).login(email, password) }
    }

    /** Opens the app as the launcher does. */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** The system back button. */
    fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    /** Draws the activity's window into a PNG (captureToImage hangs under Robolectric). */
    fun screenshot(name: String): File {
        lateinit var file: File
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return file
    }
}
