/*
 * Packs one ProfileInstaller report (callback, code, data and flags) so it can be handed to an
 * executor and delivered later.
 */
package profiling;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Delivers one profile-installer report to its callback on the executor that runs it: flags 0
 * reports a result code, any other value a diagnostic code.
 */
public final class ResultTask implements Runnable {
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    public final Object data;
    public final int flags;

    public ResultTask(ProfileInstaller.DiagnosticsCallback callback, int code, Object data, int flags) {
        this.callback = callback;
        this.code = code;
        this.data = data;
        this.flags = flags;
    }

    @Override
    public void run() {
        // Only 0 selects onResultReceived; flags 1 or -1 both go to onDiagnosticReceived with the
        // same code and data.
        if (flags == 0) {
            callback.onResultReceived(code, data);
        } else {
            callback.onDiagnosticReceived(code, data);
        }
    }
}
