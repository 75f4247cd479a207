package app.auth.navigation

import androidx.navigation.NavHostController
import java.net.URLEncoder

class MfaPathInvoker(
    val client: NavHostController
) : (String, String, String) -> Unit {
    override fun invoke(mfaToken: String, channel: String, maskedTarget: String) {
        // Each part is encoded so a "/" inside it cannot split the route. For example, "a/b c"
        // becomes "a%2Fb+c".
        val encodedToken = URLEncoder.encode(mfaToken, "UTF-8")
        val encodedType = URLEncoder.encode(channel, "UTF-8")
        val encodedHint = URLEncoder.encode(maskedTarget, "UTF-8")
        val entries = StringBuilder("mfa/")
        entries.append(encodedToken)
        entries.append("/")
        entries.append(encodedType)
        entries.append("/")
        entries.append(encodedHint)
        // The route has the form mfa/{token}/{type}/{hint}.
        client.navigate(entries.toString())
    }
}
