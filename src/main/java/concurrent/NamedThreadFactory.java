package concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Creates new threads that have a specific name. Delegates to {@link Executors#defaultThreadFactory()}.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    /**
     * Creates a new instance.
     *
     * @param name The name to give to the thread.
     */
    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The runnable is wrapped before the default factory sees it, and every thread then gets
        // the same fixed name instead of the default numbered one.
        Thread thread = this.defaultFactory.newThread(new WrappedRunnable(runnable, 0));
        thread.setName(this.name);
        return thread;
    }
}
