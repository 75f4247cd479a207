package app.auth;

import J4.P_2;

import W4.a_2;
import W4.p_2;

import app.auth.VerifyCodeKt;

import v0.o_2;
import v0.y_2;

/**
 * This forwards straight to VerifyCodeScreen. Email, password and name stay fixed at construction,
 * and changedArg is ignored.
 */
public final class AuthScreenHost implements p_2 {
   public final String email;
   public final String password;
   public final String name;
   public final AuthViewModel viewModel;
   public final a_2 onSuccess;
   public final int changed;

   public AuthScreenHost(String email, String password, String name, AuthViewModel viewModel, a_2 onSuccess, int changed) {
      this.email = email;
      this.password = password;
      this.name = name;
      this.viewModel = viewModel;
      this.onSuccess = onSuccess;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      o_2 composer = (o_2) composerArg;
      // The stored changed value is passed with its lowest bit set.
      int updatedChanged = y_2.L(this.changed | 1);
      VerifyCodeKt.VerifyCodeScreen(this.email, this.password, this.name, this.viewModel, this.onSuccess, composer, updatedChanged);
      return P_2.a;
   }
}
