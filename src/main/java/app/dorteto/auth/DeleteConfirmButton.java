package app.dorteto.auth;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Draws a button whose action is always a mode 1 SignOutOrDeleteAction, which sets state false and
 * starts DeleteProfileJob.
 */
public final class DeleteConfirmButton implements Function2 {
    public final CoroutineScope scope;
    public final AuthViewModel viewModel;
    public final Function0 action;
    public final MutableState state;

    public DeleteConfirmButton(CoroutineScope scope, MutableState state,
            AuthViewModel viewModel, Function0 action) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        Composer skippingComposer;
        // When the low two bits of changed are 2 and the composer is skipping, only skipToGroupEnd
        // runs and nothing is drawn.
        if ((((Number) changed).intValue() & 3) == 2 && (skippingComposer = composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            Composer composerImpl = composer;
            composerImpl.startReplaceGroup(-278590992);
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composerImpl.changedInstance(scope);
            AuthViewModel viewModel = this.viewModel;
            boolean modelChanged = scopeChanged | composerImpl.changedInstance(viewModel);
            Function0 action = this.action;
            // scope and viewModel are checked with changedInstance() and action with changed(), and
            // the | chain runs every check. state is not checked, so a new state on its own keeps the old action.
            boolean anyChanged = modelChanged | composerImpl.changed(action);
            Object remembered = composerImpl.rememberedValue();
            if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new SignOutOrDeleteAction(scope, this.state, viewModel, action);
                composerImpl.updateRememberedValue(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.endReplaceGroup();
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogButtonContent.INSTANCE.getDeleteLabel(), composerImpl, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
