/*
 * Freezes the five optional floats of a FloatSettingsBuilder into final fields. Later edits to the
 * builder do not reach a snapshot that was already made.
 */
package app.flow.ops;

public final class FloatSettingsSnapshot {

    public final Float widthA;

    public final Float widthB;

    public final Float heightA;

    public final Float heightB;

    public final Float scale;


    /**
     * Fields the builder never set stay null here; a null builder throws NullPointerException.
     */
    public FloatSettingsSnapshot(FloatSettingsBuilder floatSettingsBuilder) {
        this.widthA = floatSettingsBuilder.widthA;
        this.widthB = floatSettingsBuilder.widthB;
        this.heightA = floatSettingsBuilder.heightA;
        this.heightB = floatSettingsBuilder.heightB;
        this.scale = floatSettingsBuilder.scale;
    }
}
