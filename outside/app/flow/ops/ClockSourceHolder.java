/*
 * Chooses one shared ClockSource when the class loads. It tries the nanosecond elapsed clock and
 * uses mode 0 if the call works; otherwise it falls back to mode 1.
 */
package app.flow.ops;

import android.os.SystemClock;

public abstract class ClockSourceHolder {

    public static final ClockSource clockSource;

    static {
        ClockSource source;
        try {
            // The result is thrown away; the call only checks whether this method can be used at
            // run time.
            SystemClock.elapsedRealtimeNanos();
            source = new ClockSource(0);
        } catch (Throwable unused) {
            SystemClock.elapsedRealtime();
            source = new ClockSource(1);
        }
        clockSource = source;
    }
}
