package app.auth;

import D0.d_2;

/**
 * Built once at class load. It pairs RECOVERY_TITLE and RECOVERY_BACK_ICON, each wrapped in its
 * own d_2.
 */
public final class RecoveryTitleLambdas {
   public static final RecoveryTitleLambdas INSTANCE = new RecoveryTitleLambdas();
   public static final d_2 titleLambda;
   public static final d_2 backLambda;

   static {
      AuthScreenContent title = AuthScreenContent.RECOVERY_TITLE;
      titleLambda = new d_2(1407457110, false, title);
      AuthScreenContent backIcon = AuthScreenContent.RECOVERY_BACK_ICON;
      backLambda = new d_2(845705559, false, backIcon);
   }
}
