/*
 * Renders one auth graph destination in Compose, choosing the screen by a fixed kind and handing
 * it navigation callbacks. Each callback is cached in the composition's remembered slots inside
 * its own replaceable group and only rebuilt when the navigator instance changes, so
 * recompositions pass the same lambda objects to the screens. Route callbacks are NavigationAction
 * objects built with the navigator and a numeric code, the server pick callback is a
 * NavHostBuilder, and the auto-select callback is a NoticeActions; the last two also receive
 * idState and nameState.
 */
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
 * draws server selection. Both screens share idState and nameState with their callbacks.
 */
class AuthNavContent(
    val navigator: NavHostController,
    val idState: MutableState<String?>,
    val nameState: MutableState<String?>,
    val kind: Int
) {
    /**
     * Reading idState and nameState inside this composable subscribes it to them, so a change to
     * either state recomposes the main screen with the new values.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The composer is captured once so that every remember step below works against the same
        // slot table.
        val composer = currentComposer
        when (kind) {
            0 -> {
                val selectedServerId = idState.value
                val selectedServerName = nameState.value

                // Each callback is remembered and only rebuilt when the navigator changes
                composer.startReplaceableGroup(1977640530)
                // changed stores the navigator in the current slot and returns true when it
                // differs from the one stored in the previous composition, which forces a new
                // lambda.
                val serversChanged = composer.changed(navigator)
                val rememberedOpenServers = composer.rememberedValue()
                val openServersLambda =
                    if (serversChanged || rememberedOpenServers == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 3)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedOpenServers as kotlin.jvm.functions.Function0<kotlin.Unit>
                // The previous group is closed and the next opened with its own key, keeping the
                // three remembered lambdas in separate slots; every start must be matched by an
                // end.
                val accountChanged = composer.run { endReplaceableGroup(); startReplaceableGroup(1977642962); changed(navigator) }
                val rememberedOpenAccount = composer.rememberedValue()
                val openAccountLambda =
                    if (accountChanged || rememberedOpenAccount == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 4)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedOpenAccount as kotlin.jvm.functions.Function0<kotlin.Unit>
                val settingsChanged = composer.run { endReplaceableGroup(); startReplaceableGroup(1977645427); changed(navigator) }
                val rememberedOpenSettings = composer.rememberedValue()
                val openSettingsLambda =
                    if (settingsChanged || rememberedOpenSettings == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 5)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedOpenSettings as kotlin.jvm.functions.Function0<kotlin.Unit>
                // Closes the last group opened above so the groups stay balanced before the screen
                // is composed.
                composer.endReplaceableGroup()

                MainScreen(
                    selectedServerId = selectedServerId,
                    selectedServerName = selectedServerName,
                    onOpenServers = openServersLambda as () -> Unit,
                    onOpenAccount = openAccountLambda as () -> Unit,
                    onOpenSettings = openSettingsLambda as () -> Unit,
                )
            }

            else -> {
                // The same remember pattern as the main branch, with different group keys.
                composer.startReplaceableGroup(1977650504)
                val backChanged = composer.changed(navigator)
                val rememberedBack = composer.rememberedValue()
                val backLambda =
                    if (backChanged || rememberedBack == Composer.Empty) {
                        val lambda = NavigationAction(navigator, 6)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedBack as kotlin.jvm.functions.Function0<kotlin.Unit>
                val selectServerChanged = composer.run { endReplaceableGroup(); startReplaceableGroup(1977652798); changed(navigator) }
                val rememberedSelectServer = composer.rememberedValue()
                val selectServerLambda =
                    if (selectServerChanged || rememberedSelectServer == Composer.Empty) {
                        // Unlike the route callbacks, this one takes a ServerEntry argument and is
                        // given idState and nameState as well as the navigator.
                        val lambda = NavHostBuilder(navigator, idState, nameState, 1)
                        composer.updateRememberedValue(lambda)
                        lambda
                    } else rememberedSelectServer as kotlin.jvm.functions.Function1<ServerEntry, kotlin.Unit>
                val autoSelectChanged = composer.run { endReplaceableGroup(); startReplaceableGroup(1977659875); changed(navigator) }
                val rememberedAutoSelect = composer.rememberedValue()
                val autoSelectLambda = if (autoSelectChanged || rememberedAutoSelect == Composer.Empty) {
                    // With a navigator as the first argument, this resolves to the general
                    // NoticeActions constructor. Kind 0 clears idState, sets nameState to the
                    // auto-select label, then pops the back stack.
                    val lambda = NoticeActions(navigator, idState, nameState, 0)
                    composer.updateRememberedValue(lambda)
                    lambda
                } else rememberedAutoSelect as kotlin.jvm.functions.Function0<kotlin.Unit>
                // Closes the auto-select group, balancing the last start above.
                composer.endReplaceableGroup()

                ServerSelectionScreen(
                    onBack = backLambda as () -> Unit,
                    onSelectServer = selectServerLambda as (ServerEntry) -> Unit,
                    onSelectAutoSelect = autoSelectLambda as () -> Unit,
                )
            }
        }
    }
}
