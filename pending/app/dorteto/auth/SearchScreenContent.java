package app.dorteto.auth;

import T3.X5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import v0.g0_2;
import v0.n0_2;
import v0.p0;

/**
 * Draws one of two buttons. Mode 0 and every other mode differ only in the a0 constant, the
 * TextSubmitAction mode and the button content.
 */
public final class SearchScreenContent implements Function2 {
   public final int mode;
   public final CoroutineScope scope;
   public final AuthViewModel viewModel;
   public final n0_2 codeState;
   public final n0_2 dialogState;
   public final n0_2 resultState;

   public SearchScreenContent(int mode, AuthViewModel viewModel, CoroutineScope scope, n0_2 codeState, n0_2 dialogState, n0_2 resultState) {
      this.mode = mode;
      this.scope = scope;
      this.viewModel = viewModel;
      this.codeState = codeState;
      this.dialogState = dialogState;
      this.resultState = resultState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Unit unit = Unit.INSTANCE;
      g0_2 empty = v0.n_2.a;
      AuthViewModel viewModel = this.viewModel;
      CoroutineScope scope = this.scope;
      switch (this.mode) {
         case 0: {
            v0.o_2 composer = (v0.o_2) composerArg;
            // When the low two bits of changed are 2 and G() returns true, only V() runs and
            // nothing is drawn.
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 skippingComposer = (v0.r_2) composer;
               if (skippingComposer.G()) {
                  skippingComposer.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            v0.r_2 composerImpl = (v0.r_2) composer;
            composerImpl.a0(1208618680);
            boolean scopeChanged = composerImpl.i(scope);
            // The | does not short-circuit, so i() runs for both values every time. Changing it to
            // || would skip the second call.
            boolean anyChanged = composerImpl.i(viewModel) | scopeChanged;
            Object remembered = composerImpl.Q();
            // The action is rebuilt only when scope or viewModel changes or when nothing is stored
            // yet. A new codeState, dialogState or resultState on its own keeps the old action.
            if (anyChanged || remembered == empty) {
               remembered = new TextSubmitAction(0, this.viewModel, this.scope, this.codeState, this.dialogState, this.resultState);
               composerImpl.k0(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.s(false);
            X5.c(onClick, null, false, null, null, null, null, null, null, LoginDialogLambdas.firstButtonContent, composerImpl, 805306368, 510);
            return unit;
         }
         default: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 skippingComposer = (v0.r_2) composer;
               if (skippingComposer.G()) {
                  skippingComposer.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            v0.r_2 composerImpl = (v0.r_2) composer;
            composerImpl.a0(1208621785);
            boolean scopeChanged = composerImpl.i(scope);
            boolean anyChanged = composerImpl.i(viewModel) | scopeChanged;
            Object remembered = composerImpl.Q();
            if (anyChanged || remembered == empty) {
               remembered = new TextSubmitAction(1, this.viewModel, this.scope, this.codeState, this.dialogState, this.resultState);
               composerImpl.k0(remembered);
            }

            Function0 onClick = (Function0) remembered;
            composerImpl.s(false);
            X5.c(onClick, null, false, null, null, null, null, null, null, LoginDialogLambdas.secondButtonContent, composerImpl, 805306368, 510);
            return unit;
         }
      }
   }
}
