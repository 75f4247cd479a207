/*
 * A coroutine body that asks for the camera permission through an ActivityResultLauncher, unless a
 * shared Boolean state already says it is granted. create copies the launcher and the state into a
 * new instance for each run. invoke builds that copy and runs its body at once.
 */
package app.auth;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CameraPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ActivityResultLauncher permissionLauncher;
   public final MutableState permissionGrantedState;

   public CameraPermissionRequest(ActivityResultLauncher permissionLauncher, MutableState permissionGrantedState, Continuation continuation) {
      super(2, continuation);
      this.permissionLauncher = permissionLauncher;
      this.permissionGrantedState = permissionGrantedState;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new CameraPermissionRequest(this.permissionLauncher, this.permissionGrantedState, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CameraPermissionRequest request = (CameraPermissionRequest) this.create((CoroutineScope) scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      // invokeSuspend is called directly and its return value is dropped. The body has no
      // suspension point, so it finishes before invoke returns Unit.
      request.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure result, before any permission request
      // is made.
      ResultKt.throwOnFailure(result);
      // Ask for the camera permission only while it is not granted
      if (!(Boolean) this.permissionGrantedState.getValue()) {
         // Nothing here writes permissionGrantedState; this call only starts the request.
         this.permissionLauncher.launch("android.permission.CAMERA");
      }
      return Unit.INSTANCE;
   }
}
