package concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates new threads that have a specific name, with an unique number. Delegates to {@link
 * Executors#defaultThreadFactory()}.
 */
public class NumberedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    /**
     * Creates a new instance.
     *
     * @param name The name prefix to give to the thread, appending a thread number.
     */
    public NumberedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new WrappedRunnable(runnable, 0));
        // One counter per factory, starting at 0, so names run name[0], name[1] and so on; it
        // wraps to negative after Integer.MAX_VALUE.
        int threadNumber = this.threadCount.getAndIncrement();
        // The extra 13 characters cover both brackets plus the longest int, e.g. "-2147483648".
        thread.setName(new StringBuilder(name.length() + 13).append(name).append("[").append(threadNumber).append("]").toString());
        return thread;
    }
}
