/*
 * Shows ComposeContentBlock content in this activity. attachBaseContext wraps the context with the
 * language stored under language in locale_prefs, falling back to ru; onCreate requests
 * notification permission on Android 13 and later, then places the content in a ComposeView,
 * setting the view-tree owners on the decor view whenever it has to add a new host.
 */
package app.dorteto.android

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.ui.ComposeContentBlock
import app.ui.KoinScopeGetter
import java.util.Locale

class MainActivity : ComponentActivity() {
    /**
     * Computed by KoinScopeGetter on first access; SYNCHRONIZED makes concurrent first reads share
     * one result.
     */
    val authApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinScopeGetter(this, null, null))
    /**
     * Registered during construction, before the activity starts, as registerForActivityResult
     * requires; the empty callback ignores the user's answer.
     */
    val permissionsLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)
        val lang = prefs.getString("language", "ru") ?: "ru"
        val locale = Locale(lang)
        // setDefault changes the process-wide default locale, not just this activity's.
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU (API 33), so older
        // versions skip the request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                permissionsLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        val content = ComposeContentBlock(this, 2)
        val composable: @Composable () -> Unit = { content() }
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Reuse a host view already in the content frame, or install a new one with the view-tree owners set.
        val childAt = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        // Any other first child, or none, leads to a new host view.
        val existing = if (childAt is ComposeView) childAt else null
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(composable)
        } else {
            val hostView = ComposeView(this)
            hostView.setParentCompositionContext(null)
            hostView.setContent(composable)
            val decorView = window.decorView
            // Owners go on the decor view before setContentView attaches the host, so the
            // ComposeView can find them up the tree; an owner already present is kept.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setViewTreeViewModelStoreOwner(this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(this)
            }
            setContentView(hostView, layoutParams)
        }
    }
}
