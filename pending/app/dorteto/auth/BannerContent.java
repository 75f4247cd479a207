package app.dorteto.auth;

import app.auth.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls ActionRow again with the captured arguments. changedFlags gets bit 0 set and goes through
 * L, while defaultFlags is passed unchanged. The changed argument is ignored.
 */
public final class BannerContent implements Function2 {
   public final String label;
   public final Function0 onClick;
   public final long color;
   public final boolean enabled;
   public final Function2 trailingContent;
   public final int changedFlags;
   public final int defaultFlags;

   public BannerContent(String label, Function0 onClick, long color, boolean enabled, Function2 trailingContent, int changedFlags, int defaultFlags) {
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
      v0.o_2 composer = (v0.o_2) composerArg;
      int flags = v0.y_2.L(this.changedFlags | 1);
      AccountScreenKt.ActionRow(this.label, this.onClick, this.color, this.enabled, this.trailingContent, composer, flags, this.defaultFlags);
      return Unit.INSTANCE;
   }
}
