/*
 * Records the text around the cursor, and the selection within it, on an EditorInfo for the input
 * method. putSurroundingText writes three extras under androidx keys and creates the Bundle when
 * it is absent. setSurroundingText hands off to EditorInfoApi30 on API 30 and later. Below that it
 * checks the selection, withholds text for password fields and trims long text before calling
 * putSurroundingText.
 */
package app.ixvenix;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import java.util.Objects;

public final class EditorInfoHelper {
   @Deprecated
   public EditorInfoHelper() {
   }

   /**
    * A null text stores null under the text key; the selection ints are stored as given.
    */
   public static void putSurroundingText(EditorInfo info, CharSequence text, int selectionHead, int selectionEnd) {
      if (info.extras == null) {
         info.extras = new Bundle();
      }

      SpannableStringBuilder builder;
      if (text != null) {
         builder = new SpannableStringBuilder(text);
      } else {
         builder = null;
      }

      info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
      info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
      info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
   }

   public static void setSurroundingText(EditorInfo info, CharSequence text) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 30) {
         EditorInfoApi30.setSurroundingText(info, text);
      } else {
         // Below API 30 a null text throws here.
         Objects.requireNonNull(text);
         if (sdk >= 30) {
            EditorInfoApi30.setSurroundingText(info, text);
         } else {
            int selStart = info.initialSelStart;
            int selEnd = info.initialSelEnd;
            int start;
            // start and end become the lower and higher of the initial selection bounds, so a
            // reversed selection still works.
            if (selStart > selEnd) {
               start = selEnd;
            } else {
               start = selStart;
            }

            int end = selStart;
            if (selStart <= selEnd) {
               end = selEnd;
            }

            int length = text.length();
            // A negative start or an end past the text stores null text with selection 0, 0.
            if (start >= 0 && end <= length) {
               int variation = info.inputType & 4095;
               // password input types get no surrounding text
               if (variation != 129 && variation != 225 && variation != 18) {
                  if (length <= 2048) {
                     putSurroundingText(info, text, start, end);
                  } else {
                     // trim the text to at most 2048 chars around the selection
                     int selectionLength = end - start;
                     int keptSelection;
                     // A selection over 1024 chars is dropped entirely, leaving only the text
                     // before and after it and an empty selection at before.
                     if (selectionLength > 1024) {
                        keptSelection = 0;
                     } else {
                        keptSelection = selectionLength;
                     }

                     int afterAvailable = text.length() - end;
                     int budget = 2048 - keptSelection;
                     // The text before the selection gets at most 80% of the budget; after takes
                     // the rest, up to what follows end. Example: length 5000, selection 3000 to
                     // 3010, budget 2038: after is min(1990, 2038 - 1630) = 408, before is 1630
                     // and from is 1370, giving 2048 chars with selection 1630 to 1640.
                     int after = Math.min(afterAvailable, budget - Math.min(start, (int) (budget * 0.8)));
                     int before = Math.min(start, budget - after);
                     int from = start - before;
                     // This check and the next keep a surrogate pair from being split at either
                     // cut edge.
                     if (Character.isLowSurrogate(text.charAt(from))) {
                        from++;
                        before--;
                     }

                     if (Character.isHighSurrogate(text.charAt(end + after - 1))) {
                        after--;
                     }

                     int head = before + keptSelection;
                     int total = head + after;
                     putSurroundingText(info, keptSelection != selectionLength
                           ? TextUtils.concat(text.subSequence(from, from + before),
                           text.subSequence(end, after + end))
                           : text.subSequence(from, total + from), before, head);
                  }
               } else {
                  putSurroundingText(info, null, 0, 0);
               }
            } else {
               putSurroundingText(info, null, 0, 0);
            }
         }
      }

   }
}
