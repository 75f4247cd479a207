package app.auth;

import D0.d_2;

/**
 * Built once at class load. It pairs RESOURCE_TITLE and RESOURCE_BACK_ICON, each wrapped in its
 * own d_2.
 */
public final class RecoveryContentLambdas {
   public static final RecoveryContentLambdas INSTANCE = new RecoveryContentLambdas();
   public static final d_2 contentLambda;
   public static final d_2 backLambda;

   static {
      AuthScreenContent title = AuthScreenContent.RESOURCE_TITLE;
      contentLambda = new d_2(1299103416, false, title);
      AuthScreenContent backIcon = AuthScreenContent.RESOURCE_BACK_ICON;
      backLambda = new d_2(-2067849415, false, backIcon);
   }
}
