/*
 * Renders one button for a mode fixed at construction. invoke takes the Composer and a changed
 * bitmask, may skip drawing, and otherwise calls Z5.a with the stored onClick and a content lambda
 * looked up by mode. The instance holds no mutable state, so the same object can be invoked on
 * every recomposition and always draws the same content. All twelve branches share one shape:
 * cast, skip check, read a content field, call Z5.a, return Unit. Only the content field that is
 * read differs between them.
 */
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
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Draws a Z5.a button with onClick and an icon chosen by mode. Modes 0 to 10 each pick their own
 * icon content. Any other value, including negatives, falls through to ProfileLambdas. mode is
 * never range-checked, so a new mode needs its own case before default or it silently shows that
 * icon.
 */
public final class SectionContent implements Function2 {
   /**
    * Set once in the constructor and read only by the switch in invoke, so showing a different
    * icon needs a new instance.
    */
   public final int mode;
   /**
    * Passed unchanged as the first argument of Z5.a in every branch and never called directly in
    * this class.
    */
   public final Function0 onClick;

   /**
    * The parameter order is onClick then mode, the reverse of the field order, so positional
    * callers must keep to that order.
    */
   public SectionContent(Function0 onClick, int mode) {
      this.mode = mode;
      this.onClick = onClick;
   }

   /**
    * Returns Unit.INSTANCE on every path, whether the call skipped or drew. composerArg must be a
    * Composer and changed a Number: a wrong type throws ClassCastException, and a null changed
    * throws NullPointerException when intValue is called.
    */
   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Unit unit = Unit.INSTANCE;
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer) composerArg;
            // Each branch first checks the low two bits of changed. When they are 2 and
            // getSkipping() returns true, only skipToGroupEnd() runs and nothing is drawn.
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            // Cases 0 to 3 read fields of classes in this package, which is why those classes have
            // no import. Cases 4 onward read classes from other packages.
            ComposableLambdaImpl content = AuthLambdas.LoginContentLambda;
            // Every branch passes the same constants 196608 and 30 and differs only in content, so
            // a change to one branch usually belongs in all twelve.
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            // The content lambda is only handed on as the sixth argument here and is not invoked
            // by this class.
            return unit;
         }
         case 1: {
            Composer composer = (Composer) composerArg;
            // For example, changed = 6 gives 6 & 3 = 2, so the skip path is taken when G() returns
            // true. changed = 7 gives 3, so the button is always drawn.
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = DialogLambdas.DeviceDialogButtonLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 2: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = PasswordLambdas.PasswordBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 3: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = LoginDialogLambdas.AnotherDeviceBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 4: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            // Cases 4 and 5 both read a field named backLambda from two different classes, so only
            // the class name tells them apart.
            ComposableLambdaImpl content = RecoveryContentLambdas.backLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 5: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = RecoveryTitleLambdas.backLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 6: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            // Cases 6 and 7 use distinct field names, qrBackLambda and telegramBackLambda, unlike
            // the shared backLambda name in cases 4 and 5.
            ComposableLambdaImpl content = QrLoginLambdas.qrBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 7: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = TelegramLoginLambdas.telegramBackLambda;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 8: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            // Modes 8, 9, 10 and the default all read a field named iconContent, and only the
            // owning class differs. A copied branch that keeps the wrong class still compiles and
            // shows the wrong icon.
            ComposableLambdaImpl content = PlanLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 9: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = ServerLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         case 10: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = SettingsLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
         // Covers mode 11 and every value outside 0..10.
         default: {
            Composer composer = (Composer) composerArg;
            if ((((Number) changed).intValue() & 3) == 2) {
               Composer composerImpl = composer;
               if (composerImpl.G()) {
                  composerImpl.V();
                  // This return ends the call before the content field is read, so a skipped call
                  // never touches any of the lambda holder classes.
                  return unit;
               }
            }

            p0 marker = v0.s_2.a;
            ComposableLambdaImpl content = ProfileLambdas.iconContent;
            Z5.a(this.onClick, null, false, null, null, content, composer, 196608, 30);
            return unit;
         }
      }
   }
}
