/*
 * Click action for the QR answer dialog: it reads the token from codeState, closes the dialog and
 * launches a QrAnswerJob that sends approve or reject for that token. QrAnswerButton builds mode 0
 * for the confirm button and mode 1 for the reject button.
 */
package app.dorteto.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class QrAnswerAction implements Function0 {
   public final int mode;
   public final CoroutineScope scope;
   public final MutableState codeState;
   public final MutableState dialogState;
   public final AuthViewModel viewModel;
   public final MutableState resultState;

   public QrAnswerAction(int mode, AuthViewModel viewModel, CoroutineScope scope, MutableState codeState, MutableState dialogState, MutableState resultState) {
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
         // The dialog is closed before the job is launched.
         this.dialogState.setValue(Boolean.FALSE);
         // Mode 0 sends approve true; every other mode sends false.
         boolean approve;
         switch (this.mode) {
            case 0:
               approve = true;
               break;
            default:
               approve = false;
         }

         // launch returns at once. The token goes to the job by value, so a later change to
         // codeState does not alter an answer already launched, and resultState is set true only
         // inside the job once approveQr returns.
         BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QrAnswerJob(this.viewModel, value, approve, this.resultState));
      }

      return Unit.INSTANCE;
   }
}
