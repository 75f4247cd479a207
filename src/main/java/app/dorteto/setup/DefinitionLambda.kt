/*
 * One function class serves many Koin definitions: each instance holds an index and, when invoked,
 * resolves that entry's dependencies from the given scope and constructs its object. The
 * parameters are never read. Indices 1 and 4 build two different AuthViewModel classes, the one
 * from app.auth and the one from app.dorteto.auth.
 */
package app.dorteto.setup

import api.AccountApi
import api.AnnouncementsRepository
import api.ApiWrapper
import api.PaymentApi
import api.PlanListFetcher
import api.ServersFetcher
import api.AuthApi
import app.data.DatabaseService
import app.dorteto.auth.AuthViewModel
import app.servers.LatencyProbe
import app.plans.PlanPurchaseViewModel
import app.servers.ServersViewModel
import app.vpn.ContextHolder
import app.network.ApiClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.VpnViewModel
import app.auth.AuthViewModel as AppAuthViewModel

/** The Koin definitions that SetupActions registers, by number. */
class DefinitionLambda(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = with(scope) {
        // Any index other than 0 to 13, negative ones included, builds a ServersFetcher.
        when (index) {
            0 -> ContextHolder(androidContext())
            1 -> AppAuthViewModel(get<AuthApi>())
            // The first argument's type is not named here; get() takes it from VpnViewModel's
            // constructor parameter.
            2 -> VpnViewModel(get(), get<ServersFetcher>(), get<AccountApi>())
            3 -> ServersViewModel(get<ServersFetcher>(), get<LatencyProbe>())
            4 -> AuthViewModel(get<AccountApi>(), get<AuthApi>())
            5 -> PlanPurchaseViewModel(get<PlanListFetcher>(), get<PaymentApi>())
            6 -> LatencyProbe()
            7 -> AuthApi(get<ApiClient>())
            // The store gets the application context that Koin was started with, not the context
            // of any one screen.
            8 -> DatabaseService(androidContext())
            9 -> AccountApi(get<ApiClient>())
            10 -> AnnouncementsRepository(get<ApiClient>())
            11 -> ApiWrapper(get<ApiClient>())
            12 -> PaymentApi(get<ApiClient>())
            13 -> PlanListFetcher(get<ApiClient>())
            else -> ServersFetcher(get<ApiClient>())
        }
    }
}
