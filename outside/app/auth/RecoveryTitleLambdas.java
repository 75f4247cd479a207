package app.auth;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load. It pairs RECOVERY_TITLE and RECOVERY_BACK_ICON, each wrapped in its
 * own ComposableLambdaImpl.
 */
public final class RecoveryTitleLambdas {
   public static final RecoveryTitleLambdas INSTANCE = new RecoveryTitleLambdas();
   public static final ComposableLambdaImpl titleLambda;
   public static final ComposableLambdaImpl backLambda;

   static {
      AuthScreenContent title = AuthScreenContent.RECOVERY_TITLE;
      titleLambda = new ComposableLambdaImpl(1407457110, false, title);
      AuthScreenContent backIcon = AuthScreenContent.RECOVERY_BACK_ICON;
      backLambda = new ComposableLambdaImpl(845705559, false, backIcon);
   }
}
