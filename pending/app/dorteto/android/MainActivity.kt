package app.dorteto.android

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.c0_2
import app.camera.Flag
import app.flow.ops.StateOwnerTag
import app.ui.ComposeContentBlock
import app.ui.KoinScopeGetter
import composition.ContentLambda
import layout.ContentDefaults
import ui.focus.ComposeHostView
import java.util.Locale

class MainActivity : ComponentActivity() {
    /**
     * Resolved under a lock on first access, not when the activity is constructed.
     */
    val app by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinScopeGetter(this, null, null))
    /**
     * Registered as a property initializer because registration after the activity reaches STARTED
     * throws.
     */
    val permissionsLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), Flag(5))

    /**
     * The activity gets its own base context, so the saved language is applied here as well as in
     * the application.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)
        val lang = prefs.getString("language", "ru") ?: "ru"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions skip the
        // request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The prompt appears only while the permission is not granted; the user's answer goes
            // to the callback given to the launcher.
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                permissionsLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        val content = ComposeContentBlock(this, 2)
        val composable = ContentLambda(-105544079, true, content)
        val layoutParams: ViewGroup.LayoutParams = ContentDefaults.LAYOUT_PARAMS
        // Reuse a host view already in the content frame, or install a new one with the view-tree owners set.
        val childAt = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val existing = if (childAt is ComposeHostView) childAt else null
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(composable)
        } else {
            val hostView = ComposeHostView(this)
            hostView.setParentCompositionContext(null)
            hostView.setContent(composable)
            val decorView = window.decorView
            // Each owner tag is set only when absent, so owners already present on the decor view
            // are kept.
            if (c0_2.e(decorView) == null) {
                c0_2.g(decorView, this)
            }
            if (c0_2.f(decorView) == null) {
                c0_2.h(decorView, this)
            }
            if (StateOwnerTag.find(decorView) == null) {
                StateOwnerTag.attach(decorView, this)
            }
            // The owners are set on the decor view before setContentView attaches the host view to
            // the window.
            setContentView(hostView, ContentDefaults.LAYOUT_PARAMS)
        }
    }
}
