/*
 * Runs one of four actions on its argument, chosen by kind: Koin setup for the app, navigation to
 * an email verification route, wrapping an executor, or applying a stored HttpClient configuration
 * block. Any other kind throws IllegalArgumentException.
 */
package app.ui

import app.auth.ExecutorDisposable
import app.dorteto.android.DorteToApp
import app.dorteto.di.CoreModule
import app.dorteto.setup.SetupActions
import app.dorteto.setup.SetupModule
import io.ktor.client.HttpClientConfig
import androidx.navigation.NavHostController
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import java.net.URLEncoder
import java.util.concurrent.ExecutorService

/**
 * kind picks the branch. target and obj are cast to types fixed per branch, so a mismatched value
 * throws ClassCastException.
 */
class DispatchingBlock(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val koinApp = obj as KoinApplication
                val dorteToApp = this.target as DorteToApp
                koinApp.androidContext(dorteToApp)
                // Loads CoreModule, an inline module filled by SetupActions(18), and SetupModule,
                // in that order.
                koinApp.modules(CoreModule.module, module { SetupActions(18)(this) }, SetupModule.module)
                return Unit
            }
            1 -> {
                val email = obj as String
                val encoded = URLEncoder.encode(email, "UTF-8")
                (this.target as NavHostController).navigate("verify_email/" + encoded)
                return Unit
            }
            2 -> {
                val exec = this.target as ExecutorService
                // obj is ignored here; only target is used.
                return ExecutorDisposable(exec)
            }
            3 -> {
                val config = obj as HttpClientConfig<*>
                (this.target as Function1<HttpClientConfig<*>, Unit>).invoke(config)
                return Unit
            }
            else -> throw IllegalArgumentException("DispatchingBlock: no kind $kind")
        }
    }
}
