package app.dorteto.setup

import androidx.navigation.NavOptionsBuilder
import api.AccountApi
import api.AnnouncementsRepository
import api.ApiWrapper
import api.PaymentApi
import api.PlanListFetcher
import api.ServersFetcher
import api.AuthApi
import app.dorteto.auth.AuthViewModel
import app.dorteto.shared.model.Plan
import app.dorteto.shared.model.ServerEntry
import app.data.DatabaseService
import app.network.ApiClient
import app.network.ApiClientDefinition
import app.servers.LatencyProbe
import app.plans.PlanPurchaseViewModel
import app.servers.ServersViewModel
import ui.VpnViewModel
import app.vpn.model.VpnCore
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import app.auth.AuthViewModel as AppAuthViewModel

// Lambda bodies selected by caseIndex.
class SetupActions(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each branch casts arg to the one type it expects, so passing anything else throws
     * ClassCastException; an index with no case of its own throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val module = arg as Module
            // VpnCore is a single, so every consumer shares one instance, while each view
            // model below is a factory and is created anew on every request.
            module.single<VpnCore>(definition = DefinitionLambda(0) as Definition<VpnCore>)
            module.factory<AppAuthViewModel>(definition = DefinitionLambda(1) as Definition<AppAuthViewModel>)
            module.factory<VpnViewModel>(definition = DefinitionLambda(2) as Definition<VpnViewModel>)
            module.factory<ServersViewModel>(definition = DefinitionLambda(3) as Definition<ServersViewModel>)
            module.factory<AuthViewModel>(definition = DefinitionLambda(4) as Definition<AuthViewModel>)
            module.factory<PlanPurchaseViewModel>(definition = DefinitionLambda(5) as Definition<PlanPurchaseViewModel>)
            Unit
        }
        1 -> {
            val builder = arg as NavOptionsBuilder
            // Inclusive also pops the onboarding destination itself, so Back cannot return to it.
            builder.popUpTo("onboarding") {
                inclusive = true
            }
            Unit
        }
        2 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        3 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        4 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        5 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        6 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        7 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        8 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        9 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        10 -> {
            val builder = arg as NavOptionsBuilder
            // Id 0 is the root graph: popping it inclusive clears the whole back stack.
            builder.popUpTo(0) { inclusive = true }
            Unit
        }
        11 -> {
            val plan = arg as Plan
            plan.id
        }
        12 -> {
            val entry = arg as ServerEntry
            entry.id
        }
        13 -> {
            val builder = arg as JsonObjectBuilder
            builder.put("level", "warn")
            builder.put("timestamp", true)
            Unit
        }
        14 -> {
            val builder = arg as JsonArrayBuilder
            // TUN inbound definition
            builder.add(
                buildJsonObject {
                    put("type", "tun")
                    put("tag", "tun-in")
                    put("mtu", 9000)
                    put(
                        "address",
                        buildJsonArray {
                            add(JsonPrimitive("172.19.0.1/28"))
                        },
                    )
                    put("auto_route", true)
                    put("strict_route", true)
                    put("stack", "gvisor")
                },
            )
            Unit
        }
        15 -> {
            val builder = arg as JsonObjectBuilder
            builder.put("auto_detect_interface", true)
            builder.put("override_android_vpn", true)
            // Traffic that matches no routing rule goes to the outbound tagged hy2-out, so that
            // tag must name an existing outbound.
            builder.put("final", "hy2-out")
            Unit
        }
        16 -> {
            val builder = arg as JsonObjectBuilder
            builder.put("loglevel", "warning")
            Unit
        }
        17 -> {
            val module = arg as Module
            module.single<LatencyProbe>(definition = DefinitionLambda(6) as Definition<LatencyProbe>)
            module.single<AuthApi>(definition = DefinitionLambda(7) as Definition<AuthApi>)
            Unit
        }
        18 -> {
            val module = arg as Module
            // Unlike the other singles here, ApiClient gets its own definition class rather than a
            // DefinitionLambda case.
            module.single<ApiClient>(definition = ApiClientDefinition() as Definition<ApiClient>)
            module.single<DatabaseService>(definition = DefinitionLambda(8) as Definition<DatabaseService>)
            module.single<AccountApi>(definition = DefinitionLambda(9) as Definition<AccountApi>)
            module.single<AnnouncementsRepository>(definition = DefinitionLambda(10) as Definition<AnnouncementsRepository>)
            module.single<ApiWrapper>(definition = DefinitionLambda(11) as Definition<ApiWrapper>)
            module.single<PaymentApi>(definition = DefinitionLambda(12) as Definition<PaymentApi>)
            module.single<PlanListFetcher>(definition = DefinitionLambda(13) as Definition<PlanListFetcher>)
            module.single<ServersFetcher>(definition = DefinitionLambda(14) as Definition<ServersFetcher>)
            Unit
        }
        19 -> {
            val builder = arg as JsonBuilder
            builder.encodeDefaults = true
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            Unit
        }
        20 -> {
            val config = arg as Logging.Config
            // INFO logs request lines and response status without headers or bodies.
            config.level = LogLevel.INFO
            Unit
        }
        else -> throw IllegalArgumentException("SetupActions: no case $caseIndex")
    }
}
