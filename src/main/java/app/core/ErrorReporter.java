/*
 * Holds an optional process-wide reporter; report forwards a throwable with type 1 and the
 * caller's class and method tags to the installed instance, and does nothing while none is set.
 */
package app.core;

public class ErrorReporter {
   public static ErrorReporter instance;
   public Thread.UncaughtExceptionHandler uncaughtHandler;
   public boolean enabled = true;

   public static void report(Throwable error, String className, String methodName) {
      if (null != instance) {
         instance.handle(error, 1, className, methodName);
      }

   }

   public void record(ErrorEvent event, String className, String methodName) {
      throw null;
   }

   public void handle(Throwable error, int type, String className, String methodName) {
      throw null;
   }
}
