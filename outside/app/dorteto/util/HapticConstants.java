/*
 * Sets CONFIRM_FEEDBACK to 9 after reading EditorCompatHolder.holder, which initializes that class
 * first.
 */
package app.dorteto.util;

public abstract class HapticConstants {
   public static final int CONFIRM_FEEDBACK;

   static {
      ConstructorHolder holder = EditorCompatHolder.holder;
      CONFIRM_FEEDBACK = 9;
   }
}
