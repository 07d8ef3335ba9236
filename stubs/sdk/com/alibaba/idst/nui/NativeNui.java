// Stand-in for the Aliyun speech SDK NUI (com.alibaba.idst.nui): no registry serves it and its native recogniser can't run here.
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;

/**
 * A recogniser that "hears" the texts a test queues with {@link #queueRecognisedText}. Each dialog
 * takes one text: startDialog reports it as a partial result and stopDialog as the final result
 * (or EVENT_ASR_ERROR when nothing was queued). Events go to the callback given to
 * {@link #initialize}, on the main looper.
 */
public class NativeNui {
    public static final int SUCCESS = 0;
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NOTHING_HEARD = 2;
    private static final NativeNui INSTANCE = new NativeNui();
    private static final ArrayDeque<String> queued = new ArrayDeque<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private INativeNuiCallback callback;
    private String heard;
    private boolean inDialog;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    /** Test hook: the next dialog recognises this text. */
    public static void queueRecognisedText(String text) {
        synchronized (INSTANCE) {
            queued.add(text);
        }
    }

    /**
     * parameters is ignored and SUCCESS is always returned; the real SDK configures the recogniser
     * from that string and can return an error code.
     */
    public synchronized int initialize(INativeNuiCallback callback, String parameters) {
        this.callback = callback;
        return SUCCESS;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null) return ERROR_NOT_INITIALIZED;
        inDialog = true;
        // vadMode and dialogParams are ignored and the text comes from the queue; the real
        // recogniser recognises audio captured during the dialog.
        heard = queued.poll();
        if (heard != null) post(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, SUCCESS, new AsrResult(false, json(heard)));
        return SUCCESS;
    }

    public synchronized int stopDialog() {
        if (!inDialog) return SUCCESS;
        inDialog = false;
        if (heard != null) {
            post(Constants.NuiEvent.EVENT_ASR_RESULT, SUCCESS, new AsrResult(true, json(heard)));
        } else {
            post(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_NOTHING_HEARD, null);
        }
        heard = null;
        return SUCCESS;
    }

    /** Ends any dialog without results and drops the callback; queued texts stay. */
    public synchronized int release() {
        inDialog = false;
        heard = null;
        callback = null;
        return SUCCESS;
    }

    private void post(Constants.NuiEvent event, int code, AsrResult result) {
        INativeNuiCallback target = callback;
        main.post(() -> target.onNuiEventCallback(event, code, result));
    }

    private static String json(String text) {
        try {
            return new JSONObject().put("payload", new JSONObject().put("result", text)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
