/*
 * One function object whose behavior is picked by kind: 0 handles scanned barcodes, 1 saves and
 * applies a language, 2 adds a DNS server entry to a JSON array, and any other kind appends
 * request headers through ApiClient. arg1 and arg2 are cast on every call, so each kind needs
 * matching argument types or the cast throws.
 */
package app.auth

import android.app.Activity
import android.content.Context
import app.network.ApiClient
import com.google.mlkit.vision.barcode.common.Barcode
import io.ktor.http.HeadersBuilder
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Shared lambda body chosen by kind: barcode scan, language change, DNS server entry, request headers.
class DispatchingLambda(private val arg1: Any?, private val kind: Int, private val arg2: Any?) : (Any?) -> Unit {
    /**
     * Sets arg1 to "manual", so a non-blank dnsServer gives the udp dns-remote entry, and a null
     * or blank one gives dns-local.
     */
    constructor(dnsServer: String?) : this("manual", 2, dnsServer)

    override fun invoke(o1: Any?) { when (kind) {
        0 -> {
            val barcodes = o1 as List<Barcode>
            // The first barcode that has a raw value; a text barcode without one is skipped.
            val value = barcodes.firstNotNullOfOrNull { it.rawValue }
            // The flag makes the callback fire at most once while it stays true, so later scans
            // are ignored.
            if (value != null) { val scanned = arg2 as MutableState<Boolean>; if (!scanned.value) { scanned.value = true; @Suppress("UNCHECKED_CAST") (arg1 as (String) -> Unit)(value) } }
            Unit
        }
        1 -> { val lang = o1 as String; val ctx = arg1 as Context
            ctx.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE).edit().putString("language", lang).apply()
            @Suppress("UNCHECKED_CAST") (arg2 as MutableState<String>).value = lang
            // Only an Activity is recreated; any other context keeps just the saved preference and
            // the updated state.
            if (ctx is Activity) ctx.recreate()
        }
        2 -> {
            val arr = (o1 as JsonArrayBuilder)
            val localIp = arg2 as? String
            if (arg1 == "manual" && !localIp.isNullOrBlank()) {
                arr.add(buildJsonObject {
                    put("type", "udp")
                    put("tag", "dns-remote")
                    put("server", localIp)
                    put("detour", "hy2-out")
                })
            } else {
                arr.add(buildJsonObject {
                    put("type", "local")
                    put("tag", "dns-local")
                })
            }
        }
        else -> { val builder = o1 as HeadersBuilder
            // A non-String arg1 is passed on as a null token.
            val token = arg1 as? String
            (arg2 as ApiClient).appendHeaders(builder, token)
        }
    } }
}
