/*
 * Computes the horizontal shift for an ellipsized line that extends past the layout: the left-edge
 * case for left-to-right paragraphs and the right-edge case for right-to-left ones. Both add the
 * width of "…" to the line's extent up to the ellipsis, then take what remains of the layout
 * width, halved when the paragraph alignment maps to 1. Every other line gets 0.
 */
package app.flow.ops;

import android.graphics.Paint;
import android.text.Layout;
import alignment.AlignmentMapping;
import textlayout.LayoutHelper;
import textlayout.LayoutHelpers;

public abstract class EllipsisOffsets {
    public static final float getEllipsisLeftOffset(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        LayoutHelper helper = LayoutHelpers.DEFAULT;
        // Only ellipsized left-to-right lines that start left of the layout need an offset.
        if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == 1 && lineLeft < 0.0f) {
            int lineStart = layout.getLineStart(line);
            float ellipsisLeft = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft;
            float measureText = paint.measureText("…") + ellipsisLeft;
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
            float abs;
            float padding;
            if ((paragraphAlignment == null ? -1 : AlignmentMapping.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()]) == 1) {
                abs = Math.abs(lineLeft);
                padding = (layout.getWidth() - measureText) / 2.0f;
            } else {
                abs = Math.abs(lineLeft);
                padding = layout.getWidth() - measureText;
            }
            // E.g. width 100, lineLeft -20, ellipsis start at x 50, "…" 10 wide: measureText is
            // 80; mapping 1 gives 10 + 20 = 30, otherwise 20 + 20 = 40.
            return padding + abs;
        }
        return 0.0f;
    }

    public static final float getEllipsisRightOffset(Layout layout, int line, Paint paint) {
        float lineRight;
        float width;
        float offset;
        LayoutHelper helper = LayoutHelpers.DEFAULT;
        if (layout.getEllipsisCount(line) <= 0) {
            return 0.0f;
        }
        // Needs a right-to-left line (direction -1) whose right edge passes the layout width;
        // anything else gets 0.
        if (layout.getParagraphDirection(line) != -1 || layout.getWidth() >= layout.getLineRight(line)) {
            return 0.0f;
        }
        int lineStart = layout.getLineStart(line);
        float lineRight2 = layout.getLineRight(line) - (layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart));
        float measureText = paint.measureText("…") + lineRight2;
        Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
        // E.g. width 100, lineRight 120, ellipsis start at x 60, "…" 10 wide: measureText is 70
        // and lineRight becomes -20; mapping 1 gives -20 - 15 = -35, otherwise -20 - 30 = -50.
        if ((paragraphAlignment == null ? -1 : AlignmentMapping.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()]) == 1) {
            lineRight = layout.getWidth() - layout.getLineRight(line);
            width = (layout.getWidth() - measureText) / 2.0f;
        } else {
            lineRight = layout.getWidth() - layout.getLineRight(line);
            width = layout.getWidth();
            offset = width - measureText;
            return lineRight - offset;
        }
        offset = width;
        return lineRight - offset;
    }
}
