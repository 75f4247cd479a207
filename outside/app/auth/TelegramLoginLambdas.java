package app.auth;

import D0.d_2;

/**
 * Built once at class load. It pairs TELEGRAM_TITLE and TELEGRAM_BACK_ICON, each wrapped in its
 * own d_2.
 */
public final class TelegramLoginLambdas {
   public static final TelegramLoginLambdas INSTANCE = new TelegramLoginLambdas();
   public static final d_2 telegramLambda;
   public static final d_2 telegramBackLambda;

   static {
      AuthScreenContent title = AuthScreenContent.TELEGRAM_TITLE;
      telegramLambda = new d_2(1923668536, false, title);
      AuthScreenContent backIcon = AuthScreenContent.TELEGRAM_BACK_ICON;
      telegramBackLambda = new d_2(813146937, false, backIcon);
   }
}
