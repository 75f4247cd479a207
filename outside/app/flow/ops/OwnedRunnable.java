/*
 * Empty Runnable that also extends AbstractOwnableSynchronizer, so a thread can be recorded as its
 * owner through setOwnerThread. Its string form is that of its TaskRunner.
 */
package app.flow.ops;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable
        extends AbstractOwnableSynchronizer
        implements Runnable {

    public final TaskRunner owner;

    public OwnedRunnable(final TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.owner.toString();
    }

    /**
     * Static helper that reaches setExclusiveOwnerThread, which is protected in
     * AbstractOwnableSynchronizer.
     */
    public static void setOwnerThread(final OwnedRunnable runnable, final Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }
}
