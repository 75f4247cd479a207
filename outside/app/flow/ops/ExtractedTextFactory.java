/*
 * Builds an ExtractedText for an editor value that always carries the whole text, with the
 * selection unpacked from a single long.
 */
package app.flow.ops;

import android.view.inputmethod.ExtractedText;

public abstract class ExtractedTextFactory {
    public static final ExtractedText toExtractedText(input.EditorValue value) {
        ExtractedText extractedText = new ExtractedText();
        String text = value.content.text;
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        // A negative partialStartOffset marks the text as complete rather than as a changed range.
        extractedText.partialStartOffset = -1;
        long selection = value.selection;
        extractedText.selectionStart = ranges.PackedRange.start(selection);
        extractedText.selectionEnd = ranges.PackedRange.end(selection);
        // Single-line flag when the text holds no line break.
        extractedText.flags = !checks.RouteChecker.containsChar(value.content.text, '\n') ? 1 : 0;
        return extractedText;
    }
}
