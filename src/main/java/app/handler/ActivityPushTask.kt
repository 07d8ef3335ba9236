/*
 * Packs a deferred action into a Runnable: a constructor stores an integer type code and two
 * untyped objects, and run() switches on that code, casts both objects back to the types that code
 * expects, and performs the action. The actions include camera capture cleanup and callbacks,
 * moving a saved image into place, an audio encode-and-mux loop, surface lifecycle bookkeeping,
 * delayed profile install scheduling, a permission dialog, showing the soft keyboard for password
 * fields, web bridge dispatch and timeouts, payment result polling and APK install. The code and
 * the stored objects must match, because a mismatch only shows up as a ClassCastException inside
 * run(). Case 5 chains into case 6 by building a second instance and handing it to an executor.
 */
package app.handler

import app.address.MultiClickListener
import android.app.Activity
import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.SurfaceRequest
import androidx.profileinstaller.ProfileInstallerInitializer
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.getui.GeTuiIntentService
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import com.cyrivia.client.jsbridge.BridgeResponse
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.cyrivia.client.settings.withdrawsettings.DeleteBankCardActivity
import com.cyrivia.client.wallet.WithdrawActivity
import com.cyrivia.client.web.BridgeError
import com.cyrivia.client.widget.PasswordInputView
import app.widget.ConfirmDialog
import impl.CameraUseCase
import impl.DeferrableSurface
import impl.FrameManager
import impl.ImageReaderProxy
import app.listener.DialogClickListener
import processing.YuvToJpegProcessor
import profile.ProfileInstallTask
import app.update.UpdateManager
import java.io.File
import java.io.IOException
import java.util.Random
import java.util.concurrent.RejectedExecutionException

/**
 * Runs one of several deferred actions, chosen by [taskType].
 */
