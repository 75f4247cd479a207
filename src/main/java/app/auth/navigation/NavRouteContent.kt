/*
 * Composes the screen for one navigation route. An instance holds a NavHostController and a fixed
 * screenId, and invoke picks one branch by screenId and calls that screen's composable. Branches 0
 * and 1 first read string arguments from the back-stack entry. Each branch then fetches its
 * callbacks from the composition's slot table through explicit replace groups. Each callback is a
 * NavigationAction, ExtraNavigationAction, MfaPathInvoker or DispatchingBlock built from the
 * controller and cast to a Kotlin function type. Nothing is kept outside the slot table, so
 * callbacks live exactly as long as their groups stay in the composition.
 */
package app.auth.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth.AccountScreen
import app.auth.ApproveDeviceScreen
import app.auth.ChangePasswordScreen
import app.auth.DnsSettingsScreen
import app.auth.EmailCodeScreen
import app.auth.ForgotPasswordScreen
import app.auth.DeviceCodeLoginScreen
import app.auth.LoginScreen
import app.auth.QrDisplayScreen
import app.auth.QrLoginScreen
import app.auth.RegisterScreen
import app.auth.SettingsScreen
import app.auth.TelegramLoginScreen
import app.auth.VerifyCodeScreen
import app.ui.DispatchingBlock
import app.vpn.onboarding.Onboarding
import screens.PlanPurchaseScreen
import java.net.URLDecoder

