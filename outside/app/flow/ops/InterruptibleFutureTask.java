/*
 * A future that runs its work through a TaskRunner held in a volatile field. If the future
 * completes by cancellation, it interrupts the thread currently running that work. Both run and
 * afterDone clear the runner when they finish, so it is released on either path, and
 * pendingToString reports the runner while it is still set.
 */
package app.flow.ops;

import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class InterruptibleFutureTask extends AbstractTaskFuture implements RunnableFuture, ListenableTask {
    /**
     * Volatile, so that run, afterDone and pendingToString on different threads all see when it is
     * cleared.
     */
    public volatile TaskRunner runner;

    @Override
    public final String pendingToString() {
        TaskRunner task = this.runner;
        if (task != null) {
            return app.camera.UrlUtils.concat("task=[", task.toString(), "]");
        }
        return super.pendingToString();
    }

    @Override
    public final void afterDone() {
        Object result = this.value;
        // Only a cancelled result leads to an interrupt; a normal completion just clears the
        // runner.
        if (result instanceof FutureResult && ((FutureResult) result).cancelled) {
            TaskRunner task = this.runner;
            if (task != null) {
                NoOpRunnable interrupting = TaskRunner.INTERRUPTING;
                NoOpRunnable interrupted = TaskRunner.INTERRUPTED;
                Runnable current = (Runnable) task.get();
                // A running task has a Thread in the runner's atomic state; any other value means
                // there is no thread to interrupt.
                if (current instanceof Thread) {
                    // The wrapper records the cancelling thread as its owner and replaces the
                    // runner thread in the state; the interrupt happens only if that swap
                    // succeeds, so nothing is interrupted if the state has changed since it was
                    // read.
                    OwnedRunnable wrapper = new OwnedRunnable(task);
                    OwnedRunnable.setOwnerThread(wrapper, Thread.currentThread());
                    if (task.compareAndSet(current, wrapper)) {
                        Thread runnerThread;
                        try {
                            runnerThread = (Thread) current;
                            runnerThread.interrupt();
                        } catch (Throwable th) {
                            // If interrupt() throws, the state is still set to INTERRUPTED and a
                            // parked runner is woken before the exception propagates.
                            if (((Runnable) task.getAndSet(interrupted)) == interrupting) {
                                LockSupport.unpark((Thread) current);
                            }
                            throw th;
                        }
                        // Wake the runner thread only if it parked while being interrupted
                        if (((Runnable) task.getAndSet(interrupted)) == interrupting) {
                            LockSupport.unpark(runnerThread);
                        }
                    }
                }
            }
        }
        // Cleared after any interrupt, so the finished runner is no longer referenced.
        this.runner = null;
    }

    @Override
    public final void run() {
        TaskRunner task = this.runner;
        if (task != null) {
            task.run();
        }
        // Cleared after the work returns; if afterDone has already cleared it, run does nothing.
        this.runner = null;
    }
}
