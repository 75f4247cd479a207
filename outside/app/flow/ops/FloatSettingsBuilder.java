/*
 * Mutable holder for five optional floats. FloatSettingsSnapshot copies it field by field.
 */
package app.flow.ops;

public final class FloatSettingsBuilder {

    public Float widthA;

    public Float widthB;

    public Float heightA;

    public Float heightB;

    public Float scale;

    public FloatSettingsBuilder() {
    }
}
