/*
 * Packs two font properties into a two-bit code. Bit 0 is set for a weight at or above THRESHOLD
 * and bit 1 for the ALTERNATE style, so both together give 3.
 */
package app.flow.ops;

import app.text.FontStyleValue;
import app.text.FontWeightValue;

public abstract class ConstraintFlagsResolver {

    public static final int resolve(final FontWeightValue weight, final int style) {
        final boolean heavy = weight.compareWith(FontWeightValue.THRESHOLD) >= 0;
        final boolean styled = FontStyleValue.isSame(style, FontStyleValue.ALTERNATE);
        if (styled && heavy) {
            return 3;
        }
        if (heavy) {
            return 1;
        }
        if (styled) {
            return 2;
        }
        return 0;
    }
}
