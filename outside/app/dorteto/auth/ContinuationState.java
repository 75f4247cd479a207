/*
 * Keeps the suspended state of runAuthFlow between resumptions: five MutableState slots, the last
 * resumed value and a label. On resume, invokeSuspend stores the value, sets the sign bit of
 * label, and calls runAuthFlow again with null arguments and this object.
 */
package app.dorteto.auth;

import auth.AuthFlowKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.MutableState;

public final class ContinuationState extends ContinuationImpl {
   public MutableState firstState;
   public MutableState secondState;
   public MutableState thirdState;
   public MutableState fourthState;
   public MutableState fifthState;
   public Object result;
   public int label;

   public ContinuationState(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AuthFlowKt.runAuthFlow(null, null, null, null, null, null, this);
   }
}
