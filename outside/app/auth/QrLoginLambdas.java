package app.auth;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load. It pairs QR_LOGIN_TITLE and QR_LOGIN_BACK_ICON, each wrapped in its
 * own ComposableLambdaImpl.
 */
public final class QrLoginLambdas {
   public static final QrLoginLambdas INSTANCE = new QrLoginLambdas();
   public static final ComposableLambdaImpl qrLoginLambda;
   public static final ComposableLambdaImpl qrBackLambda;

   static {
      AuthScreenContent title = AuthScreenContent.QR_LOGIN_TITLE;
      qrLoginLambda = new ComposableLambdaImpl(-178147944, false, title);
      AuthScreenContent backIcon = AuthScreenContent.QR_LOGIN_BACK_ICON;
      qrBackLambda = new ComposableLambdaImpl(-739899495, false, backIcon);
   }
}
