/*
 * Resolves an AuthApi from the given component's Koin scope, passing the stored qualifier and
 * parameters through.
 */
package app.ui

import android.content.ComponentCallbacks
import api.AuthApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinScopeGetter(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<AuthApi> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): AuthApi {
        // A new lookup runs on every call.
        return callbacks.getKoinScope().get<AuthApi>(
            AuthApi::class,
            qualifier,
            parameters
        )
    }
}
