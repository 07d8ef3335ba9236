/*
 * Attaches work to a CameraCaptureHost completer, where kind 0 starts camera initialization behind
 * any init already pending. It chains OrderFetchFunction.pendingFuture into a kind-0
 * CameraFunction, which checks and advances the init state. InitCallback then completes the
 * completer when that chain succeeds or fails.
 */
package app.handler;

import android.content.Context;
import android.os.SystemClock;

import java.util.Objects;
import java.util.concurrent.Executor;

import concurrent.CameraCaptureHost;
import futures.FutureChain;
import futures.Futures;

public final class InitializeTask implements CameraCaptureHost.CaptureCallback {
    public final int kind;
    public final OrderFetchFunction cameraX;
    public final Context context;

    public InitializeTask(final OrderFetchFunction cameraX, final Context context, final int kind) {
        this.kind = kind;
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public final Object attach(final CameraCaptureHost.CaptureCompleter captureCompleter) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final OrderFetchFunction cameraX = this.cameraX;
                final Context context = this.context;
                // InitCallback takes this same lock before shutting down a failed instance, so
                // reading pendingFuture and wiring the chain cannot interleave with that shutdown.
                synchronized (OrderFetchFunction.INIT_LOCK) {
                    // transformAsync does not start the init step until pendingFuture is done, so
                    // a new init waits behind the previous one.
                    final FutureChain chain = FutureChain.from(OrderFetchFunction.pendingFuture).transformAsync(new CameraFunction(cameraX, context), androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
                    final InitCallback initCallback = new InitCallback(captureCompleter, cameraX);
                    final Executor g = androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor();
                    final Futures.CallbackListener listener = new Futures.CallbackListener<>(chain, initCallback);
                    // The direct executor makes InitCallback run on whichever thread completes the
                    // chain.
                    chain.delegate.addListener(listener, g);
                    return "CameraX-initialize";
                }
            }
            default: {
                Objects.requireNonNull(this.cameraX);
                SystemClock.elapsedRealtime();
                throw null;
            }
        }
    }
}
