/*
 * Writes a debug log entry whose tag is a fixed prefix plus str, with str2 formatted using obj.
 */
package app.flow.ops;

import android.util.Log;

public abstract class TransportLog {
    public static void logDebug(String str, String str2, Object obj) {
        Log.d("TransportRuntime.".concat(str), String.format(str2, obj));
    }
}
