package app.ui.text

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldPreparedSelection(
    val currentValue: TextFieldValue,
    offsetMapping: OffsetMapping = OffsetMapping.Identity,
    val layoutResultProxy: TextLayoutResultProxy?,
    state: TextPreparedSelectionState = TextPreparedSelectionState()
) : BaseTextPreparedSelection(
    currentValue.annotatedString,
    currentValue.selection,
    layoutResultProxy?.value,
    offsetMapping,
    state
) {

    /**
     * With a collapsed selection, wraps the command produced by [contentMapping] (null if it gives none);
     * otherwise deletes the selected text and puts the cursor at its start.
     */
    fun deleteSelectionOr(contentMapping: (TextFieldPreparedSelection) -> EditCommand?): List<EditCommand>? {
        val c: List<EditCommand>?
        if (selection.collapsed) {
            val start: EditCommand? = contentMapping(this)
            // If the mapping returns null, the result is null rather than an empty list.
            c = if (start != null) listOf(start) else null
        } else {
            // Committing empty text removes the selected range, and the cursor moves to
            // selection.min. For example, a selection from 5 to 2 leaves the cursor at 2.
            c = listOf(CommitTextCommand("", 0), SetSelectionCommand(selection.min, selection.min))
        }
        return c
    }

    /**
     * Returns the original offset reached by moving the cursor from the selection end
     * down by [i] heights of the visible text field area.
     */
    fun offsetByPages(c0: TextLayoutResultProxy, i: Int): Int {
        // If either coordinates are missing, the visible area is Rect.Zero. The page height is
        // then 0, so the probe stays at the cursor's own top.
        val matchOffset = c0.innerTextFieldCoordinates
        val visibleRect: Rect
        if (matchOffset != null) {
            val c = c0.decorationBoxCoordinates
            visibleRect = c?.localBoundingBoxOf(matchOffset, true) ?: Rect.Zero
        } else {
            visibleRect = Rect.Zero
        }
        // The layout uses transformed offsets, so the original selection end is mapped in, and the
        // found offset is mapped back.
        val visualPosition = offsetMapping.originalToTransformed(currentValue.selection.end)
        val layout = c0.value
        val layoutedCursor = layout.getCursorRect(visualPosition)
        // For example, a 400 px tall area with i = 2 moves the probe 800 px below the cursor top.
        // A negative i moves it up.
        val firstLetterBound = visibleRect.size.height * i
        val measuredCursor = Offset(layoutedCursor.left, firstLetterBound + layoutedCursor.top)
        return offsetMapping.transformedToOriginal(layout.multiParagraph.getOffsetForPosition(measuredCursor))
    }
}
