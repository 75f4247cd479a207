package app.dorteto.auth;

import auth.AuthFlowKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import v0.n0_2;

/**
 * Holds five states and the result for runAuthFlow across its suspensions.
 */
public final class ContinuationState extends ContinuationImpl {
   public n0_2 firstState;
   public n0_2 secondState;
   public n0_2 thirdState;
   public n0_2 fourthState;
   public n0_2 fifthState;
   public Object result;
   public int label;

   public ContinuationState(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entering runAuthFlow with null arguments and this
      // continuation.
      this.label |= Integer.MIN_VALUE;
      return AuthFlowKt.runAuthFlow(null, null, null, null, null, null, this);
   }
}
