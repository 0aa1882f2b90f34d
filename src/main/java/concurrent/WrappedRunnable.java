/*
 * Sets the priority of the running thread, then runs the wrapped task on that thread.
 * Process.setThreadPriority acts on the calling thread, so the call has to sit in run rather than
 * in the constructor. The priority stays on the thread after the task returns.
 */
package concurrent;

import android.os.Process;

/**
 * Runs the wrapped runnable after setting the thread's priority; play services keeps its own
 * version of this class package-private, so the thread factories here use this one.
 */
class WrappedRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    WrappedRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