// Content of the composable navigation routes, selected by screenId. Route arguments
// are URL-decoded as UTF-8; a missing argument is read as an empty string.
// Every callback is remembered in its own replace group and rebuilt only when
// the navController instance changes.
class NavRouteContent(
    @JvmField val navController: NavHostController,
    @JvmField val screenId: Int,
) {
    /**
     * Runs on every composition of the route's entry, with the same steps in every branch: decode
     * any route arguments, fetch or create each callback in its own replace group, then call the
     * screen. The suppression covers every cast in the method. Type arguments are erased, so a
     * cast to a Function type checks only the interface at run time. An object with the right
     * arity but other parameter types passes the cast and fails only when the screen invokes it.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The composer is read once and driven by hand. Every group below uses explicit start and
        // end calls with fixed keys in place of remember blocks.
        val composer = currentComposer
        // The field is copied into a local once. Every group compares and captures this same
        // reference, so all callbacks created in one pass are bound to one controller.
        val navController = this.navController
        // screenId is a val, so an instance takes the same branch on every recomposition and its
        // group layout stays fixed. Values 0 to 14 pick the listed screens, and any other value,
        // such as 15 or -1, falls to the else branch and shows RegisterScreen.
        when (screenId) {
            0 -> {
                // arguments can be null when the entry carries no bundle. The safe call on the
                // next line covers that case as well as a missing key, and both end as an empty
                // string.
                val args = entry.arguments
                val email = URLDecoder.decode(args?.getString("email") ?: "", "UTF-8")
                // On the first composition the slot holds Composer.Empty, so a NavigationAction is
                // created and stored. Later it is replaced only when changedInstance reports a
                // different navController by identity. This keeps the lambda stable across
                // recompositions, so the screen is not recomposed just for a new callback.
                composer.startReplaceGroup(1977607934)
                // changedInstance compares the stored controller with this one by reference and
                // records the new one. A different NavHostController that is equal by equals()
                // still forces a new callback. It is called before rememberedValue in every group,
                // so the two reads land on the same slots on each pass.
                val changed = composer.changedInstance(navController)
                var action1 = composer.rememberedValue()
                if (changed || action1 === Composer.Empty) {
                    action1 = NavigationAction(navController, 1)
                    // The new object is written over the slot just read, so on the next
                    // composition rememberedValue in this group returns it unless the controller
                    // has changed again.
                    composer.updateRememberedValue(action1)
                }
                // The group is closed before the screen is called. The screen's own groups then
                // follow this one as siblings and do not nest inside it.
                composer.endReplaceGroup()
                // The cast checks only that the stored object implements Function0.
                // EmailCodeScreen gets the decoded email and calls the callback as onVerified.
                EmailCodeScreen(email, onVerified = action1 as Function0<Unit>)
            }

            1 -> {
                val args = entry.arguments
                // The three arguments are decoded independently. Any of them can come out empty
                // while the others are present, and each can throw on a malformed escape, as in
                // branch 0.
                val mfaToken = URLDecoder.decode(args?.getString("mfaToken") ?: "", "UTF-8")
                val channel = URLDecoder.decode(args?.getString("channel") ?: "", "UTF-8")
                val maskedTarget = URLDecoder.decode(args?.getString("maskedTarget") ?: "", "UTF-8")
                composer.startReplaceGroup(1977631422)
                val changed = composer.changedInstance(navController)
                var action2 = composer.rememberedValue()
                if (changed || action2 === Composer.Empty) {
                    action2 = NavigationAction(navController, 2)
                    composer.updateRememberedValue(action2)
                }
                composer.endReplaceGroup()
                // The three strings are passed by position and all have type String, so reordering
                // them still compiles but gives the screen the wrong values. Only onVerified is
                // named.
                VerifyCodeScreen(mfaToken, channel, maskedTarget, onVerified = action2 as Function0<Unit>)
            }

            2 -> {
                // Each of the seven callbacks has its own group and key. Each rememberedValue call
                // therefore reads its own slot, and action7 through action13 never share storage.
                composer.startReplaceGroup(1977669416)
                // The number given to NavigationAction selects its action and is independent of
                // screenId. For example, screen 2 uses actions 7 to 13 and screen 5 uses action 0.
                var changed = composer.changedInstance(navController)
                var action7 = composer.rememberedValue()
                if (changed || action7 === Composer.Empty) {
                    action7 = NavigationAction(navController, 7)
                    composer.updateRememberedValue(action7)
                }
                composer.endReplaceGroup()
                // changed is reassigned in every group and never carried over. Each group records
                // its own copy of the controller reference and compares it on its own, and when
                // the controller changes all seven callbacks are rebuilt in the same pass.
                composer.startReplaceGroup(1977671472)
                changed = composer.changedInstance(navController)
                var action8 = composer.rememberedValue()
                if (changed || action8 === Composer.Empty) {
                    action8 = NavigationAction(navController, 8)
                    composer.updateRememberedValue(action8)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977673951)
                changed = composer.changedInstance(navController)
                var action9 = composer.rememberedValue()
                if (changed || action9 === Composer.Empty) {
                    action9 = NavigationAction(navController, 9)
                    composer.updateRememberedValue(action9)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977677018)
                changed = composer.changedInstance(navController)
                var action10 = composer.rememberedValue()
                if (changed || action10 === Composer.Empty) {
                    action10 = NavigationAction(navController, 10)
                    composer.updateRememberedValue(action10)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977679765)
                changed = composer.changedInstance(navController)
                var action11 = composer.rememberedValue()
                if (changed || action11 === Composer.Empty) {
                    action11 = NavigationAction(navController, 11)
                    composer.updateRememberedValue(action11)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977682489)
                changed = composer.changedInstance(navController)
                var action12 = composer.rememberedValue()
                if (changed || action12 === Composer.Empty) {
                    action12 = NavigationAction(navController, 12)
                    composer.updateRememberedValue(action12)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977685087)
                changed = composer.changedInstance(navController)
                var action13 = composer.rememberedValue()
                if (changed || action13 === Composer.Empty) {
                    action13 = NavigationAction(navController, 13)
                    composer.updateRememberedValue(action13)
                }
                composer.endReplaceGroup()
                // The callbacks go in positionally in NavigationAction number order (7, 8, … 13).
                // Swapping two arguments with the same type still compiles but wires the wrong
                // action.
                AccountScreen(
                    onBack = action7 as Function0<Unit>,
                    action8 as Function0<Unit>,
                    action9 as Function0<Unit>,
                    action10 as Function0<Unit>,
                    action11 as Function0<Unit>,
                    action12 as Function0<Unit>,
                    action13 as Function0<Unit>,
                )
            }

            // Same pattern with NavigationAction 14 and 15. The order of the two groups must match
            // the order in which they were first stored.
            3 -> {
                // Each group stores two values per pass, the controller reference and the
                // callback. This branch therefore keeps four slot values.
                composer.startReplaceGroup(1977691016)
                var changed = composer.changedInstance(navController)
                var action14 = composer.rememberedValue()
                if (changed || action14 === Composer.Empty) {
                    action14 = NavigationAction(navController, 14)
                    composer.updateRememberedValue(action14)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977693279)
                changed = composer.changedInstance(navController)
                var action15 = composer.rememberedValue()
                if (changed || action15 === Composer.Empty) {
                    action15 = NavigationAction(navController, 15)
                    composer.updateRememberedValue(action15)
                }
                composer.endReplaceGroup()
                // Both arguments are named, so onBack always gets NavigationAction 14 and
                // onChanged 15, whatever order the arguments are written in.
                ChangePasswordScreen(onBack = action14 as Function0<Unit>, onChanged = action15 as Function0<Unit>)
            }

            // Single callback, NavigationAction 16.
            4 -> {
                // One group, so this branch stores only one controller reference and one callback.
                composer.startReplaceGroup(1977698344)
                val changed = composer.changedInstance(navController)
                var action16 = composer.rememberedValue()
                if (changed || action16 === Composer.Empty) {
                    action16 = NavigationAction(navController, 16)
                    composer.updateRememberedValue(action16)
                }
                composer.endReplaceGroup()
                // QrDisplayScreen gets only onBack and no route arguments. The entry is read only
                // in branches 0 and 1.
                QrDisplayScreen(onBack = action16 as Function0<Unit>)
            }

            // This branch uses NavigationAction 0, and its group key is lower than those of the
            // branches before it. Keys identify groups and do not need to be in ascending order.
            5 -> {
                composer.startReplaceGroup(1977524576)
                val changed = composer.changedInstance(navController)
                var action0 = composer.rememberedValue()
                if (changed || action0 === Composer.Empty) {
                    action0 = NavigationAction(navController, 0)
                    composer.updateRememberedValue(action0)
                }
                composer.endReplaceGroup()
                // Onboarding takes the callback by position as its only argument. The Function0
                // cast is the only check that NavigationAction 0 fits that parameter.
                Onboarding(action0 as Function0<Unit>)
            }

            // NavigationAction 23 and 24, passed to PlanPurchaseScreen in that order.
            6 -> {
                composer.startReplaceGroup(1977702504)
                var changed = composer.changedInstance(navController)
                var action23 = composer.rememberedValue()
                if (changed || action23 === Composer.Empty) {
                    action23 = NavigationAction(navController, 23)
                    composer.updateRememberedValue(action23)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977704552)
                changed = composer.changedInstance(navController)
                var action24 = composer.rememberedValue()
                if (changed || action24 === Composer.Empty) {
                    action24 = NavigationAction(navController, 24)
                    composer.updateRememberedValue(action24)
                }
                composer.endReplaceGroup()
                // PlanPurchaseScreen comes from the screens package, outside app.auth, but is
                // wired the same way. Both arguments are named, so 23 always binds to onBack and
                // 24 to onDone.
                PlanPurchaseScreen(onBack = action23 as Function0<Unit>, onDone = action24 as Function0<Unit>)
            }

            // NavigationAction 25 and 26, passed in that order.
            7 -> {
                composer.startReplaceGroup(1977709352)
                var changed = composer.changedInstance(navController)
                var action25 = composer.rememberedValue()
                if (changed || action25 === Composer.Empty) {
                    action25 = NavigationAction(navController, 25)
                    composer.updateRememberedValue(action25)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977711342)
                changed = composer.changedInstance(navController)
                var action26 = composer.rememberedValue()
                if (changed || action26 === Composer.Empty) {
                    action26 = NavigationAction(navController, 26)
                    composer.updateRememberedValue(action26)
                }
                composer.endReplaceGroup()
                // onOpenDns is NavigationAction 26. Branch 8 shows DnsSettingsScreen, but this
                // code does not choose a route: what the callback does is decided inside
                // NavigationAction.
                SettingsScreen(onBack = action25 as Function0<Unit>, onOpenDns = action26 as Function0<Unit>)
            }

            // Single callback, NavigationAction 27.
            8 -> {
                composer.startReplaceGroup(1977715464)
                val changed = composer.changedInstance(navController)
                var action27 = composer.rememberedValue()
                if (changed || action27 === Composer.Empty) {
                    action27 = NavigationAction(navController, 27)
                    composer.updateRememberedValue(action27)
                }
                composer.endReplaceGroup()
                // DnsSettingsScreen takes its single callback by position, unlike the named onBack
                // used by the other single-callback branches.
                DnsSettingsScreen(action27 as Function0<Unit>)
            }

            // Seven groups. The second holds a MfaPathInvoker, not a NavigationAction, so its slot
            // must never receive a NavigationAction, or the Function3 cast below fails.
            9 -> {
                // The first of seven groups, in the order 17, MfaPathInvoker, 18, 19, 20, 21, 22.
                // Each NavigationAction is created only on the first pass or after the controller
                // changes.
                composer.startReplaceGroup(1977531778)
                var changed = composer.changedInstance(navController)
                var action17 = composer.rememberedValue()
                if (changed || action17 === Composer.Empty) {
                    action17 = NavigationAction(navController, 17)
                    composer.updateRememberedValue(action17)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977535869)
                changed = composer.changedInstance(navController)
                var onNavigateToVerifyCode = composer.rememberedValue()
                if (changed || onNavigateToVerifyCode === Composer.Empty) {
                    // MfaPathInvoker is built from the controller alone, with no index, unlike the
                    // other callback types in this function.
                    onNavigateToVerifyCode = MfaPathInvoker(navController)
                    composer.updateRememberedValue(onNavigateToVerifyCode)
                }
                composer.endReplaceGroup()
                // The remaining five groups each hold one NavigationAction, numbered 18 to 22 in
                // the order they are passed to LoginScreen below.
                composer.startReplaceGroup(1977543635)
                changed = composer.changedInstance(navController)
                var action18 = composer.rememberedValue()
                if (changed || action18 === Composer.Empty) {
                    action18 = NavigationAction(navController, 18)
                    composer.updateRememberedValue(action18)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977546202)
                changed = composer.changedInstance(navController)
                var action19 = composer.rememberedValue()
                if (changed || action19 === Composer.Empty) {
                    action19 = NavigationAction(navController, 19)
                    composer.updateRememberedValue(action19)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977548953)
                changed = composer.changedInstance(navController)
                var action20 = composer.rememberedValue()
                if (changed || action20 === Composer.Empty) {
                    action20 = NavigationAction(navController, 20)
                    composer.updateRememberedValue(action20)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977551474)
                changed = composer.changedInstance(navController)
                var action21 = composer.rememberedValue()
                if (changed || action21 === Composer.Empty) {
                    action21 = NavigationAction(navController, 21)
                    composer.updateRememberedValue(action21)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977554044)
                changed = composer.changedInstance(navController)
                var action22 = composer.rememberedValue()
                if (changed || action22 === Composer.Empty) {
                    action22 = NavigationAction(navController, 22)
                    composer.updateRememberedValue(action22)
                }
                composer.endReplaceGroup()
                // Only onLoginSuccess is named. The six arguments after it go by position, with
                // the Function3 second, so their order must follow LoginScreen's parameter order.
                // The Function3 cast does not check its three String parameters at run time.
                LoginScreen(
                    onLoginSuccess = action17 as Function0<Unit>,
                    onNavigateToVerifyCode as Function3<String, String, String, Unit>,
                    action18 as Function0<Unit>,
                    action19 as Function0<Unit>,
                    action20 as Function0<Unit>,
                    action21 as Function0<Unit>,
                    action22 as Function0<Unit>,
                )
            }

            // Single callback, NavigationAction 28.
            10 -> {
                composer.startReplaceGroup(1977559336)
                val changed = composer.changedInstance(navController)
                var action28 = composer.rememberedValue()
                if (changed || action28 === Composer.Empty) {
                    action28 = NavigationAction(navController, 28)
                    composer.updateRememberedValue(action28)
                }
                composer.endReplaceGroup()
                // ForgotPasswordScreen gets NavigationAction 28 as onBack and no route arguments.
                ForgotPasswordScreen(onBack = action28 as Function0<Unit>)
            }

            // Mixes one NavigationAction (29) with ExtraNavigationAction 0. The two types share the
            // same remember pattern but are separate objects with their own index spaces.
            11 -> {
                composer.startReplaceGroup(1977564318)
                var changed = composer.changedInstance(navController)
                var action29 = composer.rememberedValue()
                if (changed || action29 === Composer.Empty) {
                    action29 = NavigationAction(navController, 29)
                    composer.updateRememberedValue(action29)
                }
                composer.endReplaceGroup()
                // A separate group with its own key holds the ExtraNavigationAction. Its slot is
                // never read as action29's, even though both compare the same controller.
                composer.startReplaceGroup(1977566888)
                changed = composer.changedInstance(navController)
                // ExtraNavigationAction indices run 0 to 6 across screens 11 to 14 and the else
                // branch. Each index is used once in this function.
                var extraAction0 = composer.rememberedValue()
                if (changed || extraAction0 === Composer.Empty) {
                    extraAction0 = ExtraNavigationAction(navController, 0)
                    composer.updateRememberedValue(extraAction0)
                }
                composer.endReplaceGroup()
                // Both arguments are named. onLoginSuccess gets the NavigationAction and onBack
                // the ExtraNavigationAction, so the two types cannot be swapped by argument order.
                TelegramLoginScreen(onLoginSuccess = action29 as Function0<Unit>, onBack = extraAction0 as Function0<Unit>)
            }

            // ExtraNavigationAction 1 and 2, passed in that order.
            12 -> {
                composer.startReplaceGroup(1977572478)
                var changed = composer.changedInstance(navController)
                var extraAction1 = composer.rememberedValue()
                if (changed || extraAction1 === Composer.Empty) {
                    extraAction1 = ExtraNavigationAction(navController, 1)
                    composer.updateRememberedValue(extraAction1)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977575048)
                changed = composer.changedInstance(navController)
                var extraAction2 = composer.rememberedValue()
                if (changed || extraAction2 === Composer.Empty) {
                    extraAction2 = ExtraNavigationAction(navController, 2)
                    composer.updateRememberedValue(extraAction2)
                }
                composer.endReplaceGroup()
                // Both callbacks here are ExtraNavigationAction objects. Index 1 binds to
                // onLoginSuccess and index 2 to onBack by name.
                DeviceCodeLoginScreen(onLoginSuccess = extraAction1 as Function0<Unit>, onBack = extraAction2 as Function0<Unit>)
            }

            // Single callback, ExtraNavigationAction 3.
            13 -> {
                composer.startReplaceGroup(1977579656)
                val changed = composer.changedInstance(navController)
                var extraAction3 = composer.rememberedValue()
                if (changed || extraAction3 === Composer.Empty) {
                    extraAction3 = ExtraNavigationAction(navController, 3)
                    composer.updateRememberedValue(extraAction3)
                }
                composer.endReplaceGroup()
                // ApproveDeviceScreen gets one named onBack callback and no route arguments.
                ApproveDeviceScreen(onBack = extraAction3 as Function0<Unit>)
            }

            // ExtraNavigationAction 4 and 5, passed to QrLoginScreen in that order.
            14 -> {
                composer.startReplaceGroup(1977584286)
                var changed = composer.changedInstance(navController)
                var extraAction4 = composer.rememberedValue()
                if (changed || extraAction4 === Composer.Empty) {
                    extraAction4 = ExtraNavigationAction(navController, 4)
                    composer.updateRememberedValue(extraAction4)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977586856)
                changed = composer.changedInstance(navController)
                var extraAction5 = composer.rememberedValue()
                if (changed || extraAction5 === Composer.Empty) {
                    extraAction5 = ExtraNavigationAction(navController, 5)
                    composer.updateRememberedValue(extraAction5)
                }
                composer.endReplaceGroup()
                // Both arguments are named, so onSuccess is always index 4 and onBack index 5.
                QrLoginScreen(onSuccess = extraAction4 as Function0<Unit>, onBack = extraAction5 as Function0<Unit>)
            }

            else -> {
                // DispatchingBlock is given index 1 and is cast to Function1<String, Unit>, so the
                // screen passes it one string per call.
                composer.startReplaceGroup(1977591886)
                var changed = composer.changedInstance(navController)
                var inputAction = composer.rememberedValue()
                if (changed || inputAction === Composer.Empty) {
                    // DispatchingBlock comes from app.ui and takes the controller and an index,
                    // like the navigation action types. Its index 1 has nothing to do with
                    // NavigationAction 1 in branch 0, because they are different classes.
                    inputAction = DispatchingBlock(navController, 1)
                    composer.updateRememberedValue(inputAction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1977595112)
                changed = composer.changedInstance(navController)
                var extraAction6 = composer.rememberedValue()
                if (changed || extraAction6 === Composer.Empty) {
                    extraAction6 = ExtraNavigationAction(navController, 6)
                    composer.updateRememberedValue(extraAction6)
                }
                composer.endReplaceGroup()
                // The input callback comes before the ExtraNavigationAction 6 callback. Both are
                // rebuilt only when the navController instance changes.
                RegisterScreen(onRegistered = inputAction as Function1<String, Unit>, onGoToLogin = extraAction6 as Function0<Unit>)
            }
        }
    }
}
