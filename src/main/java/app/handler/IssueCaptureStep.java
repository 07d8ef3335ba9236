/*
 * Last step of the capture chain. It ignores its input, logs the request's rotation and JPEG
 * quality through CameraLog, and finishes at once with null. For example, rotation 90 with quality
 * 95 is logged as issueTakePicture rotation=90 quality=95.
 */
package app.handler;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Issues the picture request once the steps before it are done.
 */
public final class IssueCaptureStep implements AsyncFunction<Object, Void> {
    public final ImageCaptureUseCase useCase;
    public final ImageCaptureUseCase.PictureRequest request;

    public IssueCaptureStep(ImageCaptureUseCase useCase, ImageCaptureUseCase.PictureRequest request) {
        this.useCase = useCase;
        this.request = request;
    }

    @Override
    public ListenableFuture<Void> apply(Object input) {
        CameraLog.debug("ImageCapture", "issueTakePicture rotation=" + request.rotationDegrees + " quality=" + request.jpegQuality);
        return Futures.immediateFuture(null);
    }
}
