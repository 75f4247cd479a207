package app.auth;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load. It pairs RESOURCE_TITLE and RESOURCE_BACK_ICON, each wrapped in its
 * own ComposableLambdaImpl.
 */
public final class RecoveryContentLambdas {
   public static final RecoveryContentLambdas INSTANCE = new RecoveryContentLambdas();
   public static final ComposableLambdaImpl contentLambda;
   public static final ComposableLambdaImpl backLambda;

   static {
      AuthScreenContent title = AuthScreenContent.RESOURCE_TITLE;
      contentLambda = new ComposableLambdaImpl(1299103416, false, title);
      AuthScreenContent backIcon = AuthScreenContent.RESOURCE_BACK_ICON;
      backLambda = new ComposableLambdaImpl(-2067849415, false, backIcon);
   }
}
