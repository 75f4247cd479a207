/*
 * Builds logging options for a given library name and returns the client stored for those options
 * in a shared InstanceCache, which is created on the first call.
 */
package app.flow.ops;

public abstract class RequestCache {
    /**
     * Starts as null and is created lazily inside the class-level lock.
     */
    public static app.auth.InstanceCache cache;

    public static synchronized LoggingClient forKey(String str) {
        LoggingOptionsBuilder builder = new LoggingOptionsBuilder();
        builder.libraryName = str;
        builder.enableFirelog = true;
        // Setting each option is paired with a bit in initFlags: first 1, then 2.
        builder.initFlags = (byte) (builder.initFlags | 1);
        builder.firelogEventType = 1;
        builder.initFlags = (byte) (builder.initFlags | 2);
        LoggingOptions options = builder.build();
        LoggingClient client;
        // The static synchronized method already holds the RequestCache.class lock, so this block
        // re-enters the same lock.
        synchronized (RequestCache.class) {
            if (cache == null) {
                cache = new app.auth.InstanceCache(1);
            }
            client = (LoggingClient) cache.get(options);
        }
        return client;
    }
}
