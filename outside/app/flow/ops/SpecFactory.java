/*
 * Builds a TextBlock for a string. It measures the text with the style, span list, density and
 * font resolver, then wraps the measurements with a line limit and the packed constraints.
 * ceilToInt rounds a float up to an int.
 */
package app.flow.ops;

import app.collections.DefaultOptions;
import app.layout.TextBlock;
import app.layout.TextStyleSpec;
import app.measure.TextMeasurements;
import app.text.FontResolver;
import app.units.DensityInfo;
import java.util.List;

public abstract class SpecFactory {

    public static TextBlock createSpec(final String str, final TextStyleSpec style, final long constraints, final DensityInfo density, final FontResolver fontResolver, final List list, int maxLines, final int mask) {
        // The same empty options serve as the default span list and as the fourth measurement
        // argument.
        DefaultOptions empty = DefaultOptions.EMPTY;
        // bit 0x20 of the mask selects the default (empty) list
        List spans = (mask & 0x20) != 0 ? empty : list;
        TextMeasurements measurements = new TextMeasurements(str, style, spans, empty, fontResolver, density);
        // maxLines and constraints pass through unchanged. Only bit 0x20 of mask is read, so other
        // bits have no effect here.
        return new TextBlock(measurements, maxLines, false, constraints, null);
    }

    public static final int ceilToInt(float value) {
        // Rounds toward positive infinity: 2.1 gives 3 and -2.1 gives -2.
        return (int) (float) Math.ceil(value);
    }
}
