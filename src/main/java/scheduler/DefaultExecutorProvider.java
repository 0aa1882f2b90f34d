package scheduler;

import executors.ExecutorHooks;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class DefaultExecutorProvider implements SchedulerFactory.ExecutorProvider {

   @Override
   public final ScheduledExecutorService newSingleThreadScheduledExecutor()
   {
      ExecutorHooks.onNewExecutor();
      // Wrapped so callers cannot cast it back and change the single-thread pool's size.
      return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
   }
}
