package app.dorteto.auth;

import T3.Z5;

import app.auth.QrLoginLambdas;
import app.auth.RecoveryContentLambdas;
import app.auth.RecoveryTitleLambdas;
import app.auth.TelegramLoginLambdas;

import plans.PlanLambdas;

import servers.ServerLambdas;

import settings.ProfileLambdas;
import settings.SettingsLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.p0;

/**
 * Draws a Z5.a button with onClick and an icon chosen by mode. Modes 0 to 10 each pick their own
 * icon content. Any other value, including negatives, falls through to ProfileLambdas. mode is
 * never range-checked, so a new mode needs its own case before default or it silently shows that
 * icon.
 */
public final class SectionContent implements Function2 {
   public final int mode;
   public final Function0 onClick;

   public SectionContent(Function0 onClick, int mode) {
      this.mode = mode;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Unit unit = Unit.INSTANCE;
      switch (this.mode) {
         case 0: {
            v0.o_2 composer = (v0.o_2) composerArg;
            // Each branch first checks the low two bits of changed. When they are 2 and G()
            // returns true, only V() runs and nothing is drawn.
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = AuthLambdas.LoginContentLambda;
            // Every branch passes the same constants 196608 and 30 and differs only in content, so
            // a change to one branch usually belongs in all twelve.
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 1: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = DialogLambdas.DeviceDialogButtonLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 2: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = PasswordLambdas.PasswordBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 3: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = LoginDialogLambdas.AnotherDeviceBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 4: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = RecoveryContentLambdas.backLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 5: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = RecoveryTitleLambdas.backLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 6: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = QrLoginLambdas.qrBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 7: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = TelegramLoginLambdas.telegramBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 8: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = PlanLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 9: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = ServerLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 10: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = SettingsLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         // Covers mode 11 and every value outside 0..10.
         default: {
            v0.o_2 composer = (v0.o_2) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               v0.r_2 composerImpl = (v0.r_2) composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            D0.d_2 content = ProfileLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
      }
   }
}
