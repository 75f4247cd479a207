/*
 * Runnable whose run does nothing, for callers that need a task object but no work.
 */
package app.flow.ops;

public final class NoOpRunnable
        implements Runnable {

    @Override
    public final void run() {
    }
}
