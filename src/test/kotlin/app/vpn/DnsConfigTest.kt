/*
 * Checks that DnsConfig.getDnsServers takes its list from the dns_prefs mode and custom fields,
 * falling back to the default pair, and that a string resource named by its raw id still resolves.
 */
package app.vpn

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application is used, so the app's own application class is not created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DnsConfigTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Writes only the given keys and commits at once; earlier keys stay, so later calls build on
     * the custom mode.
     */
    private fun prefs(vararg pairs: Pair<String, String>) = context.getSharedPreferences("dns_prefs", Context.MODE_PRIVATE)
        .edit().apply { pairs.forEach { (k, v) -> putString(k, v) } }.commit()

    @Test fun serversFollowTheStoredMode() {
        assertEquals(listOf("1.1.1.1", "8.8.8.8"), DnsConfig.getDnsServers(context))
        prefs("mode" to "adguard")
        assertEquals(listOf("94.140.14.14", "94.140.15.15"), DnsConfig.getDnsServers(context))
        // The empty secondary is dropped from the list.
        prefs("mode" to "custom", "custom_primary" to "9.9.9.9", "custom_secondary" to "")
        assertEquals(listOf("9.9.9.9"), DnsConfig.getDnsServers(context))
        prefs("custom_primary" to " 9.9.9.9 ")
        assertEquals(listOf("9.9.9.9"), DnsConfig.getDnsServers(context))
        // An octet over 255 makes the custom address invalid, so the default pair returns.
        prefs("custom_primary" to "300.1.1.1")
        assertEquals(listOf("1.1.1.1", "8.8.8.8"), DnsConfig.getDnsServers(context))
    }

    @Test fun rawResourceIdsKeepTheirValues() {
        // public.xml keeps the ids that the code named by number: 2131624037 stays vpn_dns_invalid
        assertEquals(context.getString(app.dorteto.R.string.vpn_dns_invalid), context.getString(2131624037))
    }
}
