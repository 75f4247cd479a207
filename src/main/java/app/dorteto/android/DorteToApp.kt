package app.dorteto.android

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.dorteto.android.vpn.AutoConnect
import app.ui.DispatchingBlock
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.koin.core.context.startKoin
import java.util.Locale

class DorteToApp : Application() {

    // Applies the language saved in preferences, "ru" when none is stored.
    override fun attachBaseContext(base: Context) {
        val prefs = base.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)
        // getString is typed as nullable, so the elvis keeps lang non-null with the same "ru"
        // fallback.
        val lang = prefs.getString("language", "ru") ?: "ru"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        // Only the wrapped context carries the locale, so it must be passed to super in place of
        // base.
        super.attachBaseContext(base.createConfigurationContext(config))
    }

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity is created, so Koin is started before
        // MainActivity resolves anything.
        startKoin { DispatchingBlock(this@DorteToApp, 0)(this) }
        // What ML Kit's init provider does in a merged manifest, which this build lacks (once a process).
        MlKitContext.initializeIfNeeded(this)
        // BootReceiver's "on_launch" mode: connect once when the app starts.
        AutoConnect.onLaunch(this)
    }
}
