// Stand-in for the Aliyun speech SDK NUI (com.alibaba.idst.nui): no registry serves it and its native recogniser can't run here.
package com.alibaba.idst.nui;

public class Constants {
    /** How a dialog ends: TYPE_P2T (push to talk) ends when stopDialog is called. */
    public enum VadMode { TYPE_P2T }

    /** Events passed to {@link INativeNuiCallback#onNuiEventCallback}. */
    public enum NuiEvent { EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR }
}
