/*
 * Provides three shared Runnable instances picked by kind: kind 0 only reads
 * CameraBinder.DEFAULTS, kind 1 opens the splash route as a new task, and kind 2 only reads
 * Unit.INSTANCE.
 */
package app.handler;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;

public final class StartupTask implements Runnable {
    public static final StartupTask INIT = new StartupTask(0);
    public static final StartupTask NAVIGATE_SPLASH = new StartupTask(1);
    public static final StartupTask RELEASE = new StartupTask(2);
    public final int kind;

    public StartupTask(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final CameraBinder.Defaults d = CameraBinder.DEFAULTS;
                break;
            }
            // Navigation goes to the /app/splash path through the router's green channel, which
            // skips route interceptors.
            case 1: {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK
                ARouter.getInstance().build("/app/splash").withFlags(268435456).greenChannel().navigation();
                break;
            }
            // Kind 2 and any other kind only touch Unit.INSTANCE.
            default: {
                final Unit b = Unit.INSTANCE;
                break;
            }
        }
    }
}
