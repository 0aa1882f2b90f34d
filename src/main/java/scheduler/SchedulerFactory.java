/*
 * Hands out one shared ExecutorProvider, made as a DefaultExecutorProvider on the first call. The
 * method is synchronized, so two first calls still create only one.
 */
package scheduler;

import java.util.concurrent.ScheduledExecutorService;

@Deprecated
public class SchedulerFactory
{
   private static ExecutorProvider instance;

   @Deprecated
   public static synchronized ExecutorProvider getInstance()
   {
      if(instance == null)
         instance = new DefaultExecutorProvider();

      return instance;
   }

   public interface ExecutorProvider {
      @Deprecated
      ScheduledExecutorService newSingleThreadScheduledExecutor();
   }
}