class ActivityPushTask private constructor(
    /**
     * 任务的类型标识
     */
    val taskType: Int,
    /**
     * 操作所需数据1
     */
    val target: Any?,
    /**
     * 操作所需数据2
     */
    val payload: Any?
) : Runnable {

    /**
     * Each public constructor fixes the type code that matches its argument types, so run() casts
     * back to the same types. The primary constructor is private, so a caller cannot pair a code
     * with objects of the wrong types.
     */
    constructor(target1: Activity, target2: GeTuiIntentService) : this(18, target1, target2)
    constructor(target1: PreviewSurfaceProvider, target2: SurfaceRequest) : this(14, target1, target2)
    constructor(target1: SurfaceViewImpl, target2: SurfaceRequest) : this(15, target1, target2)
    constructor(target1: TextureViewImpl, target2: SurfaceRequest) : this(16, target1, target2)
    constructor(target1: ProfileInstallerInitializer, target2: Context) : this(17, target1, target2)
    constructor(target1: ExWebView, target2: BridgeResponse) : this(20, target1, target2)
    constructor(target1: ExWebView, target2: String) : this(21, target1, target2)
    constructor(target1: PayResultActivity, target2: String) : this(25, target1, target2)
    constructor(target1: PasswordInputView, target2: GroupConfirmActivity) : this(19, target1, target2)
    constructor(target1: PasswordInputView, target2: BuyItNowOrderConfirmActivity) : this(22, target1, target2)
    constructor(target1: PasswordInputView, target2: MyOrderActivity) : this(23, target1, target2)
    constructor(target1: PasswordInputView, target2: OrderConfirmActivity) : this(24, target1, target2)
    constructor(target1: PasswordInputView, target2: ServiceOrderDetailsActivity) : this(26, target1, target2)
    constructor(target1: PasswordInputView, target2: DeleteBankCardActivity) : this(27, target1, target2)
    constructor(target1: PasswordInputView, target2: WithdrawActivity) : this(29, target1, target2)
    /**
     * A nullable Uri selects code 6, the success report. A File selects code 5, the rename step.
     * Kotlin overload resolution picks between them by the static argument type.
     */
    constructor(target1: ImageSaver, target2: Uri?) : this(6, target1, target2)
    constructor(target1: ImageSaver, target2: File) : this(5, target1, target2)
    /**
     * Code 3 reports that no camera is bound. The callback passed here must be a
     * FileSavingCallback at runtime, or the cast in run() throws.
     */
    constructor(target1: CameraBinder, target2: CameraBinder.CaptureCallback) : this(3, target1, target2)
    constructor(
        target1: RecordingSession.VideoSavedCallbackWrapper,
        target2: RecordingSession.OutputFileResults
    ) : this(11, target1, target2)
    constructor(target1: RecordingSession, target2: RecordingSession.VideoSavedCallback) : this(10, target1, target2)
    /**
     * The optional String is a stack trace text. Case 13 only prints it when surface termination
     * fails.
     */
    constructor(target1: DeferrableSurface, target2: String?) : this(13, target1, target2)
    constructor(target1: UpdateManager, target2: File) : this(28, target1, target2)

    /**
     * Dispatches on taskType. Every branch casts target and payload without checking, so a wrong
     * pairing throws ClassCastException here rather than at construction.
     */
    override fun run() {
        // Codes with no matching public constructor can still reach this switch only through the
        // private constructor. Any code not listed, including 29, falls to the else branch.
        when (taskType) {
            0 -> {
                val target1 = target as ImageReaderWrapper
                val target2 = payload as ImageReaderProxy.OnImageAvailableListener

                // Hands the wrapper itself to the listener as the image source, so the listener
                // reads from the wrapper rather than from a reader underneath it.
                target2.onImageAvailable(target1)
            }
            1 -> {
                val target1 = target as SafeCloseImageReader
                val target2 = payload as SafeCloseImageReader?

                target1.safeClose()
                // The second reader is optional. A null payload closes only the first.
                target2?.safeClose()
            }
            2 -> {
                val target1 = target as YuvToJpegProcessor
                val target2 = payload as CaptureProcessorPipeline

                // On devices below API 26 this branch does nothing at all, so neither the
                // processor nor the pipeline reader is closed by this task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    synchronized(target1.lock) {
                        // The closed flag makes the close idempotent: a second run finds it set
                        // and skips the writer logic, all under the processor's lock.
                        if (!target1.closed) {
                            target1.closed = true
                            // The writer is closed at once only when no frame is mid-processing.
                            // Otherwise closed=true is left for the processing side to act on once
                            // its count returns to zero, which is not shown here.
                            if (target1.processingCount == 0 && target1.imageWriter != null) {
                                AppLog.debug("YuvToJpegProcessor", "No processing in progress. Closing immediately.")
                                target1.imageWriter.close()
                            } else {
                                AppLog.debug(
                                    "YuvToJpegProcessor",
                                    "close() called while processing. Will close after completion."
                                )
                            }
                        }
                    }
                    val imageReader = target2.imageReader
                    if (imageReader != null) {
                        // The listener is cleared before close, so an image arriving during
                        // teardown is not delivered to it.
                        imageReader.clearOnImageAvailableListener()
                        target2.imageReader.close()
                    }
                }
            }
            3 -> {
                val target1 = target as CameraBinder
                val target2 = payload as CameraBinder.CaptureCallback

                // The error wraps the binder's string form in its message so the log identifies
                // which binder had no camera.
                val error = CaptureException(
                    4,
                    "Not bound to a valid Camera [$target1]",
                    null
                )
                (target2 as CameraBinder.FileSavingCallback).callback.onError(error)
            }
            4 -> {
                val target1 = target as CameraBinder.ImageCaptureRequest
                val target2 = payload as FrameHolder

                // The request's callback must be a FileSavingCallback. Its outer object supplies
                // both executors, and the save work runs on the I/O executor, off the calling
                // thread.
                val callbacks = target1.callback as CameraBinder.FileSavingCallback
                // The frame's own rotation is passed along so the saver can orient the written
                // image. The sequential executor and the saver callback are passed through for the
                // later steps.
                callbacks.outer.ioExecutor
                    .execute(
                        ImageSaver(
                            target2,
                            callbacks.outputFileOptions,
                            target2.getImageInfo().getRotationDegrees(),
                            callbacks.callbackExecutor,
                            callbacks.outer.sequentialIoExecutor,
                            callbacks.imageSaverCallback
                        )
                    )
            }
            // Moves a finished temporary file into the requested output file, then either reports
            // an error or queues a code 6 success report on the callback executor.
            5 -> {
                val target1 = target as ImageSaver
                val target2 = payload as File

                var error: String? = null
                var exception: Exception? = null
                var uri: Uri? = null
                // Starts as FILE_IO_FAILED so that an exception thrown before the later
                // assignments still counts as a failure. The try body overwrites it on every path
                // that finishes normally.
                var errorEventType: ImageSaver.ErrorEventType? = ImageSaver.ErrorEventType.FILE_IO_FAILED
                try {
                    val outputFileOptions = target1.outputFileOptions
                    val outputFile = outputFileOptions.file
                    if (outputFile != null) {
                        if (outputFile.exists()) {
                            // An existing destination is deleted first, because File.renameTo may
                            // fail when the target already exists on some file systems.
                            outputFile.delete()
                        }
                        var renameError: ImageSaver.ErrorEventType? = null
                        if (!target2.renameTo(outputFile)) {
                            error = "Failed to rename file."
                            renameError = ImageSaver.ErrorEventType.FILE_IO_FAILED
                        }
                        // The URI is built even when the rename failed, but it is only used on the
                        // success path, where renameError was null.
                        uri = Uri.fromFile(outputFile)
                        errorEventType = renameError
                    } else {
                        // No output file means there is nothing to move. This is treated as
                        // success, with a null uri, so onImageSaved receives
                        // OutputFileResults(null).
                        errorEventType = null
                    }
                } catch (e: IOException) {
                    exception = e
                    error = "Failed to write destination file."
                } catch (e: IllegalArgumentException) {
                    exception = e
                    error = "Failed to write destination file."
                } finally {
                    // Runs on every path. After a successful rename the temporary path no longer
                    // exists, so this only removes the file when the rename failed or was skipped.
                    target2.delete()
                }
                // Example: the rename fails, so errorEventType is FILE_IO_FAILED and error reads
                // "Failed to rename file." with no exception, and postError is used. A successful
                // rename leaves both null and goes to the executor.
                if (errorEventType != null) {
                    target1.postError(errorEventType, error, exception)
                } else {
                    try {
                        // The success callback runs on the app-supplied executor as a code 6 task.
                        // If that executor refuses the task, the result is only logged and the
                        // callback never fires.
                        target1.callbackExecutor.execute(
                            ActivityPushTask(
                                target1,
                                uri
                            )
                        )
                    } catch (e: RejectedExecutionException) {
                        AppLog.error(
                            "ImageSaver",
                            "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                            null
                        )
                    }
                }
            }
            6 -> {
                val target1 = target as ImageSaver
                val target2 = payload as Uri?

                val callback = target1.callback as CameraBinder.SaveResultListener
                val output = CameraBinder.OutputFileResults(target2)
                callback.callback.onImageSaved(output)
            }
            7 -> {
                val target1 = target as MetadataImageReader
                val target2 = payload as ImageReaderProxy.OnImageAvailableListener

                // Same pattern as code 0: the listener is told that this reader has an image
                // ready.
                target2.onImageAvailable(target1)
            }
            8 -> {
                val target1 = target as PreviewUseCase.SurfaceProvider
                val target2 = payload as SurfaceRequest

                target1.onSurfaceRequested(target2)
            }
            9 -> {
                val target1 = target as PendingCaptureListener
                val target2 = payload as ImageReaderProxy.OnImageAvailableListener

                // The listener receives the pending listener's callback field, not the pending
                // listener itself.
                target2.onImageAvailable(target1.callback)
            }
            10 -> {
                val target1 = target as RecordingSession
                val target2 = payload as RecordingSession.VideoSavedCallback

                // Audio pump loop, meant to run on its own thread: it feeds microphone PCM into
                // the encoder and drains encoded frames into the shared muxer. It repeats until
                // audioRecording turns false or an end-of-stream frame is drained.
                var isAudioEOF = false
                var mLastAudioTime: Long = 0
                while (!isAudioEOF && target1.audioRecording) {
                    // Check for stop request
                    if (target1.stopAudioRequested.get()) {
                        target1.stopAudioRequested.set(false)
                        target1.audioRecording = false
                    }
                    // Without an encoder or recorder the loop retries at once, with no sleep,
                    // until both exist or recording stops.
                    if (target1.audioEncoder == null || target1.audioRecorder == null) {
                        continue
                    }
                    try {
                        // A timeout of -1 blocks until an input buffer is free, so this call paces
                        // the loop to the encoder.
                        val audioInIndex = target1.audioEncoder.dequeueInputBuffer(-1L)
                        if (audioInIndex >= 0) {
                            val buffer = target1.audioEncoder.getInputBuffer(audioInIndex)!!
                            buffer.clear()
                            // Reads at most audioBufferSize bytes straight into the encoder's
                            // buffer. A read of zero or less queues nothing, and the index is not
                            // returned in that case.
                            val length =
                                target1.audioRecorder.read(buffer, target1.audioBufferSize)
                            if (length > 0) {
                                // The timestamp is wall-clock microseconds, taken from nanoTime
                                // divided by 1000. For example, 5,000,000,000 ns becomes 5,000,000
                                // us.
                                target1.audioEncoder.queueInputBuffer(
                                    audioInIndex, 0, length,
                                    System.nanoTime() / 1000,
                                    if (target1.audioRecording) 0 else MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                            }
                        }
                    } catch (e: MediaCodec.CodecException) {
                        AppLog.info("VideoCapture", "audio dequeueInputBuffer CodecException " + e.message)
                    } catch (e: IllegalStateException) {
                        AppLog.info("VideoCapture", "audio dequeueInputBuffer IllegalStateException " + e.message)
                    }

                    var audioOutIndex: Int
                    while (true) {
                        // A timeout of 0 makes the drain non-blocking. TRY_AGAIN_LATER, or any
                        // other negative status, ends the inner loop through the break check
                        // below.
                        audioOutIndex = target1.audioEncoder.dequeueOutputBuffer(
                            target1.audioBufferInfo,
                            0L
                        )
                        if (audioOutIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            // Adding the track and starting the muxer share muxerLock with the
                            // video side. The muxer starts only once both track indices are
                            // non-negative, so whichever encoder registers second starts it.
                            synchronized(target1.muxerLock) {
                                target1.audioTrackIndex =
                                    target1.muxer.addTrack(
                                        target1.audioEncoder.outputFormat
                                    )
                                if (target1.audioTrackIndex >= 0 && target1.videoTrackIndex >= 0) {
                                    AppLog.info("VideoCapture", "MediaMuxer start on audio encoder thread.")
                                    target1.muxer.start()
                                    target1.muxerStarted.set(true)
                                }
                            }
                        } else if (audioOutIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            // Timestamps must strictly increase. With mLastAudioTime at 1000, a
                            // frame at 1000 or 900 is dropped and released, and one at 1020 is
                            // written.
                            if (target1.audioBufferInfo.presentationTimeUs > mLastAudioTime) {
                                val buffer = target1.audioEncoder.getOutputBuffer(audioOutIndex)!!
                                buffer.position(target1.audioBufferInfo.offset)
                                // Frames that arrive before the muxer has started are not
                                // buffered. They are released and lost, though their timestamp
                                // still advances mLastAudioTime.
                                if (target1.muxerStarted.get()) {
                                    try {
                                        // Empty frames and frames at time 0 are skipped. Codec
                                        // config data typically has size but carries pts 0, so it
                                        // is not written as a sample.
                                        if (target1.audioBufferInfo.size > 0 && target1.audioBufferInfo.presentationTimeUs > 0) {
                                            synchronized(target1.muxerLock) {
                                                // audioSampleWritten flips once, on the first sample
                                                // written. It is an atomic flag that other code can
                                                // read.
                                                if (!target1.audioSampleWritten.get()) {
                                                    AppLog.info("VideoCapture", "First audio sample written.")
                                                    target1.audioSampleWritten.set(true)
                                                }
                                                // Writes under muxerLock, because the video thread
                                                // writes to the same muxer.
                                                target1.muxer.writeSampleData(
                                                    target1.audioTrackIndex,
                                                    buffer,
                                                    target1.audioBufferInfo
                                                )
                                            }
                                        } else {
                                            AppLog.info(
                                                "VideoCapture",
                                                "mAudioBufferInfo size: " + target1.audioBufferInfo.size + " presentationTimeUs: " + target1.audioBufferInfo.presentationTimeUs
                                            )
                                        }
                                    } catch (e: Exception) {
                                        AppLog.error(
                                            "VideoCapture",
                                            "audio error:size=" + target1.audioBufferInfo.size + "/offset=" + target1.audioBufferInfo.offset + "/timeUs=" + target1.audioBufferInfo.presentationTimeUs,
                                            null
                                        )
                                        // A failed write is logged and swallowed. The buffer is
                                        // still released and the loop continues.
                                        e.printStackTrace()
                                    }

                                }
                                // The output buffer must be returned to the codec whether or not
                                // it was written, or the encoder runs out of buffers.
                                target1.audioEncoder.releaseOutputBuffer(audioOutIndex, false)
                                if ((target1.audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    isAudioEOF = true
                                }
                                mLastAudioTime = target1.audioBufferInfo.presentationTimeUs
                            } else {
                                AppLog.warn(
                                    "VideoCapture",
                                    "Drops frame, current frame's timestamp " + target1.audioBufferInfo.presentationTimeUs + " is earlier that last frame " + mLastAudioTime,
                                    null
                                )
                                target1.audioEncoder.releaseOutputBuffer(audioOutIndex, false)
                            }
                        }
                        // Ends the drain on any negative status, including
                        // INFO_OUTPUT_FORMAT_CHANGED after it has been handled, or at end of
                        // stream. Otherwise it keeps pulling frames without blocking.
                        if (audioOutIndex < 0 || isAudioEOF) {
                            break
                        }
                    }
                }
                try {
                    AppLog.info("VideoCapture", "audioRecorder stop")
                    // Runs after the loop whatever the reason for exiting. Each stop failure goes
                    // to onError with code 1 and does not prevent the next step.
                    target1.audioRecorder.stop()
                } catch (e: IllegalStateException) {
                    target2.onError(
                        1,
                        "Audio recorder stop failed!",
                        e
                    )
                }
                try {
                    target1.audioEncoder.stop()
                } catch (e: IllegalStateException) {
                    target2.onError(
                        1,
                        "Audio encoder stop failed!",
                        e
                    )
                }

                AppLog.info("VideoCapture", "Audio encode thread end")
                // Set last, after both stops, so a reader of this flag knows the encoder thread
                // has finished.
                target1.audioEncoderStopped.set(true)
            }
            11 -> {
                val target1 = target as RecordingSession.VideoSavedCallbackWrapper
                val target2 = payload as RecordingSession.OutputFileResults

                target1.callback.onVideoSaved(target2)
            }
            12 -> {
                val target1 = target as FrameManager
                val target2 = payload as CameraUseCase

                // Under the manager's lock, removing the final use case completes the pending
                // release future with null and drops both references. releaseCompleter must be
                // non-null at that point, or the !! throws.
                synchronized(target1.lock) {
                    // Removing a use case that is not in the set changes nothing, but if the set
                    // is already empty the completion step still runs.
                    target1.useCases.remove(target2)
                    if (target1.useCases.isEmpty()) {
                        target1.releaseCompleter!!.set(null)
                        target1.releaseCompleter = null
                        target1.releaseFuture = null
                    }
                }
            }
            13 -> {
                val deferrableSurface = target as DeferrableSurface
                val stackTraceString = payload as String?
                try {
                    // Waits until the surface has been terminated
                    deferrableSurface.terminationFuture.get()
                    // USED_COUNT and TOTAL_COUNT are shared by all instances. The use count drops
                    // only after termination succeeds.
                    val useCount: Int = DeferrableSurface.USED_COUNT.decrementAndGet()
                    deferrableSurface.logSurfaceCounts("Surface terminated", useCount, DeferrableSurface.TOTAL_COUNT.get())
                } catch (e: Exception) {
                    AppLog.error(
                        "DeferrableSurface", "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$stackTraceString",
                        null
                    )
                    // The surface's closed flag is read under its own lock. The exception is then
                    // rethrown, so it propagates out of run() on whatever thread is executing it.
                    synchronized(deferrableSurface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrableSurface,
                                deferrableSurface.closed,
                                0
                            ), e
                        )
                    }
                }
            }
            14 -> {
                val target1 = target as PreviewSurfaceProvider
                val target2 = payload as SurfaceRequest

                // Forwards the request to the provider held by the enclosing object's field.
                target1.`this$0`.h.onSurfaceRequested(target2)
            }
            15 -> {
                val target1 = target as SurfaceViewImpl
                val target2 = payload as SurfaceRequest

                val callback = target1.f
                // The callback object is updated with the new request and its resolution before
                // b() is checked.
                callback.a()
                callback.b = target2
                val size = target2.resolution
                callback.a = size
                callback.d = false
                // When b() returns false, the holder is given the request's size, and the request
                // waits for the new surface to be created at that size.
                if (!callback.b()) {
                    AppLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    callback.`this$0`.e.holder.setFixedSize(size.width, size.height)
                }
            }
            16 -> {
                val target1 = target as TextureViewImpl
                val target2 = payload as SurfaceRequest

                val h = target1.h
                // The identity check (===) clears the two fields only when they still hold this
                // exact request. A newer request that replaced it is left in place.
                if (h != null && h === target2) {
                    target1.h = null
                    target1.g = null
                }
                val l = target1.l
                if (l != null) {
                    // The optional object is invoked once and then dropped, so a second run skips
                    // it.
                    l.a()
                    target1.l = null
                }
            }
            17 -> {
                val target1 = target as ProfileInstallerInitializer
                val target2 = payload as Context

                // Handler.createAsync exists only from API 28, which is why the version check
                // selects the constructor.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and above the handler is an async main-looper Handler; on older versions it is a
                    // plain main-looper Handler. In both cases the task runs on the main thread.
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Starts between 5 and 6 seconds from now
                val delayUntilFinalizeMs = 5000 +
                    Random().nextInt(Math.max(1000, 1))

                // Example: nextInt returns 250, so the task runs after 5250 ms. The context is the
                // only input passed to the install task; the integer 0 is forwarded without being
                // interpreted here.
                handler.postDelayed(ProfileInstallTask(target2, 0), delayUntilFinalizeMs.toLong())
            }
            18 -> {
                val target1 = target as Activity
                val target2 = payload as GeTuiIntentService

                // Builds and shows a two-button confirm dialog on the given activity. This must
                // run on that activity's UI thread and while it is still alive, or show() can
                // fail.
                val dialog = ConfirmDialog(target1)
                dialog.setContent("为了您能收到最新消息,请开通通知权限")
                // The negative button's listener gets only the dialog and a fixed code, 4.
                dialog.setNegativeButton(
                    "我再想想",
                    DialogClickListener(
                        dialog,
                        4
                    )
                )
                // The positive button's listener also receives the activity and the service, so it
                // can act on them after the tap.
                dialog.setPositiveButton(
                    "立即开通",
                    MultiClickListener(
                        dialog,
                        target1,
                        target2
                    )
                )
                dialog.show()
            }
            19 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as GroupConfirmActivity

                // The view must hold focus before showSoftInput, which targets the focused view.
                // Posting this as a task lets it run after the view is attached. SHOW_IMPLICIT
                // allows the system to decline to show the keyboard.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            20 -> {
                val target1 = target as ExWebView
                val target2 = payload as BridgeResponse

                // Delivers a prepared bridge response through the web view's own dispatch.
                target1.dispatchMessage(target2)
            }
            21 -> {
                val target1 = target as ExWebView
                val target2 = payload as String

                // Acts as a timeout for one pending bridge call: removing by key means a later run
                // for the same key finds nothing and sends no second reply.
                val callback = target1.callbacks.remove(target2)
                val result = BridgeResponse(BridgeError.Timeout)
                if (callback != null) {
                    // The timeout result is serialized with the shared Gson instance and passed to
                    // the callback as a JSON string.
                    callback.onResponse(AppGlobals.gson.toJson(result))
                }
            }
            22 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as BuyItNowOrderConfirmActivity

                // Same focus-then-show sequence as code 19, using this activity to obtain the
                // input method service.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            23 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as MyOrderActivity

                // Same focus-then-show sequence as code 19, using this activity to obtain the
                // input method service.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            24 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as OrderConfirmActivity

                // Same focus-then-show sequence as code 19, using this activity to obtain the
                // input method service.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            25 -> {
                val target1 = target as PayResultActivity
                val target2 = payload as String

                // Queries the payment result for the given string, which is scheduled to run
                // later.
                target1.queryPayResultStep(target2)
            }
            26 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as ServiceOrderDetailsActivity

                // Same focus-then-show sequence as code 19, using this activity to obtain the
                // input method service.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            27 -> {
                val target1 = target as PasswordInputView
                val target2 = payload as DeleteBankCardActivity

                // Same focus-then-show sequence as code 19, using this activity to obtain the
                // input method service.
                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
            28 -> {
                val target1 = target as UpdateManager
                val target2 = payload as File

                // Calls the static installer with the manager and the downloaded file.
                UpdateManager.installApk(target1, target2)
            }
            else -> {
                // Reached by code 29 and by any unlisted code. Anything other than a
                // PasswordInputView paired with a WithdrawActivity fails the casts here.
                val target1 = target as PasswordInputView
                val target2 = payload as WithdrawActivity

                target1.requestFocus()
                (target2.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(target1, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

}
