// Stand-in for the Aliyun speech SDK NUI (com.alibaba.idst.nui): no registry serves it and its native recogniser can't run here.
package com.alibaba.idst.nui;

/** Recogniser events, called on the main looper. */
public interface INativeNuiCallback {
    /**
     * @param resultCode 0, or {@link NativeNui#ERROR_NOTHING_HEARD} with EVENT_ASR_ERROR
     * @param asrResult  the text so far (partial) or in full (final); null with EVENT_ASR_ERROR
     */
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, AsrResult asrResult);
}
