package app.auth2;

import J4.P_2;

import N4.e_2;

import P4.j_2;

import S3.o0_2;

import W4.p_2;

import c.g_2;

import h5.I_2;

import v0.n0_2;

public final class CameraPermissionRequest extends j_2 implements p_2 {
   public final g_2 permissionLauncher;
   public final n0_2 permissionGrantedState;

   public CameraPermissionRequest(g_2 permissionLauncher, n0_2 permissionGrantedState, e_2 continuation) {
      super(2, continuation);
      this.permissionLauncher = permissionLauncher;
      this.permissionGrantedState = permissionGrantedState;
   }

   @Override
   public final e_2 create(Object value, e_2 continuation) {
      // The incoming value is ignored. Each call makes a fresh request with the same launcher and
      // state.
      return new CameraPermissionRequest(this.permissionLauncher, this.permissionGrantedState, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CameraPermissionRequest request = (CameraPermissionRequest) this.create((I_2) scope, (e_2) continuation);
      P_2 unit = P_2.a;
      // This runs invokeSuspend directly and returns unit, whatever that call produces.
      request.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      o0_2.b(result);
      // Ask for the camera permission only while it is not granted
      if (!(Boolean) this.permissionGrantedState.getValue()) {
         this.permissionLauncher.a("android.permission.CAMERA");
      }
      return P_2.a;
   }
}
