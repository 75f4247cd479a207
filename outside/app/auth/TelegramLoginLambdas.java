package app.auth;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load. It pairs TELEGRAM_TITLE and TELEGRAM_BACK_ICON, each wrapped in its
 * own ComposableLambdaImpl.
 */
public final class TelegramLoginLambdas {
   public static final TelegramLoginLambdas INSTANCE = new TelegramLoginLambdas();
   public static final ComposableLambdaImpl telegramLambda;
   public static final ComposableLambdaImpl telegramBackLambda;

   static {
      AuthScreenContent title = AuthScreenContent.TELEGRAM_TITLE;
      telegramLambda = new ComposableLambdaImpl(1923668536, false, title);
      AuthScreenContent backIcon = AuthScreenContent.TELEGRAM_BACK_ICON;
      telegramBackLambda = new ComposableLambdaImpl(813146937, false, backIcon);
   }
}
