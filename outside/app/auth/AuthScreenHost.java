/*
 * Holds the arguments for one VerifyCodeScreen call and repeats that call each time it is invoked
 * with a Composer. The screen is composed again with the values captured at construction.
 */
package app.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AuthScreenHost implements Function2 {
   public final String email;
   public final String password;
   public final String name;
   public final AuthViewModel viewModel;
   public final Function0 onSuccess;
   public final int changed;

   public AuthScreenHost(String email, String password, String name, AuthViewModel viewModel, Function0 onSuccess, int changed) {
      this.email = email;
      this.password = password;
      this.name = name;
      this.viewModel = viewModel;
      this.onSuccess = onSuccess;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The changed value passed in is ignored. Instead, the stored flags get their lowest bit
      // set, are normalized by updateChangedFlags and are passed on.
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      VerifyCodeKt.VerifyCodeScreen(this.email, this.password, this.name, this.viewModel, this.onSuccess, composer, updatedChanged);
      return Unit.INSTANCE;
   }
}
