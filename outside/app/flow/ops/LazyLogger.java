/*
 * Holds a class name and creates its java.util.logging Logger on first request, then returns the
 * same instance on later requests.
 */
package app.flow.ops;

import java.util.logging.Logger;

public final class LazyLogger {

    public final String loggerName;
    public final SerializableMarker lock;
    /**
     * Declared volatile so a thread that reads a non-null logger outside the lock also sees it
     * fully built.
     */
    public volatile Logger logger;


    public LazyLogger(final Class clazz) {
        this.lock = new SerializableMarker();
        this.loggerName = clazz.getName();
    }

    // Creates the logger on first use, with double-checked locking
    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }

        Object lock = this.lock;
        synchronized (lock) {
            // The second check inside the lock stops two threads that both missed the fast path
            // from creating and storing the logger twice.
            logger = this.logger;
            if (logger != null) {
                return logger;
            }
            Logger myLogger = Logger.getLogger(this.loggerName);
            this.logger = myLogger;
            return myLogger;
        }
    }
}
