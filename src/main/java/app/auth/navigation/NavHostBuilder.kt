/*
 * Acts as a one-argument function whose behavior is chosen by index. Index 0 registers every route
 * of the navigation graph on the NavGraphBuilder it receives. Each route's content is a
 * NavRouteContent or AuthNavContent built with the controller and a number. Any other index takes
 * a ServerEntry, writes its id and name into the two shared states and pops the back stack.
 */
package app.auth.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.dorteto.shared.model.ServerEntry

class NavHostBuilder(
    private val navigator: NavHostController,
    private val idState: MutableState<String?>,
    private val nameState: MutableState<String?>,
    private val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // If the argument has the wrong type for the index, a ClassCastException is thrown
                // here or at the ServerEntry cast.
                val scope = p1 as NavGraphBuilder
                // Across these routes, NavRouteContent receives each of the numbers 0 to 15
                // exactly once, and AuthNavContent receives 0 and 1.
                scope.composable("onboarding") { NavRouteContent(navigator, 5)(this, it) }
                scope.composable("login") { NavRouteContent(navigator, 9)(this, it) }
                scope.composable("forgot_password") { NavRouteContent(navigator, 10)(this, it) }
                scope.composable("telegram_login") { NavRouteContent(navigator, 11)(this, it) }
                scope.composable("device_code_login") { NavRouteContent(navigator, 12)(this, it) }
                scope.composable("approve_device") { NavRouteContent(navigator, 13)(this, it) }
                scope.composable("qr_scan") { NavRouteContent(navigator, 14)(this, it) }
                scope.composable("register") { NavRouteContent(navigator, 15)(this, it) }

                // Each route argument is a string; the name must match its placeholder in the route
                // below, or the argument is not bound.
                val emailArgHolder = navArgument("email") { type = NavType.StringType }
                val emailListOf = listOf(emailArgHolder)
                scope.composable("verify_email/{email}", emailListOf) { NavRouteContent(navigator, 0)(this, it) }

                val mfaTokenHolder = navArgument("mfaToken") { type = NavType.StringType }
                val channelHolder = navArgument("channel") { type = NavType.StringType }
                val maskedHolder = navArgument("maskedTarget") { type = NavType.StringType }

                val args = listOf(mfaTokenHolder, channelHolder, maskedHolder)
                // The three arguments are declared in the same order as their placeholders, all as
                // strings.
                scope.composable("mfa/{mfaToken}/{channel}/{maskedTarget}", args) { NavRouteContent(navigator, 1)(this, it) }

                // Only the main and servers routes receive the shared id and name states.
                scope.composable("main") { AuthNavContent(navigator, idState, nameState, 0)(this, it) }
                scope.composable("servers") { AuthNavContent(navigator, idState, nameState, 1)(this, it) }
                scope.composable("account") { NavRouteContent(navigator, 2)(this, it) }
                scope.composable("change_password") { NavRouteContent(navigator, 3)(this, it) }
                scope.composable("qr_display") { NavRouteContent(navigator, 4)(this, it) }
                scope.composable("plans") { NavRouteContent(navigator, 6)(this, it) }
                scope.composable("settings") { NavRouteContent(navigator, 7)(this, it) }
                scope.composable("dns") { NavRouteContent(navigator, 8)(this, it) }
            }
            else -> {
                // Both states are updated before going back so the main screen sees the newly
                // selected server.
                val server = p1 as ServerEntry
                idState.value = server.id
                nameState.value = server.name
                // The result of popBackStack, which tells whether anything was popped, is ignored.
                navigator.popBackStack()
            }
        }
    }
}
