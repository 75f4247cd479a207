package app.dorteto.auth;

import T3.X5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import v0.n0_2;
import v0.p0;

/**
 * Draws a button whose action is always a mode 1 ToggleAction, which sets state false and starts
 * ReloadProfilesJob.
 */
public final class ToggleDialogContent implements Function2 {
    public final CoroutineScope scope;
    public final AuthViewModel viewModel;
    public final Function0 action;
    public final n0_2 state;

    public ToggleDialogContent(CoroutineScope scope, n0_2 state,
            AuthViewModel viewModel, Function0 action) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        v0.o_2 composer = (v0.o_2) composerArg;
        v0.r_2 skippingComposer;
        // When the low two bits of changed are 2 and G() returns true, only V() runs and nothing
        // is drawn.
        if ((((Number) changed).intValue() & 3) == 2 && (skippingComposer = (v0.r_2) composer).G()) {
            skippingComposer.V();
        } else {
            p0 marker = v0.s_2.a;
            v0.r_2 composerImpl = (v0.r_2) composer;
            composerImpl.a0(-278590992);
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composerImpl.i(scope);
            AuthViewModel viewModel = this.viewModel;
            boolean modelChanged = scopeChanged | composerImpl.i(viewModel);
            Function0 action = this.action;
            // scope and viewModel are checked with i() and action with g(), and the | chain runs
            // every check. state is not checked, so a new state on its own keeps the old action.
            boolean anyChanged = modelChanged | composerImpl.g(action);
            Object remembered = composerImpl.Q();
            if (anyChanged || remembered == v0.n_2.a) {
                remembered = new ToggleAction(scope, this.state, viewModel, action);
                composerImpl.k0(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.s(false);
            X5.c(onClick, null, false, null, null, null, null, null, null, AuthLambdas.LoginTextFieldLambda, composerImpl, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
