package app.auth2;

import J4.P_2;

import S3.t7;

import W4.a_2;
import W4.l_2;

import app.auth.RegisterScreenKt;
import app.auth.VerificationScreenKt;
import app.auth.VerifyCodeKt;

import h5.I_2;

import v0.n0_2;

/**
 * Cases 0 and 1 expect argument to be a String and extra an a_2. Any index of 2 or more expects an
 * l_2 and an n0_2, which only the second constructor supplies.
 */
public final class AuthSubmitAction implements a_2 {
   public final int index;
   public final I_2 scope;
   public final n0_2 statusState;
   public final AuthViewModel viewModel;
   public final Object argument;
   public final Object extra;
   public final n0_2 valueState;
   public final n0_2 progressState;

   public AuthSubmitAction(I_2 scope, n0_2 statusState, AuthViewModel viewModel, String argument, a_2 extra, n0_2 valueState, n0_2 progressState, int index) {
      this.index = index;
      this.scope = scope;
      this.statusState = statusState;
      this.viewModel = viewModel;
      this.argument = argument;
      this.extra = extra;
      this.valueState = valueState;
      this.progressState = progressState;
   }

   /**
    * This always builds the registration branch, whatever index values the other constructor uses.
    */
   public AuthSubmitAction(I_2 scope, n0_2 statusState, n0_2 valueState, n0_2 progressState, AuthViewModel viewModel, l_2 argument, n0_2 extra) {
      this.index = 2;
      this.scope = scope;
      this.statusState = statusState;
      this.valueState = valueState;
      this.progressState = progressState;
      this.viewModel = viewModel;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0: {
            // In cases 0 and 1, statusState is a flag that is set to true before the coroutine
            // starts. The same state is passed on as the last state argument.
            n0_2 flagState = this.statusState;
            VerifyCodeKt.setBooleanState(flagState, true);
            VerifyCodeAction action = new VerifyCodeAction(this.viewModel, (String) this.argument, (a_2) this.extra, this.valueState, this.progressState, flagState, null);
            t7.c(this.scope, null, null, action, 3);
            return P_2.a;
         }
         case 1: {
            n0_2 flagState = this.statusState;
            VerificationScreenKt.setFlag(flagState, true);
            ResetPasswordCoroutine action = new ResetPasswordCoroutine(this.viewModel, (String) this.argument, (a_2) this.extra, this.valueState, this.progressState, flagState, null);
            t7.c(this.scope, null, null, action, 3);
            return P_2.a;
         }
         default: {
            n0_2 errorState = this.statusState;
            // The error is cleared first, so an old message disappears whether or not the new
            // check fails.
            errorState.setValue(null);
            n0_2 passwordState = this.valueState;
            // Passwords shorter than 8 characters are rejected before any request
            if (((String) passwordState.getValue()).length() < 8) {
               errorState.setValue("\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043d\u0435 \u043a\u043e\u0440\u043e\u0447\u0435 8 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432");
            } else {
               n0_2 loadingState = this.progressState;
               // The loading flag is set only on the valid path, so a rejected password never
               // shows progress.
               RegisterScreenKt.setBooleanState(loadingState, true);
               RegisterWithEmail action = new RegisterWithEmail(this.viewModel, (l_2) this.argument, (n0_2) this.extra, passwordState, errorState, loadingState, null);
               t7.c(this.scope, null, null, action, 3);
            }

            return P_2.a;
         }
      }
   }
}
