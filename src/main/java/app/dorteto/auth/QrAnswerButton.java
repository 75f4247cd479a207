/*
 * Draws a text button whose click runs a QrAnswerAction kept in the composition's remembered slot.
 * invoke takes a Composer and the changed flags; mode 0 builds the action with mode 0 and the
 * confirm label, any other mode with mode 1 and the reject label. The action is rebuilt only when
 * the scope or viewModel instance changes or nothing is remembered yet, and the three state fields
 * are handed to it as they stand.
 */
package app.dorteto.auth;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Draws one of two buttons. Mode 0 and every other mode differ only in the group key, the
 * QrAnswerAction mode and the button content.
 */
public final class QrAnswerButton implements Function2 {
   public final int mode;
   public final CoroutineScope scope;
   public final AuthViewModel viewModel;
   /**
    * Not checked for changes in invoke, so swapping one of these state objects alone keeps the
    * action built with the old ones.
    */
   public final MutableState codeState;
   public final MutableState dialogState;
   public final MutableState resultState;

   /**
    * Takes viewModel before scope, the order QrAnswerAction also uses.
    */
   public QrAnswerButton(int mode, AuthViewModel viewModel, CoroutineScope scope, MutableState codeState, MutableState dialogState, MutableState resultState) {
      this.mode = mode;
      this.scope = scope;
      this.viewModel = viewModel;
      this.codeState = codeState;
      this.dialogState = dialogState;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Unit unit = Unit.INSTANCE;
      // Compose's marker for an empty slot; compared by identity so the first composition always
      // builds the action.
      Object empty = Composer.Companion.getEmpty();
      AuthViewModel viewModel = this.viewModel;
      CoroutineScope scope = this.scope;
      // Only 0 is matched; every other value, negative ones included, takes the default branch.
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer) composerArg;
            // When the low two bits of changed are 2 and the composer is skipping, only
            // skipToGroupEnd runs and nothing is drawn.
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer skippingComposer = composer;
               if (skippingComposer.getSkipping()) {
                  skippingComposer.skipToGroupEnd();
                  return unit;
               }
            }

            Composer composerImpl = composer;
            // Each branch opens a replace group under its own key, so an action remembered under
            // one mode is not returned under the other.
            composerImpl.startReplaceGroup(1208618680);
            boolean scopeChanged = composerImpl.changedInstance(scope);
            // The | does not short-circuit, so changedInstance() runs for both values every time.
            // Changing it to || would skip the second call.
            boolean anyChanged = composerImpl.changedInstance(viewModel) | scopeChanged;
            Object remembered = composerImpl.rememberedValue();
            // For example, a recomposition with the same scope and viewModel instances reuses the
            // stored action, while a new viewModel instance replaces it.
            if (anyChanged || remembered == empty) {
               remembered = new QrAnswerAction(0, this.viewModel, this.scope, this.codeState, this.dialogState, this.resultState);
               composerImpl.updateRememberedValue(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.endReplaceGroup();
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogButtonContent.INSTANCE.getConfirmLabel(), composerImpl, 805306368, 510);
            return unit;
         }
         default: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer skippingComposer = composer;
               if (skippingComposer.getSkipping()) {
                  skippingComposer.skipToGroupEnd();
                  return unit;
               }
            }

            Composer composerImpl = composer;
            composerImpl.startReplaceGroup(1208621785);
            boolean scopeChanged = composerImpl.changedInstance(scope);
            boolean anyChanged = composerImpl.changedInstance(viewModel) | scopeChanged;
            Object remembered = composerImpl.rememberedValue();
            if (anyChanged || remembered == empty) {
               // Mode 1 is fixed here, so a button made with mode 5 acts exactly as one made with
               // mode 1.
               remembered = new QrAnswerAction(1, this.viewModel, this.scope, this.codeState, this.dialogState, this.resultState);
               composerImpl.updateRememberedValue(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.endReplaceGroup();
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogButtonContent.INSTANCE.getRejectLabel(), composerImpl, 805306368, 510);
            return unit;
         }
      }
   }
}
