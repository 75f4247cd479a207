/*
 * Stores an AuthViewModel, a Function0 and changed flags. Each time it is invoked with a Composer,
 * it calls one of two screens with them: kind 0 shows the code-entry screen and any other kind the
 * forgot-password screen. The second invoke argument is read and discarded. The stored flags, with
 * bit 0 set, pass through ComposerKt.computeChangedFlags before each call.
 */
package app.dorteto.auth;

import account.AuthViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.auth.CodeEntryScreen;
import app.auth.ForgotPasswordScreenKt;

/** Composable lambda that shows one of two auth screens, chosen by {@link #kind}. */
public final class ContentLambda implements Function2 {
    /**
     * Only 0 is special; every other value, negatives included, shows the forgot-password screen.
     */
    public final int kind;
    public final AuthViewModel state;
    public final Function0 callback;
    public final int changedFlags;

    public ContentLambda(AuthViewModel authViewModel, Function0 function0, int changedFlags, int kind) {
        this.kind = kind;
        this.state = authViewModel;
        this.callback = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (this.kind) {
            case 0: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                CodeEntryScreen.ShowCodeEntry(this.state, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposerKt.computeChangedFlags(this.changedFlags | 1);
                ForgotPasswordScreenKt.ForgotPasswordScreen(this.state, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
