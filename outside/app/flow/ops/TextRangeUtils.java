/*
 * Maps touch points and rectangles on laid-out text to character offsets and packed ranges, and
 * widens ranges over adjacent whitespace. A range is a long read with the start in the high 32
 * bits and the end in the low 32 bits, and RangeFactory.create builds it from start and end.
 * Positions pass through Coordinates.mapPosition before any layout query, and getLineForPosition,
 * which rejects points outside a line plus touch slop, feeds both the offset and the two-point
 * range lookups. A missing layout or missing coordinates gives PackedRange.ZERO or -1 rather than
 * an exception.
 */
package app.flow.ops;

import android.graphics.PointF;
import app.auth.OffsetPacking;
import app.camera.InclusionRule;
import app.layout.Coordinates;
import geometry.DrawDefaults;
import geometry.RectBounds;
import ui.focus.TouchConfig;

public abstract class TextRangeUtils {
    // Widens the range over soft whitespace next to it when the other side is a space or punctuation.
    public static final long expandWhitespaceRange(long j, CharSequence charSequence) {
        int start = (int) (j >> 32);
        int end = (int) (j & 4294967295L);
        // Text edges count as code point 10, a line break, which is whitespace but not soft space,
        // so an edge is never absorbed yet still lets the other side expand.
        int codePointBefore = start > 0 ? Character.codePointBefore(charSequence, start) : 10;
        int codePointAt = end < charSequence.length() ? Character.codePointAt(charSequence, end) : 10;
        // Example: in "hi  ." with range 4..4, the code point before is a space and the one at 4
        // is a full stop, so start walks back over both spaces to 2, giving 2..4.
        if (isSoftSpace(codePointBefore) && (isSpaceCodePoint(codePointAt) || isPunctuation(codePointAt))) {
            do {
                start -= Character.charCount(codePointBefore);
                // Stops at offset 0 because no code point can be read before it.
                if (start == 0) {
                    break;
                }
                codePointBefore = Character.codePointBefore(charSequence, start);
            } while (isSoftSpace(codePointBefore));
            return RangeFactory.create(start, end);
        }
        // Otherwise expansion goes right only when the next code point is soft space and the
        // previous one is whitespace or punctuation; in every other case the range comes back
        // unchanged.
        if (!isSoftSpace(codePointAt) || (!isSpaceCodePoint(codePointBefore) && !isPunctuation(codePointBefore))) {
            return j;
        }
        do {
            end += Character.charCount(codePointAt);
            // Stops at the text length so codePointAt is never read past the end.
            if (end == charSequence.length()) {
                break;
            }
            codePointAt = Character.codePointAt(charSequence, end);
        } while (isSoftSpace(codePointAt));
        return RangeFactory.create(start, end);
    }

    public static final long getRangeBetweenPoints(text.LayoutResult layout, long j, long j2, Coordinates coordinates, TouchConfig touchConfig) {
        // Without a layout or coordinates there is nothing to measure, so PackedRange.ZERO is
        // returned.
        if (layout == null || coordinates == null) {
            text.PackedRange.companion.getClass();
            return text.PackedRange.ZERO;
        }
        long position = coordinates.mapPosition(j);
        long position2 = coordinates.mapPosition(j2);
        text.MultiLineLayout paragraphs = layout.paragraphs;
        int lineForPosition = getLineForPosition(paragraphs, position, touchConfig);
        int lineForPosition2 = getLineForPosition(paragraphs, position2, touchConfig);
        // If only one point lands on a line, that line is used; if both do, the smaller line index
        // wins; if neither does, the result is ZERO.
        if (lineForPosition == -1) {
            if (lineForPosition2 == -1) {
                text.PackedRange.companion.getClass();
                return text.PackedRange.ZERO;
            }
            lineForPosition = lineForPosition2;
        } else if (lineForPosition2 != -1) {
            lineForPosition = Math.min(lineForPosition, lineForPosition2);
        }
        float top = paragraphs.getLineTop(lineForPosition);
        float centerY = (paragraphs.getLineBottom(lineForPosition) + top) / 2;
        // The query rectangle spans between the two x positions and is only 0.2 units tall,
        // centred on the chosen line; for example line top 20 and bottom 40 give y from 29.9 to
        // 30.1.
        RectBounds rect = new RectBounds(Math.min(DrawDefaults.getX(position), DrawDefaults.getX(position2)), centerY - 0.1f, Math.max(DrawDefaults.getX(position), DrawDefaults.getX(position2)), centerY + 0.1f);
        text.Granularity.companion.getClass();
        return paragraphs.getRangeForRect(rect, 0, text.InclusionRules.POINTS);
    }

