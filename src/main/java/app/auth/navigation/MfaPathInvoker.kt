/*
 * Navigates to the MFA route for a token, delivery channel and masked target, URL-encoding each
 * value so that a slash or space inside it cannot split or break the path segments; for example a
 * target "a b" appears as "a+b" in the route.
 */
package app.auth.navigation

import androidx.navigation.NavHostController
import java.net.URLEncoder

class MfaPathInvoker(
    val navController: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(mfaToken: String, channel: String, maskedTarget: String) {
        val encodedToken = URLEncoder.encode(mfaToken, "UTF-8")
        val encodedChannel = URLEncoder.encode(channel, "UTF-8")
        val encodedTarget = URLEncoder.encode(maskedTarget, "UTF-8")
        val route = StringBuilder("mfa/")
        route.append(encodedToken)
        route.append("/")
        route.append(encodedChannel)
        route.append("/")
        route.append(encodedTarget)
        // The route has the form mfa/{mfaToken}/{channel}/{maskedTarget}.
        navController.navigate(route.toString())
    }
}
