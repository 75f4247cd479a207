package app.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The login button: the two messages are captured at construction, while the e-mail and password
 * are read from their states when LoginAction runs.
 */
public final class LoginSubmitAction implements Function0 {
   public final CoroutineScope scope;
   public final MutableState errorState;
   public final MutableState loadingState;
   public final AuthViewModel viewModel;
   public final Function0 onSuccess;
   public final Function3 onResult;
   public final String invalidCredentialsMessage;
   public final String genericErrorMessage;
   public final MutableState emailState;
   public final MutableState passwordState;

   public LoginSubmitAction(CoroutineScope scope, MutableState errorState, MutableState loadingState, AuthViewModel viewModel, Function0 onSuccess, Function3 onResult, String invalidCredentialsMessage, String genericErrorMessage, MutableState emailState, MutableState passwordState) {
      this.scope = scope;
      this.errorState = errorState;
      this.loadingState = loadingState;
      this.viewModel = viewModel;
      this.onSuccess = onSuccess;
      this.onResult = onResult;
      this.invalidCredentialsMessage = invalidCredentialsMessage;
      this.genericErrorMessage = genericErrorMessage;
      this.emailState = emailState;
      this.passwordState = passwordState;
   }

   @Override
   public final Object invoke() {
      // Clear the previous error and show progress before launching the request
      this.errorState.setValue(null);
      this.loadingState.setValue(true);
      // The action receives the same errorState and loadingState that were just reset and set,
      // along with both field states.
      LoginAction action = new LoginAction(this.viewModel, this.onSuccess, this.onResult, this.invalidCredentialsMessage, this.genericErrorMessage, this.emailState, this.passwordState, this.errorState, this.loadingState);
      // This returns right after launching, so it never waits for the request to finish.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
      return Unit.INSTANCE;
   }
}
