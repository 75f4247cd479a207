/*
 * Extracts text relative to an editor value's selection: the selected span, up to i characters
 * after its getMax end, or up to i before its getMin end. Counts are clamped to the text bounds,
 * so with selection 3..5, text length 8 and i = 10, textAfter returns 5..8.
 */
package app.flow.ops;

public abstract class TextSelectionUtils {
    public static final text.StyledText selectedText(editor.EditorValue value) {
        return value.text.subSequence(text.PackedRange.getMin(value.selection), text.PackedRange.getMax(value.selection));
    }

    public static final text.StyledText textAfter(editor.EditorValue value, int i) {
        text.StyledText styled = value.text;
        long j = value.selection;
        return styled.subSequence(text.PackedRange.getMax(j), Math.min(text.PackedRange.getMax(j) + i, value.text.content.length()));
    }

    public static final text.StyledText textBefore(editor.EditorValue value, int i) {
        text.StyledText styled = value.text;
        long j = value.selection;
        return styled.subSequence(Math.max(0, text.PackedRange.getMin(j) - i), text.PackedRange.getMin(j));
    }
}
