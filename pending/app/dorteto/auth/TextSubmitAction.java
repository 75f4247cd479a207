package app.dorteto.auth;

import S3.t7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import v0.n0_2;

public final class TextSubmitAction implements Function0 {
   public final int mode;
   public final CoroutineScope scope;
   public final n0_2 codeState;
   public final n0_2 dialogState;
   public final AuthViewModel viewModel;
   public final n0_2 resultState;

   public TextSubmitAction(int mode, AuthViewModel viewModel, CoroutineScope scope, n0_2 codeState, n0_2 dialogState, n0_2 resultState) {
      this.mode = mode;
      this.scope = scope;
      this.codeState = codeState;
      this.dialogState = dialogState;
      this.viewModel = viewModel;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke() {
      // A null code does nothing, and the dialog stays open.
      String value = (String) this.codeState.getValue();
      if (value != null) {
         // The dialog is closed before the job is handed to t7.c.
         this.dialogState.setValue(Boolean.FALSE);
         // Mode 0 sends isPrimary true; every other mode sends false.
         boolean isPrimary;
         switch (this.mode) {
            case 0:
               isPrimary = true;
               break;
            default:
               isPrimary = false;
         }

         t7.c(this.scope, null, null, new ResendCodeJob(this.viewModel, value, isPrimary, this.resultState, null), 3);
      }

      return Unit.INSTANCE;
   }
}
