/*
 * Collects the three options and builds a LoggingOptions only when all are present; otherwise it
 * throws, naming every missing one.
 */
package app.flow.ops;

public final class LoggingOptionsBuilder extends LoggingOptionsBuilderBase {
    /**
     * Bit 1 marks enableFirelog as set and bit 2 marks firelogEventType, so 3 means both.
     */
    public byte initFlags;
    public String libraryName;
    public boolean enableFirelog;
    public int firelogEventType;

    public final LoggingOptions build() {
        if(this.initFlags == 3) {
            String libraryName = this.libraryName;
            if(libraryName != null) {
                return new LoggingOptions(libraryName, this.firelogEventType, this.enableFirelog);
            }
        }
        StringBuilder missing = new StringBuilder();
        if(this.libraryName == null) {
            missing.append(" libraryName");
        }
        if((this.initFlags & 1) == 0) {
            missing.append(" enableFirelog");
        }
        if((this.initFlags & 2) == 0) {
            missing.append(" firelogEventType");
        }
        // For example, initFlags 1 with no name gives "Missing required properties: libraryName
        // firelogEventType".
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
