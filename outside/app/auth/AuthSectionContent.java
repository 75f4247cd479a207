package app.auth;

import J4.P_2;

import W4.a_2;
import W4.p_2;

import app.auth.DeviceCodeLoginScreenKt;
import app.auth.QrLoginScreenKt;
import app.auth.TelegramLoginScreenKt;

import v0.o_2;
import v0.y_2;

/**
 * Index 0 shows DeviceCodeLoginScreen, 1 shows QrLoginScreen, and any other value shows TelegramLoginScreen.
 * All three get the same view model and callbacks.
 */
public final class AuthSectionContent implements p_2 {
   public final int index;
   public final AuthViewModel viewModel;
   public final a_2 onBack;
   public final a_2 onSuccess;
   public final int changed;

   public AuthSectionContent(AuthViewModel viewModel, a_2 onBack, a_2 onSuccess, int changed, int index) {
      this.index = index;
      this.viewModel = viewModel;
      this.onBack = onBack;
      this.onSuccess = onSuccess;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      o_2 composer = (o_2) composerArg;
      switch (this.index) {
         case 0: {
            // The stored changed value, with bit 1 set, is forwarded. The changedArg passed to
            // invoke is never read.
            int updatedChanged = y_2.L(this.changed | 1);
            DeviceCodeLoginScreenKt.DeviceCodeLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return P_2.a;
         }
         case 1: {
            int updatedChanged = y_2.L(this.changed | 1);
            QrLoginScreenKt.QrLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return P_2.a;
         }
         default: {
            int updatedChanged = y_2.L(this.changed | 1);
            TelegramLoginScreenKt.TelegramLoginScreen(this.viewModel, this.onBack, this.onSuccess, composer, updatedChanged);
            return P_2.a;
         }
      }
   }
}
