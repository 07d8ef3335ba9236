/*
 * Wraps a diagnostics callback with its result, payload and flags in a ResultTask and posts it, so
 * the callback runs wherever the executor runs its tasks.
 */
package app.handler;

import java.util.concurrent.Executor;

import profiling.ResultTask;

public final class ExecutorUtil {
    public static void postCallback(androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback callback, int result, Object payload, int flags, Executor executor) {
        executor.execute(new ResultTask(callback, result, payload, flags));
    }
}
