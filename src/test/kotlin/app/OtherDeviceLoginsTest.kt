/*
 * Tests the logins that finish on another device: Telegram, device code, and QR in both
 * directions. The app runs in the activity while the other side is played by the stub server
 * (Telegram approvals) or by sessions from harness.otherDevice (device-code approval, QR claims
 * and answers). Two steps skip the UI: the shown QR is decoded from a screenshot with ZXing, and a
 * scan is fed through a Robolectric shadow of BarcodeAnalyzer that keeps the callback the screen
 * gives it. Native graphics mode is set so the screenshot holds real pixels.
 */
@file:OptIn(androidx.compose.ui.test.ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.auth.DispatchingLambda
import api.QrAuthSuccess
import api.QrWaiting
import app.camera.BarcodeAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy
import javax.imageio.ImageIO

/** Issue 7: Telegram, device-code and QR logins, each with the other side played by the stub or a second session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [OtherDeviceLoginsTest.AnalyzerCallback::class])
class OtherDeviceLoginsTest {
    private val harness = AppHarness()
    /**
     * A standard test dispatcher, as in AppHarness.composeRule, so effects run on the main thread
     * rather than unconfined.
     */
    private val compose = createEmptyComposeRule(StandardTestDispatcher()) // see SignInJobsTest
    @get:Rule val rules: RuleChain = RuleChain.outerRule(harness).around(compose)

    private fun openTelegramLogin(): String {
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Войти через Telegram")
        val app = harness.context as Application
        // The Telegram button fires a view intent; peeking waits for it without taking it, and the
        // next line takes it.
        compose.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("t.me", link.data!!.host)
        // The start parameter carries the login token behind a fixed login_ prefix; stripping the
        // prefix gives the token the stub approves or denies.
        return link.data!!.getQueryParameter("start")!!.removePrefix("login_")
    }

    @Test fun telegramLoginOpensTheBotAndTheBotsApprovalLogsIn() {
        harness.stub.addUser("user@example.com", "password1")
        harness.stub.approveTelegram(openTelegramLogin(), "user@example.com")
        compose.see(MAIN)
    }

    @Test fun aTelegramLoginTheBotDeniesShowsItsMessage() {
        harness.stub.denyTelegram(openTelegramLogin())
        compose.see("Аккаунт не привязан к этому Telegram")
    }

    private fun shownDeviceCode(): String {
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Войти по коду с другого устройства")
        compose.see("Ваш код для входа")
        // The code is the only text node containing two spaces in a row, which finds it; removing
        // every space gives the raw code.
        val node = compose.onAllNodes(hasText("  ", substring = true)).fetchSemanticsNodes().single()
        return node.config[SemanticsProperties.Text].single().text.replace(" ", "")
    }

    @Test fun deviceCodeLoginEndsOnMainOnceTheOtherDeviceApproves() {
        harness.stub.addUser("user@example.com", "password1")
        val code = shownDeviceCode()
        runBlocking { harness.otherDevice("user@example.com").approve(code) }
        compose.see(MAIN)
    }

    @Test fun anUnapprovedDeviceCodeExpires() {
        // A three-second code lifetime lets the expiry message show within the wait in see.
        harness.stub.codeTtlMillis = 3_000
        shownDeviceCode()
        compose.see("Время действия кода истекло. Вернитесь назад и попробуйте снова.")
    }

    private fun ComposeTestRule.openAccount() {
        openFromMain(ACCOUNT)
        see("Аккаунт")
    }

    @Test fun approvingADeviceCodeFromTheAccountLogsTheNewDeviceIn() {
        harness.logIn()
        val newDevice = harness.otherDevice()
        val code = runBlocking { newDevice.requestDeviceCode().code }
        harness.launch()
        compose.openAccount()
        compose.tap("Подтвердить устройство")
        // The code is typed in lowercase with a hyphen after the third character, so the approval
        // only succeeds if the screen accepts that form.
        compose.type("Код с нового устройства", code.take(3).lowercase() + "-" + code.drop(3).lowercase())
        compose.tap("Подтвердить")
        compose.see("Устройство подтверждено, на нём выполнен вход")
        // The new device then claims its own code and gets tokens, which shows the approval
        // reached the stub.
        assertTrue(runBlocking { newDevice.claim(code) } is QrAuthSuccess)
    }

    @Test fun approvingAnUnknownDeviceCodeShowsTheServersError() {
        harness.logIn()
        harness.launch()
        compose.openAccount()
        compose.tap("Подтвердить устройство")
        compose.type("Код с нового устройства", "000000")
        compose.tap("Подтвердить")
        // The shown message is the stub's own error text.
        compose.see("Unknown device code")
    }

    /** Opens qr_display and reads the drawn QR code back from the screen. */
    private fun shownQrToken(): String {
        harness.logIn()
        harness.launch()
        compose.openAccount()
        compose.tap("Показать QR-код для входа")
        compose.see("Отсканируйте код на новом устройстве: «Войти по QR-коду»")
        // waitForIdle lets the QR finish drawing before the window is captured.
        compose.waitForIdle()
        val png = ImageIO.read(harness.screenshot("qr_display"))
        // The screenshot is read as ARGB ints and decoded by ZXing's QR reader over a hybrid
        // binarizer; decode throws when no QR is found.
        val pixels = png.getRGB(0, 0, png.width, png.height, null, 0, png.width)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(png.width, png.height, pixels)))
        return QRCodeReader().decode(image).text
    }

    @Test fun aShownQrCodeClaimedByANewDeviceIsApprovedInTheDialog() {
        val token = shownQrToken()
        val newDevice = harness.otherDevice()
        // A claim before any answer gets the waiting status, and it is this claim that brings up
        // the confirm dialog on the app.
        assertEquals(QrWaiting("awaiting_approval"), runBlocking { newDevice.claimQrToken(token) })
        compose.see("Подтвердить вход?")
        compose.tap("Подтвердить")
        compose.see("Запрос на вход обработан")
        assertTrue(runBlocking { newDevice.claimQrToken(token) } is QrAuthSuccess)
    }

    @Test fun aShownQrCodeCanBeDenied() {
        val token = shownQrToken()
        val newDevice = harness.otherDevice()
        runBlocking { newDevice.claimQrToken(token) }
        compose.tap("Отклонить")
        compose.see("Запрос на вход обработан")
        // After the denial a further claim gets the denied status instead of tokens.
        assertEquals(QrWaiting("denied"), runBlocking { newDevice.claimQrToken(token) })
    }

    /** The camera can't run here: the scan starts where the analyzer hands ML Kit's barcodes to the screen. */
    private fun scanQrOfAnotherDevice(answer: Boolean) {
        harness.stub.addUser("user@example.com", "password1")
        val shower = harness.otherDevice("user@example.com")
        val token = runBlocking { shower.createQr().qrToken }
        // The callback is reset so the wait below only ends once the scan screen builds its
        // analyzer.
        AnalyzerCallback.onBarcodes = null
        harness.launch()
        compose.throughOnboarding()
        compose.tap("Войти по QR-коду")
        compose.waitFor { AnalyzerCallback.onBarcodes != null }
        // Delivers one fake QR barcode carrying the token through the kept callback, run on the UI
        // thread.
        compose.runOnUiThread { AnalyzerCallback.onBarcodes!!(listOf(qrBarcode(token))) }
        compose.see("Подтвердите вход на устройстве, где вы уже вошли")
        // Waits until the scan's claim has reached the stub before the showing device answers.
        compose.waitFor { runBlocking { shower.getQrStatus(token).status } == "awaiting_approval" }
        runBlocking { shower.approveQr(token, answer) }
    }

    @Test fun aScannedQrCodeLogsInOnceTheOtherDeviceApproves() {
        scanQrOfAnotherDevice(answer = true)
        compose.see(MAIN)
    }

    @Test fun aScannedQrCodeTheOtherDeviceDeniesShowsItsError() {
        scanQrOfAnotherDevice(answer = false)
        compose.see("Вход отклонён на другом устройстве")
    }

    /**
     * Builds a Barcode over a dynamic proxy of its source: raw and display values return the
     * token, format is QR, value type is text, and every other method returns null.
     */
    private fun qrBarcode(value: String) = Barcode(
        Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> value
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource,
    )

    /** Keeps the callback that the screen's BarcodeAnalyzer calls with ML Kit's barcodes (DispatchingLambda kind 0). */
    @Implements(BarcodeAnalyzer::class)
    class AnalyzerCallback {
        // Robolectric sets this to the real analyzer being constructed.
        @RealObject lateinit var analyzer: BarcodeAnalyzer

        @Implementation
        fun __constructor__(scanner: BarcodeScanner, scannedState: MutableState<Boolean>, onScanned: (String) -> Unit) {
            // The callback is kept before the real constructor runs with the same three arguments,
            // so the screen still gets a fully built analyzer.
            onBarcodes = DispatchingLambda(onScanned, 0, scannedState)
            Shadow.invokeConstructor(BarcodeAnalyzer::class.java, analyzer, from(BarcodeScanner::class.java, scanner),
                from(MutableState::class.java, scannedState), from(Function1::class.java, onScanned))
        }

        // A companion field, so the value a shadow instance sets is visible to the test methods.
        companion object { @JvmStatic var onBarcodes: DispatchingLambda? = null }
    }
}
