/*
 * Builds a variation setting for the "wght" axis from an integer weight, accepting only values
 * from 1 to 1000 inclusive.
 */
package app.flow.ops;

public abstract class FontWeightAxis {
    public static app.text.font.FontVariationSetting weightVariation(int weightValue) {
        // For example, 1000 passes, while 0 or 1001 throws an IllegalArgumentException.
        if (1 <= weightValue && weightValue < 1001) {
            return new app.text.font.FontVariationSetting("wght", weightValue);
        }
        throw new IllegalArgumentException(app.util.RequestHelpers.withNumber(weightValue, "'wght' value must be in [1, 1000]. Actual: ").toString());
    }
}
