/*
 * Turns a text style into one with every attribute filled in. Each span and paragraph attribute
 * that is null, or that holds an unspecified marker, is replaced by a default, and the text
 * direction is settled using the given layout direction. New span and paragraph spec objects are
 * built from the results and combined with the input's platform style into a new TextStyleSpec.
 * The input is only read, and the line height style and both platform styles are carried over
 * unchanged.
 */
package app.flow.ops;

import app.graphics.ShadowSpec;
import app.graphics.drawing.DrawStyleSpec;
import app.graphics.drawing.FillStyle;
import app.runtime.NoMatchingBranchException;
import app.text.DefaultForeground;
import app.text.ParagraphDefaults;
import app.text.ParagraphStyleSpec;
import app.text.PlatformParagraphStyleSpec;
import app.text.PlatformSpanStyleSpec;
import app.text.PlatformTextStyleSpec;
import app.text.SpanStyleSpec;
import app.text.StyleDefaults;
import app.text.TextStyleSpec;
import app.text.font.FontFamilySpec;
import app.text.font.FontStyleValue;
import app.text.font.FontSynthesisValue;
import app.text.font.FontWeightValue;
import app.text.locale.LocaleSet;
import app.text.locale.LocaleSets;
import app.text.style.BaselineShiftValue;
import app.text.style.DecorationLine;
import app.text.style.ForegroundStyle;
import app.text.style.GeometricTransform;
import app.text.style.HyphenationValue;
import app.text.style.IndentSpec;
import app.text.style.LineBreakValue;
import app.text.style.LineHeightSpec;
import app.text.style.MotionSpec;
import app.text.style.TextAlignment;
import app.text.style.TextDirectionValue;
import app.text.style.UnspecifiedForeground;
import app.ui.ReadingDirection;

