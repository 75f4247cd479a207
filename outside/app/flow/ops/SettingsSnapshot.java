/*
 * Copies the five values of a SettingsSnapshotBuilder into final fields at construction; values
 * the builder never set stay null.
 */
package app.flow.ops;

public final class SettingsSnapshot {

    public final Long longValue;

    /**
     * Shares the builder's StateFlags reference rather than copying it.
     */
    public final StateFlags stateFlags;

    public final Boolean enabledA;

    public final Boolean enabledB;

    public final Boolean enabledC;


    public SettingsSnapshot(SettingsSnapshotBuilder builder) {
        this.longValue = builder.longValue;
        this.stateFlags = builder.stateFlags;
        this.enabledA = builder.enabledA;
        this.enabledB = builder.enabledB;
        this.enabledC = builder.enabledC;
    }
}
