package app.ui

import T3.U6
import app.auth2.ExecutorDisposable
import app.dorteto.android.DorteToApp
import app.dorteto.di.CoreModule
import app.dorteto.setup.SetupActions
import app.dorteto.setup.SetupModule
import io.ktor.client.HttpClientConfig
import kotlin.jvm.internal.g_2
import app.ui.nav.X_2
import app.ui.nav.z_2
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module
import s5.f_2
import u5.a_2
import u5.p_2
import u5.q_2
import u5.u_2
import w5.L0_2
import w5.N0_2
import w5.s0_2
import w5.y0_2
import java.net.URLEncoder
import java.util.concurrent.ExecutorService

/**
 * arity picks the branch. target and obj are cast to types fixed per branch, so a mismatched value
 * throws ClassCastException.
 */
class DispatchingBlock(target: Any?, val arity: Int) : Function1<Any?, Any?> {

    val target: Any? = target

    override fun invoke(obj: Any?): Any? {
        when (this.arity) {
            0 -> {
                val startKoin = obj as KoinApplication
                val dorteToApp = this.target as DorteToApp
                // The Android context is registered before the modules load, so their definitions
                // can resolve it.
                startKoin.androidContext(dorteToApp)
                startKoin.modules(CoreModule.module, module(moduleDeclaration = SetupActions(18)), SetupModule.module)
                return Unit
            }
            1 -> {
                val email = obj as String
                val encoded = URLEncoder.encode(email, "UTF-8")
                z_2.m(this.target as X_2, "verify_email/" + encoded, null, 6)
                return Unit
            }
            2 -> {
                val exec = this.target as ExecutorService
                return ExecutorDisposable(exec)
            }
            3 -> {
                val config = obj as HttpClientConfig<*>
                (this.target as Function1<HttpClientConfig<*>, Unit>).invoke(config)
                return Unit
            }
            4 -> {
                val scope = obj as a_2
                val serverConfig = this.target as f_2
                // Descriptor elements are added in order, first "type" and then "value".
                a_2.a(scope, "type", L0_2.b)
                val valueDesc = U6.c(
                    "kotlinx.serialization.Polymorphic<" + (serverConfig.a as g_2).e() + ">",
                    u_2.a,
                    arrayOf<p_2>()
                )
                a_2.a(scope, "value", valueDesc)
                scope.b = serverConfig.b
                return Unit
            }
            5 -> {
                val idx = obj as Int
                val serverList = this.target as q_2
                // f and g are indexed in parallel, so idx must be in range for both or an
                // exception is thrown.
                return serverList.f[idx] + ": " + serverList.g[idx].b()
            }
            6 -> {
                val scope = obj as a_2
                val serverInfo = this.target as s0_2
                scope.b = serverInfo.b
                return Unit
            }
            7 -> {
                val idx = obj as Int
                val infoList = this.target as y0_2
                return infoList.e[idx] + ": " + infoList.i(idx).b()
            }
            else -> {
                val scope = obj as a_2
                val triple = this.target as N0_2
                // Elements are declared in the fixed order first, second, third.
                a_2.a(scope, "first", triple.a.descriptor)
                a_2.a(scope, "second", triple.b.descriptor)
                a_2.a(scope, "third", triple.c.descriptor)
                return Unit
            }
        }
    }
}
