package app.auth.navigation

import app.auth.MainScreen
import app.auth.ServerSelectionScreen
import app.dorteto.shared.model.ServerEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination body for the auth graph. A kind of 0 draws the main screen, and any other value
 * draws server selection. Both screens share usernameState and client with their callbacks.
 */
class AuthNavContent(
    val navigator: NavHostController,
    val usernameState: MutableState<String?>,
    val client: MutableState<String?>,
    val kind: Int
) {
    @Composable
    operator fun invoke(
        mainScreen: AnimatedContentScope,
        serviceConfig: NavBackStackEntry,
    ) {
        val composer = currentComposer
        // Any kind other than 0 takes the server-selection branch, not only 1.
        when (kind) {
            0 -> {
                val username = usernameState.value
                val selectedServer = client.value

                // Each callback is remembered and only rebuilt when the navigator changes
                composer.startReplaceableGroup(1977640530)
                // changed() both compares and stores the navigator in the slot table, so these
                // checks must run in the same order on every composition.
                val onAdminClick = composer.changed(navigator)
                val rememberedAdminClick = composer.rememberedValue()
                val adminClickLambda =
                    if (onAdminClick || rememberedAdminClick == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 3)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedAdminClick as kotlin.jvm.functions.Function0<kotlin.Unit>
                // As with the check above, a true result or an empty slot stores a new lambda.
                // Otherwise the stored one is reused.
                val onSupportClick = composer.run { endReplaceableGroup(); startReplaceableGroup(1977642962); changed(navigator) }
                val rememberedSupportClick = composer.rememberedValue()
                val supportClickLambda =
                    if (onSupportClick || rememberedSupportClick == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 4)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedSupportClick as kotlin.jvm.functions.Function0<kotlin.Unit>
                val onServersClick = composer.run { endReplaceableGroup(); startReplaceableGroup(1977645427); changed(navigator) }
                val rememberedServersClick = composer.rememberedValue()
                val serversClickLambda =
                    if (onServersClick || rememberedServersClick == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 5)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedServersClick as kotlin.jvm.functions.Function0<kotlin.Unit>
                // This must close the group opened above, after all three remembered slots have
                // been read or written.
                composer.endReplaceableGroup()

                MainScreen(
                    selectedServerId = username,
                    selectedServerName = selectedServer,
                    onOpenServers = adminClickLambda as () -> Unit,
                    onOpenAccount = supportClickLambda as () -> Unit,
                    onOpenSettings = serversClickLambda as () -> Unit,
                )
            }

            else -> {
                // This group key differs from the main-screen branch, so the two branches never
                // reuse each other's remembered lambdas.
                composer.startReplaceableGroup(1977650504)
                val onServerSelected = composer.changed(navigator)
                val rememberedServerSelected = composer.rememberedValue()
                val serverSelectedLambda =
                    if (onServerSelected || rememberedServerSelected == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 6)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedServerSelected as kotlin.jvm.functions.Function0<kotlin.Unit>
                val onSpeedTestComplete = composer.run { endReplaceableGroup(); startReplaceableGroup(1977652798); changed(navigator) }
                val rememberedSpeedTestComplete = composer.rememberedValue()
                val speedTestCompleteLambda =
                    if (onSpeedTestComplete || rememberedSpeedTestComplete == Composer.Empty) {
                        // Unlike the other callbacks, this one also gets both shared states along
                        // with the navigator.
                        val lambda = NavHostBuilder(navigator, usernameState, client, 1)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedSpeedTestComplete as kotlin.jvm.functions.Function1<ServerEntry, kotlin.Unit>
                val onBack = composer.run { endReplaceableGroup(); startReplaceableGroup(1977659875); changed(navigator) }
                val rememberedOnBack = composer.rememberedValue()
                val backLambda = if (onBack || rememberedOnBack == Composer.Empty) {
                    // With a navigator as the first argument, this resolves to the general
                    // NoticeActions constructor. Kind 0 clears usernameState, sets client to the
                    // auto-select label, then pops the back stack.
                    val lambda = NoticeActions(navigator, usernameState, client, 0)
                    composer.updateRememberedValue(lambda)
                    lambda
                } else rememberedOnBack as kotlin.jvm.functions.Function0<kotlin.Unit>
                // This closes the group opened at the start of this branch.
                composer.endReplaceableGroup()

                ServerSelectionScreen(
                    onBack = serverSelectedLambda as () -> Unit,
                    onSelectServer = speedTestCompleteLambda as (ServerEntry) -> Unit,
                    onSelectAutoSelect = backLambda as () -> Unit,
                )
            }
        }
    }
}
