/*
 * Immutable value holding a library name, an enable flag and an event type, exposed through the
 * LoggingOptionsBase getters. equals and hashCode use all three values, and toString prints them
 * in a fixed braced form.
 */
package app.flow.ops;

import strings.StringHelpers;

public final class LoggingOptions extends LoggingOptionsBase {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isEnableFirelog() {
        return this.enableFirelog;
    }

    public LoggingOptions(String libraryName, int firelogEventType, boolean enableFirelog) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        // Any LoggingOptionsBase counts, not just this class, so another subclass with the same
        // three values is equal.
        if(obj instanceof LoggingOptionsBase) {
            LoggingOptionsBase other = (LoggingOptionsBase)obj;
            // libraryName is dereferenced here and in hashCode, so it must be non-null; the
            // builder refuses a null name.
            return this.libraryName.equals(other.getLibraryName()) && this.enableFirelog == other.isEnableFirelog() && this.firelogEventType == other.getFirelogEventType();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one value and multiplies by 1000003; the flag contributes 1231 or
        // 1237, the values Boolean.hashCode uses.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003 ^ (this.enableFirelog ? 1231 : 1237)) * 1000003 ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        return StringHelpers.appendTail(new StringBuilder("MLKitLoggingOptions{libraryName=").append(this.libraryName).append(", enableFirelog=").append(this.enableFirelog).append(", firelogEventType="), this.firelogEventType, "}");
    }
}
