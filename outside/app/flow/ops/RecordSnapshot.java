/*
 * Copies the six values of a RecordSnapshotBuilder into final fields at construction; unset boxed
 * values stay null.
 */
package app.flow.ops;

public final class RecordSnapshot {

    public final String name;

    public final String label;

    public final Float scaleA;

    public final Float scaleB;

    public final Long timestamp;

    public final FloatSettingsSnapshot dimensions;


    public RecordSnapshot(RecordSnapshotBuilder builder) {
        this.name = builder.name;
        this.label = builder.label;
        this.scaleA = builder.scaleA;
        this.scaleB = builder.scaleB;
        this.timestamp = builder.timestamp;
        // Only the reference is copied, so the snapshot and the builder share the same
        // FloatSettingsSnapshot instance.
        this.dimensions = builder.dimensions;
    }
}
