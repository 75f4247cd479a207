/*
 * Turns feedback codes into haptic calls on one View.
 */
package app.dorteto.util;

import android.view.View;

public final class HapticPerformer implements HapticFeedbackSink {
   public final View view;

   public HapticPerformer(View view) {
      this.view = view;
   }

   @Override
   public final void performFeedback(int type) {
      int confirmFeedback = HapticConstants.CONFIRM_FEEDBACK;
      boolean isLongPress;
      // Type 0 calls performHapticFeedback(0); type 9, matching CONFIRM_FEEDBACK, passes 9 on;
      // every other type is dropped with no feedback.
      if (type == 0) {
         isLongPress = true;
      } else {
         isLongPress = false;
      }

      if (isLongPress) {
         this.view.performHapticFeedback(0);
      } else if (type == HapticConstants.CONFIRM_FEEDBACK) {
         this.view.performHapticFeedback(confirmFeedback);
      }

   }
}
