package app.ui

import A.w_2
import H0.t_2
import app.dorteto.android.MainActivity
import app.auth3.AuthApi
import app.dorteto.screens.MainContent
import app.dorteto.screens.SecondaryContent
import app.dorteto.theme.AppTheme
import f1.k_2
import h5.I_2
import s0.N0_2
import s0.z0_2
import v0.S_2
import v0.f_2
import v0.g0_2
import v0.n0_2
import v0.n_2
import v0.o_2
import v0.r_2
import v0.y_2

/**
 * arity 2 wraps arity 1 in AppTheme, and arity 1 wraps arity 0 in N0_2. arity 0 shows a loader
 * until the login state is known.
 */
class ComposeContentBlock(val activity: MainActivity, val arity: Int) : Function2<o_2, Int, Unit> {

    override fun invoke(composer: o_2, flags: Int) {
        when (arity) {
            0 -> {
                // When the low two flag bits equal 2, the body is skipped if G() allows it.
                if ((flags and 3) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.G()) {
                        skippingComposer.V()
                        return
                    }
                }
                val composerImpl = composer as r_2
                composerImpl.a0(-910099550)
                var isLoadingSlot = composerImpl.Q()
                val empty = n_2.a
                val policy = g0_2.T
                // These slots are created only once. isLoading starts true and authState starts
                // false, so the first frame always shows the loader.
                if (isLoadingSlot === empty) {
                    isLoadingSlot = y_2.C(true, policy)
                    composerImpl.k0(isLoadingSlot)
                }
                val isLoading = isLoadingSlot as n0_2<Boolean>
                var authStateSlot = w_2.j(composerImpl, false, -910097149)
                if (authStateSlot === empty) {
                    authStateSlot = y_2.C(false, policy)
                    composerImpl.k0(authStateSlot)
                }
                val authState = authStateSlot as n0_2<Boolean>
                composerImpl.s(false)
                composerImpl.a0(-910093780)
                val activityChanged = composerImpl.i(activity)
                var loaderSlot = composerImpl.Q()
                // The loader is rebuilt when the activity changes, so it captures the current
                // authApiLazy.
                if (activityChanged || loaderSlot === empty) {
                    // Checks the login state once, then ends the loading phase
                    val loader: suspend I_2.() -> Unit = {
                        val authApi = activity.authApiLazy.value as AuthApi
                        authState.value = authApi.session.isLoggedIn()
                        isLoading.value = false
                    }
                    loaderSlot = loader
                    composerImpl.k0(loaderSlot)
                }
                composerImpl.s(false)
                S_2.c(loaderSlot as suspend I_2.() -> Unit, Unit, composerImpl)
                // The loader stays on screen until the login check sets isLoading to false.
                if (isLoading.value as Boolean) {
                    composerImpl.a0(1852044593)
                    val fillModifier = androidx.compose.foundation.layout.c_2.b
                    val measurePolicy = b0.n_2.e(H0.b_2.f, false)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = t_2.d(fillModifier, composerImpl)
                    val constructor = k_2.b
                    if (composerImpl.a !is f_2) {
                        y_2.y()
                        throw NullPointerException()
                    }
                    composerImpl.e0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.n0()
                    }
                    y_2.H(k_2.e, measurePolicy, composerImpl)
                    y_2.H(k_2.d, localMap, composerImpl)
                    val setCompositeKeyHash = k_2.f
                    // The key hash is written only on insert or when it differs from the stored
                    // value.
                    if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
                        w_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    y_2.H(k_2.c, modifier, composerImpl)
                    z0_2.a(null, 0L, 0.0f, 0L, 0, composerImpl, 0, 31)
                    composerImpl.s(true)
                    composerImpl.s(false)
                } else {
                    composerImpl.a0(1852201205)
                    // authState is read only after loading has ended, so MainContent receives the
                    // checked login state.
                    MainContent.render(authState.value as Boolean, composerImpl, 0)
                    SecondaryContent.render(null, composerImpl, 0)
                    composerImpl.s(false)
                }
                return
            }
            1 -> {
                if ((flags and 3) == 2) {
                    val composerImpl = composer as r_2
                    if (composerImpl.G()) {
                        composerImpl.V()
                        return
                    }
                }
                N0_2.a(
                    androidx.compose.foundation.layout.c_2.b, null, 0L, 0.0f, 0.0f, null,
                    D0.e_2.d(1277671121, ComposeContentBlock(activity, 0), composer), composer, 12582918, 126
                )
                return
            }
            else -> {
                if ((flags and 3) == 2) {
                    val composerImpl = composer as r_2
                    if (composerImpl.G()) {
                        composerImpl.V()
                        return
                    }
                }
                AppTheme.render(D0.e_2.d(-704905012, ComposeContentBlock(activity, 1), composer), composer, 6)
                return
            }
        }
    }
}
