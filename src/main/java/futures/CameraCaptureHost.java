package futures;

/**
 * The completer-callback form whose start method is runCancellable.
 */
public class CameraCaptureHost extends concurrent.CameraCaptureHost {
    public interface CaptureCallback {
        Object runCancellable(CaptureCompleter completer) throws Exception;
    }

    @SuppressWarnings("unchecked")
    public static <T> com.google.common.util.concurrent.ListenableFuture<T> toFuture(CaptureCallback callback) {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(completer -> callback.runCancellable(new CaptureCompleter<>(completer)));
    }
}
