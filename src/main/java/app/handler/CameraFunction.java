/*
 * Serves as an async step in future chains and does one of two jobs, picked by which constructor
 * ran. Kind 0 moves an init state from 1 to 2 under the state lock and returns the future of an
 * InitializeTask; it is the step InitializeTask chains after any pending init. Kind 1 builds one
 * still-capture request per stage of the capture bundle and submits them to the camera control in
 * a single call. It then returns a future chained onto the combined per-stage futures and mapped
 * to null by MultiFunction.startupAction.
 */
package app.handler;

import android.content.Context;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.core.impl.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;
import cameraimpl.CameraCaptureCallback;
import cameraimpl.CaptureBundle;
import impl.DeferrableSurface;
import androidx.core.util.Preconditions;
import concurrent.CameraCaptureHost;
import futures.AsyncFunction;
import futures.ChainingFuture;
import futures.FunctionAdapter;
import futures.ImmediateFuture;
import futures.ListFuture;
import quirks.DeviceQuirks;
import quirks.RotationQuirk;

public final class CameraFunction implements AsyncFunction {
    public final Object first;
    /**
     * 0 selects the init step and 1 the take-picture step; only the two constructors set it, and
     * any value but 0 takes the default branch.
     */
    public final int kind;
    public final Object second;

    public CameraFunction(final CameraBinder first, final CameraBinder.CaptureRequest second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public CameraFunction(final OrderFetchFunction first, final Context second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ListenableFuture apply(Object o) {
        final int kind = this.kind;
        boolean b = false;
        switch (kind) {
            case 0: {
                final OrderFetchFunction orderFetchFunction = (OrderFetchFunction)this.first;
                final Context context = (Context)this.second;
                final Void v = (Void)o;
                // The check and the state change share one lock, so two calls cannot both see
                // state 1; the later one fails checkState with IllegalStateException.
                synchronized (orderFetchFunction.stateLock) {
                    if (orderFetchFunction.initState == 1) {
                        b = true;
                    }
                    Preconditions.checkState(b, "CameraX.initInternal() should only be called once per instance");
                    orderFetchFunction.initState = 2;
                    // Still under the lock, the init work is wrapped as a future through an
                    // InitializeTask of kind 1.
                    return CameraCaptureHost.toFuture(new InitializeTask(orderFetchFunction, context, 1));
                }
            }
            default: {
                final CameraBinder cameraBinder = (CameraBinder)this.first;
                final CameraBinder.CaptureRequest request = (CameraBinder.CaptureRequest)this.second;
                final Void v = (Void)o;
                final CameraBinder.Defaults d = CameraBinder.DEFAULTS;
                final Config.OptionPriority priority = Config.OptionPriority.OPTIONAL;
                AppLog.debug("ImageCapture", "issueTakePicture");
                final ArrayList list = new ArrayList();
                final ArrayList pending = new ArrayList();
                CaptureBundle bundle;
                String tag;
                // With a pending capture, the bundle is fully checked and attached to it, and its
                // tag labels the requests; without one, only single-stage bundles pass.
                if (cameraBinder.pendingCapture != null) {
                    bundle = cameraBinder.getCaptureBundle(CaptureBundles.defaultBundle());
                    if (bundle == null) {
                        // Errors come back as already-failed futures rather than thrown
                        // exceptions, so callers see them through the returned future.
                        return new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle."));
                    }
                    if (cameraBinder.captureProcessor == null && bundle.getCaptureStages().size() > 1) {
                        return new ImmediateFuture.Failed<>(new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages."));
                    }
                    // Example: with maxCaptureStages 2, a three-stage bundle fails here even when
                    // a capture processor exists.
                    if (bundle.getCaptureStages().size() > cameraBinder.maxCaptureStages) {
                        return new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
                    }
                    cameraBinder.pendingCapture.setCaptureBundle(bundle);
                    tag = cameraBinder.pendingCapture.tag;
                }
                else {
                    bundle = cameraBinder.getCaptureBundle(CaptureBundles.defaultBundle());
                    if (bundle.getCaptureStages().size() > 1) {
                        return new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
                    }
                    tag = null;
                }
                // Each stage gets its own request built from the binder's template and options,
                // the session's repeating callbacks, the output surface, and then the per-request
                // options.
                for (CaptureStage stage : bundle.getCaptureStages()) {
                    final CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    final CaptureConfig captureConfig = cameraBinder.captureConfig;
                    builder.setTemplateType(captureConfig.getTemplateType());
                    builder.addImplementationOptions(captureConfig.getImplementationOptions());
                    final Iterator iterator = Collections.unmodifiableList(cameraBinder.sessionBuilder.repeatingCallbacks).iterator();
                    while (iterator.hasNext()) {
                        builder.addCameraCaptureCallback((CameraCaptureCallback) iterator.next());
                    }
                    final DeferrableSurface surface = cameraBinder.outputSurface;
                    builder.addSurface(surface);
                    boolean b2 = false;
                    // Rotation goes in only when DeviceQuirks reports no RotationQuirk, while JPEG
                    // quality is set in both cases; both use OPTIONAL priority.
                    if (DeviceQuirks.QUIRKS.get(RotationQuirk.class) == null) {
                        b2 = true;
                    }
                    if (b2) {
                        ((androidx.camera.core.impl.MutableOptionsBundle) builder.getImplementationOptions()).insertOption(CaptureConfig.OPTION_ROTATION, priority, request.rotationDegrees);
                    }
                    ((androidx.camera.core.impl.MutableOptionsBundle) builder.getImplementationOptions()).insertOption(CaptureConfig.OPTION_JPEG_QUALITY, priority, request.jpegQuality);
                    // Stage-specific options are added after the rotation and quality entries.
                    builder.addImplementationOptions(stage.getCaptureConfig().getImplementationOptions());
                    if (tag != null) {
                        // Each request carries the pending capture's tag under its stage's id.
                        builder.addTag(tag, stage.getId());
                    }
                    builder.addCameraCaptureCallback(cameraBinder.captureCallback);
                    // pending is handed to every SubmitCaptureTask and is submitted only after
                    // this loop, so all requests go to the camera in one call.
                    list.add(CameraCaptureHost.toFuture(new SubmitCaptureTask(cameraBinder, builder, pending, stage)));
                }
                // The whole submission uses minimize-latency capture mode and one-shot flash type.
                cameraBinder.getCamera().getCameraControlInternal().submitStillCaptureRequests(pending, androidx.camera.core.ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY, androidx.camera.core.ImageCapture.FLASH_TYPE_ONE_SHOT_FLASH);
                final ListFuture listFuture = new ListFuture<>(new ArrayList<>(list), true, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
                final Executor executor = androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor();
                // The chaining future maps the combined result through startupAction, which
                // returns null. It is registered as a direct-executor listener on the combined
                // result, so it runs on the thread that completes that result.
                final ChainingFuture chainingFuture = new ChainingFuture<>(new FunctionAdapter(MultiFunction.startupAction), listFuture);
                listFuture.resultFuture.addListener(chainingFuture, executor);
                return chainingFuture;
            }
        }
    }
}
