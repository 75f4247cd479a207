/*
 * Applies font variation settings to a typeface through a Paint kept per thread. The Paint is
 * given the typeface and the settings joined into one string, and the typeface the Paint then
 * reports is returned. A null typeface, or an empty settings list, gives back the input unchanged.
 */
package app.flow.ops;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import app.text.font.FontVariationSettings;
import app.text.font.TypefaceHelper;
import app.text.font.VariationSettingText;

public abstract class TypefaceVariations {
    public static final Typeface applyVariations(Typeface typeface, FontVariationSettings fontVariations, Context context) {
        ThreadLocal threadLocal = TypefaceHelper.threadPaint;
        if (typeface != null) {
            // An empty list returns early, so the Paint is never touched.
            if (fontVariations.settings.isEmpty()) {
                return typeface;
            }
            ThreadLocal threadLocal2 = TypefaceHelper.threadPaint;
            // Each thread creates its own Paint on first use and reuses it afterwards, so threads
            // never share one.
            Paint paint = (Paint) threadLocal2.get();
            if (paint == null) {
                paint = new Paint();
                threadLocal2.set(paint);
            }
            paint.setTypeface(typeface);
            app.compat.ContextHelper.prepare(context);
            // setFontVariationSettings takes a single string, so the setting list is joined into
            // one first.
            paint.setFontVariationSettings(app.auth.TextJoin.join(fontVariations.settings, null, new VariationSettingText(1), 31));
            // The varied typeface is read back from the Paint rather than built directly.
            typeface = paint.getTypeface();
        }
        return typeface;
    }
}
