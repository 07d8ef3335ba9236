/*
 * A Runnable that starts a new named thread to write the baseline profile through
 * ProfileInstaller.
 */
package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Writes the app's baseline profile off the main thread (kind 0).
 */
public final class ProfileInstallTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The thread captures only the application context, not the given one, so an activity
        // passed in is not kept alive.
        Context appContext = context.getApplicationContext();
        new Thread(() -> ProfileInstaller.writeProfile(appContext), "ProfileInstaller").start();
    }
}
