/*
 * Packages the arguments of one of two screen composables so they can be called again later as a
 * Function2 of a Composer and an int. The constructor used sets mode: the AuthViewModel
 * constructor sets 0 so AccountScreen is called, and the LoginViewModel one sets 1 so LoginScreen
 * is called. invoke ignores its second argument and passes the saved changedFlags instead.
 */
package app.dorteto.auth;

import app.auth.AccountScreenKt;
import auth.LoginScreenKt;

import login.LoginViewModel;

import androidx.lifecycle.k0_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function3;

public final class ScreenLayout implements Function2 {
   /**
    * Only 0 selects AccountScreen; 1 and any other value fall to the LoginScreen branch.
    */
   public final int mode;
   /**
    * Holds either view model; invoke casts it back to the type that matches mode, so mode and
    * viewModel must come from the same constructor.
    */
   public final k0_2 viewModel;
   public final Function0 firstAction;
   public final Function0 secondAction;
   public final Function0 thirdAction;
   public final Function0 fourthAction;
   public final Function0 fifthAction;
   public final Function0 sixthAction;
   /**
    * This is a Function0 in mode 0 and a Function3 in mode 1. LoginScreen takes it third,
    * AccountScreen last.
    */
   public final Function extraAction;
   /**
    * Flags saved at construction; invoke sets bit 0 and runs them through updateChangedFlags
    * before passing them on.
    */
   public final int changedFlags;

   public ScreenLayout(LoginViewModel viewModel, Function0 firstAction, Function3 extraAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, int changedFlags) {
      this.mode = 1;
      this.viewModel = viewModel;
      this.firstAction = firstAction;
      this.extraAction = extraAction;
      this.secondAction = secondAction;
      this.thirdAction = thirdAction;
      this.fourthAction = fourthAction;
      this.fifthAction = fifthAction;
      this.sixthAction = sixthAction;
      this.changedFlags = changedFlags;
   }

   public ScreenLayout(AuthViewModel viewModel, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction, Function0 extraAction, int changedFlags) {
      this.mode = 0;
      this.viewModel = viewModel;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.thirdAction = thirdAction;
      this.fourthAction = fourthAction;
      this.fifthAction = fifthAction;
      this.sixthAction = sixthAction;
      this.extraAction = extraAction;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      int flags;
      // Each branch forwards the actions in the order its constructor took them, so an argument
      // swapped at construction reaches the screen swapped.
      switch (this.mode) {
         case 0:
            flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            AccountScreenKt.AccountScreen((AuthViewModel) this.viewModel, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, (Function0) this.extraAction, (Composer) composerArg, flags);
            break;
         default:
            flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            LoginScreenKt.LoginScreen((LoginViewModel) this.viewModel, this.firstAction, (Function3) this.extraAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, (Composer) composerArg, flags);
      }

      return Unit.INSTANCE;
   }
}
