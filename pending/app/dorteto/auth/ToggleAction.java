package app.dorteto.auth;

import S3.t7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import v0.n0_2;

/**
 * The constructor picks the mode from argument order. Callback before viewModel gives mode 0;
 * viewModel before callback gives mode 1.
 */
public final class ToggleAction implements Function0 {
   public final int mode;
   public final CoroutineScope scope;
   public final n0_2 state;
   public final AuthViewModel viewModel;
   public final Function0 callback;

   public ToggleAction(CoroutineScope scope, n0_2 state, Function0 callback, AuthViewModel viewModel) {
      this.mode = 0;
      this.scope = scope;
      this.state = state;
      this.callback = callback;
      this.viewModel = viewModel;
   }

   public ToggleAction(CoroutineScope scope, n0_2 state, AuthViewModel viewModel, Function0 callback) {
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
            // In both modes state is set before the job is handed to t7.c.
            this.state.setValue(Boolean.TRUE);
            t7.c(this.scope, null, null, new SignOutJob(this.callback, this.viewModel, this.state, null), 3);
            break;
         default:
            this.state.setValue(Boolean.FALSE);
            t7.c(this.scope, null, null, new ReloadProfilesJob(this.viewModel, this.callback, null), 3);
      }

      return Unit.INSTANCE;
   }
}
