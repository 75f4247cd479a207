/*
 * Stores a view model, back and success callbacks and changed flags. On each invoke it composes
 * one of three login screens, chosen by index. The Composer argument is passed through, and the
 * second invoke argument is ignored.
 */
package app.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Index 0 shows DeviceCodeLoginScreen, 1 shows QrLoginScreen, and any other value shows
 * TelegramLoginScreen. All three get the same view model and callbacks.
 */
public final class AuthSectionContent implements Function2 {
   public final int index;
   public final AuthViewModel viewModel;
   public final Function0 onBack;
   public final Function0 onSuccess;
   public final int changed;

   /**
    * The constructor takes index as its last parameter, unlike the field order, so callers must
    * pass it in that position.
    */
   public AuthSectionContent(AuthViewModel viewModel, Function0 onBack, Function0 onSuccess, int changed, int index) {
      this.index = index;
      this.viewModel = viewModel;
      this.onBack = onBack;
      this.onSuccess = onSuccess;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      switch (this.index) {
         case 0: {
            // Every case sets the lowest bit of the stored flags and normalizes them with
            // updateChangedFlags before the call, so each screen gets the same flag value whatever
            // the index.
            int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            DeviceCodeLoginScreenKt.DeviceCodeLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return Unit.INSTANCE;
         }
         case 1: {
            int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            QrLoginScreenKt.QrLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return Unit.INSTANCE;
         }
         default: {
            int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            TelegramLoginScreenKt.TelegramLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return Unit.INSTANCE;
         }
      }
   }
}
