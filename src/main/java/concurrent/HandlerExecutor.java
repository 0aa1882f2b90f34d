package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that posts tasks to a {@link Handler} on the given looper.
 */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable command) {
        // The command runs later on the looper's thread, in post order; execute returns before it
        // runs.
        handler.post(command);
    }
}
