/*
 * Click action that sets a boolean MutableState and launches one of two jobs in the given scope.
 * Mode 0 sets it true and starts SignOutJob with the callback, view model and that same state;
 * mode 1 sets it false and starts DeleteProfileJob. DeleteConfirmButton builds mode 1 and
 * remembers it across recompositions.
 */
package app.dorteto.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The constructor picks the mode from argument order. Callback before viewModel gives mode 0;
 * viewModel before callback gives mode 1.
 */
public final class SignOutOrDeleteAction implements Function0 {
   public final int mode;
   public final CoroutineScope scope;
   public final MutableState state;
   public final AuthViewModel viewModel;
   public final Function0 callback;

   /**
    * Both constructors take the same four types in a different order, so swapping the last two
    * arguments at a call site switches the mode instead of failing to compile.
    */
   public SignOutOrDeleteAction(CoroutineScope scope, MutableState state, Function0 callback, AuthViewModel viewModel) {
      this.mode = 0;
      this.scope = scope;
      this.state = state;
      this.callback = callback;
      this.viewModel = viewModel;
   }

   public SignOutOrDeleteAction(CoroutineScope scope, MutableState state, AuthViewModel viewModel, Function0 callback) {
      this.mode = 1;
      this.scope = scope;
      this.state = state;
      this.viewModel = viewModel;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            // In both modes state is set before the job is launched.
            this.state.setValue(Boolean.TRUE);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignOutJob(this.callback, this.viewModel, this.state));
            break;
         default:
            this.state.setValue(Boolean.FALSE);
            // The delete runs later in scope; if that scope is cancelled before the delete
            // finishes, DeleteProfileJob returns without calling the callback.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteProfileJob(this.viewModel, this.callback));
      }

      return Unit.INSTANCE;
   }
}
