/*
 * Gives each caller a new one-thread scheduled executor, wrapped so its pool settings cannot be
 * changed; the caller owns it and shuts it down.
 */
package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class DefaultExecutorProvider implements SchedulerFactory.ExecutorProvider {

   @Override
   public final ScheduledExecutorService newSingleThreadScheduledExecutor()
   {
      return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
   }
}
