package app.auth;

import D0.d_2;

/**
 * Built once at class load. It pairs QR_LOGIN_TITLE and QR_LOGIN_BACK_ICON, each wrapped in its
 * own d_2.
 */
public final class QrLoginLambdas {
   public static final QrLoginLambdas INSTANCE = new QrLoginLambdas();
   public static final d_2 qrLoginLambda;
   public static final d_2 qrBackLambda;

   static {
      AuthScreenContent title = AuthScreenContent.QR_LOGIN_TITLE;
      qrLoginLambda = new d_2(-178147944, false, title);
      AuthScreenContent backIcon = AuthScreenContent.QR_LOGIN_BACK_ICON;
      qrBackLambda = new d_2(-739899495, false, backIcon);
   }
}
