package app.auth2;

import J4.P_2;

import S3.t7;

import W4.a_2;
import W4.q_2;

import app.auth.LoginScreenKt2;

import h5.I_2;

import v0.n0_2;

/**
 * Login and password are captured at construction, so invoking this later sends those values, not
 * whatever the fields show now.
 */
public final class SubmitRecoveryAction implements a_2 {
   public final I_2 scope;
   public final n0_2 errorState;
   public final n0_2 loadingState;
   public final AuthViewModel viewModel;
   public final a_2 onSuccess;
   public final q_2 onResult;
   public final String login;
   public final String password;
   public final n0_2 pendingState;
   public final n0_2 resultState;

   public SubmitRecoveryAction(I_2 scope, n0_2 errorState, n0_2 loadingState, AuthViewModel viewModel, a_2 onSuccess, q_2 onResult, String login, String password, n0_2 pendingState, n0_2 resultState) {
      this.scope = scope;
      this.errorState = errorState;
      this.loadingState = loadingState;
      this.viewModel = viewModel;
      this.onSuccess = onSuccess;
      this.onResult = onResult;
      this.login = login;
      this.password = password;
      this.pendingState = pendingState;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke() {
      // Clear the previous error and show progress before launching the request
      this.errorState.setValue(null);
      LoginScreenKt2.setChecked(this.loadingState, true);
      // The action receives the same errorState and loadingState that were just reset and set,
      // along with both result states.
      LoginAction action = new LoginAction(this.viewModel, this.onSuccess, this.onResult, this.login, this.password, this.pendingState, this.resultState, this.errorState, this.loadingState, null);
      // This returns right after launching, so it never waits for the request to finish.
      t7.c(this.scope, null, null, action, 3);
      return P_2.a;
   }
}