    public static final boolean isWordBoundary(text.LayoutResult layout, int i) {
        int line = layout.getLineForOffset(i);
        // Inside a line, an offset is a boundary when the run direction changes from the previous
        // character to this one; at a line start or end it is one when the run direction differs
        // from the paragraph direction, so i - 1 is only read for offsets strictly inside a line.
        return (i != layout.getLineStart(line) && i != layout.getLineEnd(line, false)) ? layout.getRunDirection(i) != layout.getRunDirection(i + (-1)) : layout.getParagraphDirection(i) != layout.getRunDirection(i);
    }

    public static final long rangeBetweenRects(input.FieldLayoutState state, RectBounds rectBounds, RectBounds rectBounds2, int i) {
        long j = getOffsetInRect(state, rectBounds, i);
        text.PackedRange.companion.getClass();
        // When the first rectangle's range is collapsed, ZERO is returned and the second rectangle
        // is never queried.
        if (text.PackedRange.isCollapsed(j)) {
            return text.PackedRange.ZERO;
        }
        long j2 = getOffsetInRect(state, rectBounds2, i);
        if (text.PackedRange.isCollapsed(j2)) {
            return text.PackedRange.ZERO;
        }
        // The result runs from the start of the first rectangle's range to the end of the
        // second's.
        int start = (int) (j >> 32);
        int end = (int) (j2 & 4294967295L);
        return RangeFactory.create(Math.min(start, start), Math.max(end, end));
    }

    /**
     * Same steps as rangeBetweenRects, but layout and coordinates come from a LayoutStateHolder
     * through getOffsetInRectState.
     */
    public static final long rangeBetweenRectsState(editing.LayoutStateHolder state, RectBounds rectBounds, RectBounds rectBounds2, int i) {
        long j = getOffsetInRectState(state, rectBounds, i);
        text.PackedRange.companion.getClass();
        if (text.PackedRange.isCollapsed(j)) {
            return text.PackedRange.ZERO;
        }
        long j2 = getOffsetInRectState(state, rectBounds2, i);
        if (text.PackedRange.isCollapsed(j2)) {
            return text.PackedRange.ZERO;
        }
        int start = (int) (j >> 32);
        int end = (int) (j2 & 4294967295L);
        return RangeFactory.create(Math.min(start, start), Math.max(end, end));
    }

    // Range of whitespace around the offset.
    public static final long getWordRangeAt(CharSequence charSequence, int i) {
        int start = i;
        // Walks left one code point at a time, so a surrogate pair moves the offset by two chars.
        while (start > 0) {
            int codePointBefore = Character.codePointBefore(charSequence, start);
            if (!isSpaceCodePoint(codePointBefore)) {
                break;
            }
            start -= Character.charCount(codePointBefore);
        }
        // Then walks right the same way; if neither neighbour is whitespace the result is the
        // collapsed range i..i. Example: "a   b" with i = 2 gives 1..4.
        while (i < charSequence.length()) {
            int codePointAt = Character.codePointAt(charSequence, i);
            if (!isSpaceCodePoint(codePointAt)) {
                break;
            }
            i += Character.charCount(codePointAt);
        }
        return RangeFactory.create(start, i);
    }