public abstract class TextStyleResolver {
    // Replaces every unspecified attribute of the style by its default value
    public static final TextStyleSpec resolveStyle(TextStyleSpec style, ReadingDirection userDefinedLayoutDirection) {
        Object defaultStyle = TextStyleSpec.DEFAULT;
        SpanStyleSpec spanSource = style.spanStyle;
        ForegroundStyle defaultForeground = StyleDefaults.FOREGROUND;
        ForegroundStyle foreground = spanSource.foreground;
        // An unspecified foreground is replaced by whatever DefaultForeground.INSTANCE.invoke()
        // returns at call time; any other foreground is kept as is.
        ForegroundStyle resolvedForeground = foreground.equals(UnspecifiedForeground.INSTANCE)
                ? (ForegroundStyle) DefaultForeground.INSTANCE.invoke()
                : foreground;
        long fontSize = spanSource.fontSize;
        // The font size is a packed long; only when isUnspecified reports it unset does
        // StyleDefaults.FONT_SIZE take its place.
        long resolvedFontSize = app.auth.UnitChecks.isUnspecified(fontSize) ? StyleDefaults.FONT_SIZE : fontSize;
        FontWeightValue qFontWeight = spanSource.fontWeight;
        if (qFontWeight == null) {
            // getClass() on a companion only checks it for null; the default comes from the static
            // field on the next line.
            FontWeightValue.Companion.getClass();
            qFontWeight = FontWeightValue.NORMAL;
        }
        FontStyleValue fontStyle = spanSource.fontStyle;
        int style1;
        if (fontStyle != null) {
            style1 = fontStyle.value;
        } else {
            FontStyleValue.Companion.getClass();
            // A null font style becomes the raw value 0.
            style1 = 0;
        }
        // The result is wrapped in a new FontStyleValue whether or not the input had one.
        FontStyleValue resolvedFontStyle = new FontStyleValue(style1);
        FontSynthesisValue fontSynthesis = spanSource.fontSynthesis;
        int synthesis;
        if (fontSynthesis != null) {
            synthesis = fontSynthesis.value;
        } else {
            FontSynthesisValue.Companion.getClass();
            // A null synthesis setting becomes FontSynthesisValue.ALL.
            synthesis = FontSynthesisValue.ALL;
        }
        FontSynthesisValue resolvedFontSynthesis = new FontSynthesisValue(synthesis);
        FontFamilySpec fontFamily = spanSource.fontFamily;
        if (fontFamily == null) {
            FontFamilySpec.Companion.getClass();
            fontFamily = FontFamilySpec.DEFAULT;
        }
        String featureSettings = spanSource.fontFeatureSettings;
        // Null feature settings become an empty string, so the resolved style never holds null
        // here.
        String str = featureSettings == null ? "" : featureSettings;
        long letterSpacing = spanSource.letterSpacing;
        // Letter spacing is resolved the same way as font size, using its own default.
        long resolvedLetterSpacing = app.auth.UnitChecks.isUnspecified(letterSpacing) ? StyleDefaults.LETTER_SPACING : letterSpacing;
        BaselineShiftValue baselineShift = spanSource.baselineShift;
        float f;
        if (baselineShift != null) {
            f = baselineShift.multiplier;
        } else {
            BaselineShiftValue.Companion.getClass();
            // A null baseline shift becomes a multiplier of 0.0F.
            f = 0.0F;
        }
        BaselineShiftValue resolvedBaselineShift = new BaselineShiftValue(f);
        GeometricTransform transform = spanSource.geometricTransform;
        if (transform == null) {
            GeometricTransform.Companion.getClass();
            transform = GeometricTransform.NONE;
        }
        LocaleSet localeList = spanSource.localeList;
        if (localeList == null) {
            LocaleSet.Companion.getClass();
            // A null locale list is filled with the current locales from LocaleSets, so the result
            // can differ depending on when this runs.
            localeList = LocaleSets.INSTANCE.current();
        }
        long background = spanSource.background;
        // Only a background of exactly 16L is replaced by StyleDefaults.BACKGROUND; every other
        // value is kept.
        long resolvedBackground = background == 16L ? StyleDefaults.BACKGROUND : background;
        DecorationLine decoration = spanSource.textDecoration;
        if (decoration == null) {
            DecorationLine.Companion.getClass();
            decoration = DecorationLine.NONE;
        }
        ShadowSpec shadow = spanSource.shadow;
        if (shadow == null) {
            ShadowSpec.Companion.getClass();
            shadow = ShadowSpec.NONE;
        }
        DrawStyleSpec drawStyle = spanSource.drawStyle;
        // A null draw style becomes FillStyle.INSTANCE.
        DrawStyleSpec resolvedDrawStyle = drawStyle == null ? FillStyle.INSTANCE : drawStyle;
        // The platform span style is passed through as is, even when it is null.
        PlatformSpanStyleSpec platformSpanStyle = spanSource.platformStyle;
        // The argument order must match the SpanStyleSpec constructor, and the final argument is
        // always null.
        SpanStyleSpec spanStyle = new SpanStyleSpec(resolvedForeground, resolvedFontSize, qFontWeight, resolvedFontStyle,
                resolvedFontSynthesis, fontFamily, str, resolvedLetterSpacing, resolvedBaselineShift, transform, localeList,
                resolvedBackground, decoration, shadow, platformSpanStyle, resolvedDrawStyle, null);

        int defaultTextAlign = ParagraphDefaults.TEXT_ALIGN;
        ParagraphStyleSpec paragraphSource = style.paragraphStyle;
        int textAlign = paragraphSource.textAlign;
        TextAlignment.Companion.getClass();
        // An unspecified alignment becomes TextAlignment.START; any explicit alignment is kept.
        int resolvedTextAlign = TextAlignment.same(textAlign, TextAlignment.UNSPECIFIED) ? TextAlignment.START : paragraphSource.textAlign;
        TextDirectionValue.Companion.getClass();
        int contentDirection = TextDirectionValue.CONTENT;
        int j = paragraphSource.textDirection;
        // CONTENT becomes CONTENT_OR_LTR for layout ordinal 0 and CONTENT_OR_RTL for ordinal 1;
        // UNSPECIFIED becomes LTR or RTL in the same way; any other direction is kept. For
        // example, UNSPECIFIED with layout ordinal 1 gives RTL.
        if (TextDirectionValue.same(j, contentDirection)) {
            int ordinal = userDefinedLayoutDirection.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // A layout direction with an ordinal other than 0 or 1 has no mapping and ends
                    // resolution with an exception.
                    throw new NoMatchingBranchException();
                }
                j = TextDirectionValue.CONTENT_OR_RTL;
            } else {
                j = TextDirectionValue.CONTENT_OR_LTR;
            }
        } else if (TextDirectionValue.same(j, TextDirectionValue.UNSPECIFIED)) {
            int ordinal = userDefinedLayoutDirection.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoMatchingBranchException();
                }
                j = TextDirectionValue.RTL;
            } else {
                j = TextDirectionValue.LTR;
            }
        }
        long j2 = paragraphSource.lineHeight;
        if (app.auth.UnitChecks.isUnspecified(j2)) {
            // An unset line height is replaced by ParagraphDefaults.LINE_HEIGHT.
            j2 = ParagraphDefaults.LINE_HEIGHT;
        }
        IndentSpec indent = paragraphSource.textIndent;
        if (indent == null) {
            IndentSpec.Companion.getClass();
            // A null indent becomes IndentSpec.NONE.
            indent = IndentSpec.NONE;
        }
        LineBreakValue.Companion.getClass();
        int lineBreak = paragraphSource.lineBreak;
        // A line break value of 0 becomes LineBreakValue.SIMPLE; any nonzero value is kept.
        int resolvedLineBreak = lineBreak == 0 ? LineBreakValue.SIMPLE : lineBreak;
        HyphenationValue.Companion.getClass();
        int unspecifiedHyphens = HyphenationValue.UNSPECIFIED;
        int hyphens = paragraphSource.hyphens;
        // Unspecified hyphenation becomes HyphenationValue.NONE.
        int resolvedHyphens = HyphenationValue.same(hyphens, unspecifiedHyphens) ? HyphenationValue.NONE : hyphens;
        MotionSpec motion = paragraphSource.textMotion;
        if (motion == null) {
            MotionSpec.Companion.getClass();
            // A null text motion becomes MotionSpec.STATIC.
            motion = MotionSpec.STATIC;
        }
        // Kept as given, with no default substituted, so it can stay null.
        LineHeightSpec lineHeightStyle = paragraphSource.lineHeightStyle;
        PlatformParagraphStyleSpec platformParagraphStyle = paragraphSource.platformStyle;
        // The final constructor argument is always null.
        ParagraphStyleSpec paragraphStyle = new ParagraphStyleSpec(resolvedTextAlign, j, j2, indent, platformParagraphStyle,
                lineHeightStyle, resolvedLineBreak, resolvedHyphens, motion, null);

        PlatformTextStyleSpec platformStyle = style.platformStyle;
        // The top-level platform style is reused from the input unchanged.
        return new TextStyleSpec(spanStyle, paragraphStyle, platformStyle);
    }
}
