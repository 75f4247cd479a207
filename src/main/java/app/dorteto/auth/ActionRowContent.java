/*
 * Keeps the arguments of one ActionRow call so that the row can be drawn again later from nothing
 * but a Composer and a changed value.
 */
package app.dorteto.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.auth.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls ActionRow again with the captured arguments. changedFlags gets bit 0 set and goes through
 * updateChangedFlags, while defaultFlags is passed unchanged. The changed argument is ignored.
 */
public final class ActionRowContent implements Function2 {
   public final String label;
   public final Function0 onClick;
   /**
    * The color in the packed long form that Compose's Color value class stores.
    */
   public final long color;
   public final boolean enabled;
   public final Function2 trailingContent;
   public final int changedFlags;
   public final int defaultFlags;

   public ActionRowContent(String label, Function0 onClick, long color, boolean enabled, Function2 trailingContent, int changedFlags, int defaultFlags) {
      this.label = label;
      this.onClick = onClick;
      this.color = color;
      this.enabled = enabled;
      this.trailingContent = trailingContent;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      // The first argument must be a Composer, or this cast throws ClassCastException.
      Composer composer = (Composer) composerArg;
      // Example: a changedFlags of 6 becomes 7 before updateChangedFlags, while a value that
      // already has bit 0 set, such as 5, is passed on unchanged.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      AccountScreenKt.ActionRow(this.label, this.onClick, this.color, this.enabled, this.trailingContent, composer, flags, this.defaultFlags);
      return Unit.INSTANCE;
   }
}
