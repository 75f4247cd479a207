/*
 * Maps an integer index to one of eight composable bodies, each called with a Composer and an int
 * of changed flags. Indices 0, 2, 4 and 6 build a string and pass it to d1_2.b. Indices 1, 3 and
 * 5, and every other value, pass C5_2.a() and a string to Y_2.a. The eight shared instances are
 * created once as static fields and differ only in index, so one object can be reused wherever
 * that body is needed. Indices 0 and 1 get their string from h8.a with the composer, and the rest
 * use fixed literals.
 */
package app.auth;

import S3.h8;

import T3.C5_2;

import s0.Y_2;
import s0.d1_2;

import v0.p0;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthScreenContent implements Function2 {
   /**
    * Indices 0 to 7 match the switch cases in order, except that index 7 has no case of its own
    * and falls into default.
    */
   public static final AuthScreenContent RESOURCE_TITLE = new AuthScreenContent(0);
   public static final AuthScreenContent RESOURCE_BACK_ICON = new AuthScreenContent(1);
   public static final AuthScreenContent RECOVERY_TITLE = new AuthScreenContent(2);
   public static final AuthScreenContent RECOVERY_BACK_ICON = new AuthScreenContent(3);
   public static final AuthScreenContent QR_LOGIN_TITLE = new AuthScreenContent(4);
   public static final AuthScreenContent QR_LOGIN_BACK_ICON = new AuthScreenContent(5);
   public static final AuthScreenContent TELEGRAM_TITLE = new AuthScreenContent(6);
   public static final AuthScreenContent TELEGRAM_BACK_ICON = new AuthScreenContent(7);

   /**
    * Set once in the constructor and read on every invoke to pick the case. It never changes
    * afterwards.
    */
   public final int index;

   public AuthScreenContent(int index) {
      this.index = index;
   }

   // Each case skips its group when nothing changed and the composer allows skipping
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Every case returns Unit.INSTANCE, whether the body ran or skipToGroupEnd() was called
      // instead.
      switch (this.index) {
         case 0: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            // The body runs whenever the low two bits of changed are not binary 10. For example,
            // changed 0, 1 or 3 runs at once, while 2 or 6 goes on to the getSkipping() check.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               // The string comes from h8.a, given the composer and a numeric id, instead of from
               // a literal as in cases 2, 4 and 6.
               String title = h8.a(composer, 2131624030);
               // After the composer, case 0 passes 0 where cases 2, 4 and 6 pass 6. The other
               // arguments are the same in all four calls.
               d1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
               return Unit.INSTANCE;
            }

            // Reached only when the low bits of changed are 10 and the composer reports skipping,
            // so the content this group emitted last time is kept.
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String description = h8.a(composer, 2131624003);
               // C5_2.a() is called again on each run of the body. The string from h8.a is the
               // second argument, and 0 follows the composer, where cases 3, 5 and default pass
               // 48.
               Y_2.a(C5_2.a(), description, null, 0L, composer, 0, 12);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String title = "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043f\u0430\u0440\u043e\u043b\u044f";
               // Same call as case 0, except that the title is a fixed literal and the int after
               // the composer is 6 instead of 0.
               d1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String description = "\u041d\u0430\u0437\u0430\u0434";
               // Same call shape as case 1, but with a literal string and 48 after the composer.
               // Case 5 and the default case repeat this exact call.
               Y_2.a(C5_2.a(), description, null, 0L, composer, 48, 12);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String title = "\u0412\u0445\u043e\u0434 \u043f\u043e QR-\u043a\u043e\u0434\u0443";
               // Differs from case 2 only in the literal passed.
               d1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String description = "\u041d\u0430\u0437\u0430\u0434";
               Y_2.a(C5_2.a(), description, null, 0L, composer, 48, 12);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 6: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String title = "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 Telegram";
               d1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         // Handles index 7, and also any index outside 0 to 7, since the constructor accepts any
         // int.
         default: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            if ((changed & 3) != 2 || !composer.getSkipping()) {
               p0 ignored = v0.s_2.a;
               String description = "\u041d\u0430\u0437\u0430\u0434";
               Y_2.a(C5_2.a(), description, null, 0L, composer, 48, 12);
               return Unit.INSTANCE;
            }

            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
      }
   }
}
