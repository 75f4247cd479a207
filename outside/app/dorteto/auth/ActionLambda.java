/*
 * Holds the arguments for one of five screen composables and, when invoked with a Composer, calls
 * that screen again with them, picked by kind: 0 change password, 1 register, 2 email code, 3 plan
 * purchase, and any other value the navigation row. The second invoke argument is read and then
 * discarded. The two constructors fill the same fields and differ only in parameter order and
 * types; the first fixes target to a k0_2 and onCancel to a Function0.
 */
package app.dorteto.auth;

import account.AuthViewModel;

import androidx.lifecycle.k0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.plans.PlanPurchaseViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.auth.ChangePasswordScreen;
import screens.NavigationRowKt;
import screens.PlanPurchaseScreenKt;
import app.auth.RegisterScreenKt;
import app.auth.VerificationScreenKt;

/** Composable lambda that shows one of several screens, chosen by {@link #kind}. */
public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Function0 onAction;
    /**
     * Typed Object because its role shifts with kind: a Function0 for kinds 0 and 3, a Function1
     * for kind 1, an AuthViewModel for kind 2 and a String otherwise. A wrong pairing fails with
     * ClassCastException at invoke, not at construction.
     */
    public final Object onCancel;
    public final int changedFlags;

    public ActionLambda(k0_2 viewModel, Function0 onAction, Function0 onCancel, int changedFlags, int kind) {
        this.kind = kind;
        this.target = viewModel;
        this.onAction = onAction;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
    }

    public ActionLambda(Object target, Object onCancel, Function0 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.onCancel = onCancel;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (this.kind) {
            case 0: {
                // Bit 0 of the stored flags is set before computeChangedFlags, and every branch
                // takes the same step. The screen therefore gets flags derived from the value
                // stored at construction, not from this call's changed argument.
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                ChangePasswordScreen.ShowChangePassword((CreateTokenContinuation) this.target, this.onAction, (Function0) this.onCancel, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                RegisterScreenKt.RegisterScreen((AuthViewModel) this.target, (Function1) this.onCancel, this.onAction, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                VerificationScreenKt.EmailCodeScreen((String) this.target, (AuthViewModel) this.onCancel, this.onAction, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                PlanPurchaseScreenKt.PlanPurchaseScreen((PlanPurchaseViewModel) this.target, this.onAction, (Function0) this.onCancel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                // Any kind other than 0 to 3 lands here and casts both target and onCancel to
                // String.
                NavigationRowKt.NavigationRow((String) this.target, (String) this.onCancel, this.onAction, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
