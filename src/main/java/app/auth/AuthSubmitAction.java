/*
 * Runs one submit step. It changes Compose state at once and, when the input passes, launches a
 * coroutine in the given scope to do the work. Cases 0 and 1 set statusState to true and hand the
 * same six values to VerifyCodeAction or VerifyEmailAction. The default case checks a password
 * held in valueState, then hands off to RegisterWithEmail. The coroutines receive the MutableState
 * objects themselves, so what they write lands in the same state this class set.
 */
package app.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Cases 0 and 1 expect argument to be a String and extra a Function0. Any index of 2 or more expects
 * a Function1 and a MutableState, which only the second constructor supplies.
 */
public final class AuthSubmitAction implements Function0 {
   public final int index;
   public final CoroutineScope scope;
   /**
    * Holds a Boolean in cases 0 and 1. In the default case it holds a nullable message, where null
    * means no error.
    */
   public final MutableState statusState;
   public final AuthViewModel viewModel;
   public final Object argument;
   public final Object extra;
   public final MutableState valueState;
   public final MutableState progressState;

   public AuthSubmitAction(CoroutineScope scope, MutableState statusState, AuthViewModel viewModel, String argument, Function0 extra, MutableState valueState, MutableState progressState, int index) {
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
    * Always sets index 2, so every instance built here takes the default branch. The Function1 and
    * the MutableState are kept in argument and extra.
    */
   public AuthSubmitAction(CoroutineScope scope, MutableState statusState, MutableState valueState, MutableState progressState, AuthViewModel viewModel, Function1 argument, MutableState extra) {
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
            MutableState flagState = this.statusState;
            // Set to true before the launch, so the flag is already on when the coroutine first
            // runs. The same state object is also passed into the action.
            flagState.setValue(true);
            VerifyCodeAction action = new VerifyCodeAction(this.viewModel, (String) this.argument, (Function0) this.extra, this.valueState, this.progressState, flagState);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
            return Unit.INSTANCE;
         }
         case 1: {
            MutableState flagState = this.statusState;
            flagState.setValue(true);
            VerifyEmailAction action = new VerifyEmailAction(this.viewModel, (String) this.argument, (Function0) this.extra, this.valueState, this.progressState, flagState);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
            return Unit.INSTANCE;
         }
         default: {
            MutableState errorState = this.statusState;
            // The previous error is cleared on every attempt, so an old message goes away as soon
            // as a new submit starts.
            errorState.setValue(null);
            MutableState passwordState = this.valueState;
            // Passwords shorter than 8 characters are rejected before any request
            if (((String) passwordState.getValue()).length() < 8) {
               // A 7-character password sets the message here and launches nothing, leaving
               // progressState unchanged. An 8-character password goes on to the else branch.
               errorState.setValue("\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043d\u0435 \u043a\u043e\u0440\u043e\u0447\u0435 8 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432");
            } else {
               MutableState loadingState = this.progressState;
               // Progress is turned on only after the check passes, just before RegisterWithEmail
               // is launched with the password, error and progress states.
               loadingState.setValue(true);
               RegisterWithEmail action = new RegisterWithEmail(this.viewModel, (Function1) this.argument, (MutableState) this.extra, passwordState, errorState, loadingState);
               BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
