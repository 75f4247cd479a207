package app.auth.navigation

import androidx.compose.runtime.MutableState
import app.dorteto.shared.model.ServerEntry
import app.flow.ops.NavHostComposable
import app.ui.nav.AppNavigator
import app.ui.nav.NamedNavArgument
import app.ui.nav.NavArgument
import app.ui.nav.NavArgumentBuilderFactory
import app.ui.nav.NavGraphScope
import app.ui.nav.NavTypes

/**
 * Dispatches on index. Index 0 registers every route on a NavGraphScope. Any other index treats
 * its argument as the chosen ServerEntry.
 */
class NavHostBuilder(
    private val navigator: AppNavigator,
    private val idState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val index: Int,
) : Function1<Any?, Unit> {
    /**
     * The cast in each branch throws ClassCastException if p1 is not the type that branch expects.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val scope = p1 as NavGraphScope
                // These routes take no arguments. Each one is added to the graph in the order
                // written here.
                NavHostComposable.composable(scope, "onboarding", content = ComposeLambda(-380054046, true, NavRouteContent(navigator, 5)))
                NavHostComposable.composable(scope, "login", content = ComposeLambda(1265569419, true, NavRouteContent(navigator, 9)))
                NavHostComposable.composable(scope, "forgot_password", content = ComposeLambda(-2082230934, true, NavRouteContent(navigator, 10)))
                NavHostComposable.composable(scope, "telegram_login", content = ComposeLambda(-1135063991, true, NavRouteContent(navigator, 11)))
                NavHostComposable.composable(scope, "device_code_login", content = ComposeLambda(-187897048, true, NavRouteContent(navigator, 12)))
                NavHostComposable.composable(scope, "approve_device", content = ComposeLambda(759269895, true, NavRouteContent(navigator, 13)))
                NavHostComposable.composable(scope, "qr_scan", content = ComposeLambda(1706436838, true, NavRouteContent(navigator, 14)))
                NavHostComposable.composable(scope, "register", content = ComposeLambda(-1641363515, true, NavRouteContent(navigator, 15)))

                // Each string argument is built the same way. The builder's type is used when
                // present and falls back to STRING when it is null.
                val stringNavType = NavTypes.STRING
                val builderFactory = NavArgumentBuilderFactory()
                builderFactory.setType(stringNavType)
                val builder = builderFactory.getBuilder()
                var builderType = builder.getType()
                if (builderType == null) {
                    builderType = stringNavType
                }
                // The third and fourth positions are always passed as null and false here.
                // Nullability and default flags come from the builder.
                val emailArgument = NavArgument(
                    builderType,
                    builder.isNullable(),
                    null,
                    false,
                    builder.getHasDefault()
                )
                // The name must match the {email} placeholder in the route below, or the argument
                // is not bound.
                val emailArgHolder = NamedNavArgument(
                    "email",
                    emailArgument
                )
                val emailListOf = listOf(emailArgHolder)
                // This route takes the single email path argument declared above.
                NavHostComposable.composable(scope, "verify_email/{email}", emailListOf, content = ComposeLambda(-694196572, true, NavRouteContent(navigator, 0)))

                val mfaTokenFactory = NavArgumentBuilderFactory()
                mfaTokenFactory.setType(stringNavType)
                val mfaTokenBuilder = mfaTokenFactory.getBuilder()
                var mfaTokenType = mfaTokenBuilder.getType()
                if (mfaTokenType == null) {
                    mfaTokenType = stringNavType
                }
                // The same construction as email, repeated for each MFA path segment.
                val mfaTokenArgument = NavArgument(
                    mfaTokenType,
                    mfaTokenBuilder.isNullable(),
                    null,
                    false,
                    mfaTokenBuilder.getHasDefault()
                )
                val mfaTokenHolder = NamedNavArgument(
                    "mfaToken",
                    mfaTokenArgument
                )

                val channelFactory = NavArgumentBuilderFactory()
                channelFactory.setType(stringNavType)
                val channelBuilder = channelFactory.getBuilder()
                var channelType = channelBuilder.getType()
                if (channelType == null) {
                    channelType = stringNavType
                }
                val channelArgument = NavArgument(
                    channelType,
                    channelBuilder.isNullable(),
                    null,
                    false,
                    channelBuilder.getHasDefault()
                )
                val channelHolder = NamedNavArgument(
                    "channel",
                    channelArgument
                )

                val maskedFactory = NavArgumentBuilderFactory()
                maskedFactory.setType(stringNavType)
                val maskedBuilder = maskedFactory.getBuilder()
                var maskedType = maskedBuilder.getType()
                if (maskedType == null) {
                    maskedType = stringNavType
                }
                val maskedArgument = NavArgument(
                    maskedType,
                    maskedBuilder.isNullable(),
                    null,
                    false,
                    maskedBuilder.getHasDefault()
                )
                val maskedHolder = NamedNavArgument(
                    "maskedTarget",
                    maskedArgument
                )

                // These three names must match the three placeholders in the route path.
                val args = listOf(mfaTokenHolder, channelHolder, maskedHolder)
                NavHostComposable.composable(scope, "mfa/{mfaToken}/{channel}/{maskedTarget}", args, content = ComposeLambda(252970371, true, NavRouteContent(navigator, 1)))

                // Only main and servers receive the shared id and name states that the server
                // branch below writes.
                NavHostComposable.composable(scope, "main", content = ComposeLambda(-127075305, true, PaymentRequest(navigator, idState, nameState, 0)))
                NavHostComposable.composable(scope, "servers", content = ComposeLambda(820091638, true, PaymentRequest(navigator, idState, nameState, 1)))
                NavHostComposable.composable(scope, "account", content = ComposeLambda(1767258581, true, NavRouteContent(navigator, 2)))
                NavHostComposable.composable(scope, "change_password", content = ComposeLambda(-1580541772, true, NavRouteContent(navigator, 3)))
                NavHostComposable.composable(scope, "qr_display", content = ComposeLambda(-633374829, true, NavRouteContent(navigator, 4)))
                NavHostComposable.composable(scope, "plans", content = ComposeLambda(313792114, true, NavRouteContent(navigator, 6)))
                NavHostComposable.composable(scope, "settings", content = ComposeLambda(1260959057, true, NavRouteContent(navigator, 7)))
                NavHostComposable.composable(scope, "dns", content = ComposeLambda(-2086841296, true, NavRouteContent(navigator, 8)))
            }
            else -> {
                // Both states are updated before refresh so the refreshed screens see the newly
                // selected server.
                val server = p1 as ServerEntry
                idState.value = server.id
                nameState.value = server.name
                navigator.refresh()
            }
        }
    }
}
