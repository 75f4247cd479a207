/*
 * Copies the chars in [start, end) of a sequence into an array at offset, unwrapping TextWrapper
 * first.
 */
package app.flow.ops;

import chars.TextWrapper;

public abstract class CharSequenceCopier {
    public static final void appendChars(CharSequence charSequence, char[] destination, int offset, int start, int end) {
        // Wrapped text is copied from its inner sequence.
        if (charSequence instanceof TextWrapper) {
            appendChars(((TextWrapper) charSequence).text, destination, offset, start, end);
            return;
        }
        // E.g. start 2, end 5, offset 0 fills destination[0], [1] and [2]; start >= end copies
        // nothing.
        while (start < end) {
            destination[offset] = charSequence.charAt(start);
            start++;
            offset++;
        }
    }
}