    // Line under the position, with the touch slop as margin, or -1 when outside.
    public static final int getLineForPosition(text.MultiLineLayout paragraphs, long j, TouchConfig touchConfig) {
        // A null TouchConfig means no slop margin at all.
        float slop = touchConfig != null ? touchConfig.getTouchSlop() : 0.0f;
        int line = paragraphs.getLineForVertical(DrawDefaults.getY(j));
        // The found line is checked against its own top and bottom widened by slop, and x against
        // 0 and the layout width; with slop 8 and width 300, x = -5 still hits but x = 310 gives
        // -1.
        return (DrawDefaults.getY(j) < paragraphs.getLineTop(line) - slop || DrawDefaults.getY(j) > paragraphs.getLineBottom(line) + slop || DrawDefaults.getX(j) < (-slop) || DrawDefaults.getX(j) > paragraphs.width + slop) ? -1 : line;
    }

    public static final int getOffsetForPosition(text.MultiLineLayout paragraphs, long j, Coordinates coordinates, TouchConfig touchConfig) {
        // Gives -1 when coordinates are missing or when the point misses every line.
        if (coordinates == null) {
            return -1;
        }
        long position = coordinates.mapPosition(j);
        int lineForPosition = getLineForPosition(paragraphs, position, touchConfig);
        if (lineForPosition == -1) {
            return -1;
        }
        float top = paragraphs.getLineTop(lineForPosition);
        // The position is copied with the vertical centre of the hit line, (top + bottom) / 2,
        // before the offset lookup; top 20 and bottom 40 give 30.
        return paragraphs.getOffsetForPosition(DrawDefaults.copy(position, (paragraphs.getLineBottom(lineForPosition) + top) / 2.0f, 1));
    }

    public static final long getOffsetInRect(input.FieldLayoutState state, RectBounds rectBounds, int i) {
        input.LayoutResultHolder holder = state.getLayoutResult();
        text.LayoutResult layout;
        text.MultiLineLayout paragraphs;
        // A missing holder and a holder with a null value both leave paragraphs null.
        if (holder != null && (layout = holder.value) != null) {
            paragraphs = layout.paragraphs;
        } else {
            paragraphs = null;
        }
        Coordinates coordinates = state.getCoordinates();
        InclusionRule rule = text.InclusionRules.AREA;
        if (paragraphs == null || coordinates == null) {
            text.PackedRange.companion.getClass();
            return text.PackedRange.ZERO;
        }
        DrawDefaults.companion.getClass();
        // The rectangle is shifted by the mapped origin to move it into layout space, then queried
        // with granularity i and the AREA rule.
        return paragraphs.getRangeForRect(rectBounds.translate(coordinates.mapPosition(0L)), i, rule);
    }

    public static final long getOffsetInRectState(editing.LayoutStateHolder state, RectBounds rectBounds, int i) {
        // Layout and coordinates are read from the holder's state values on every call, with the
        // same fallback and translation as getOffsetInRect.
        text.LayoutResult layout = (text.LayoutResult) state.layoutResult.getValue();
        text.MultiLineLayout paragraphs = layout != null ? layout.paragraphs : null;
        Coordinates coordinates = (Coordinates) state.coordinates.getValue();
        InclusionRule rule = text.InclusionRules.AREA;
        if (paragraphs == null || coordinates == null) {
            text.PackedRange.companion.getClass();
            return text.PackedRange.ZERO;
        }
        DrawDefaults.companion.getClass();
        return paragraphs.getRangeForRect(rectBounds.translate(coordinates.mapPosition(0L)), i, rule);
    }

    // Whitespace that is not a line break, line separator or paragraph separator.
    public static final boolean isSoftSpace(int i) {
        return isSpaceCodePoint(i) && !(Character.getType(i) == 14 || Character.getType(i) == 13 || i == 10);
    }

    // Whitespace or no-break space.
    public static final boolean isSpaceCodePoint(int i) {
        // 160 is added because Character.isWhitespace excludes the no-break space.
        return Character.isWhitespace(i) || i == 160;
    }

    // Dash, bracket, quote, connector or other punctuation categories.
    public static final boolean isPunctuation(int i) {
        int type = Character.getType(i);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    public static final long pointToLong(PointF pointF) {
        // Packs the point's x and y into one long through OffsetPacking.pack.
        return OffsetPacking.pack(pointF.x, pointF.y);
    }
}
