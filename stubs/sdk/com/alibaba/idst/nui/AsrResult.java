// Stand-in for the Aliyun speech SDK NUI (com.alibaba.idst.nui): no registry serves it and its native recogniser can't run here.
package com.alibaba.idst.nui;

/** A recognition result. */
public class AsrResult {
    /** true for the final result of a dialog. */
    public final boolean finish;
    /** JSON: {"payload":{"result":"<text>"}}. */
    public final String asrResult;

    public AsrResult(boolean finish, String asrResult) {
        this.finish = finish;
        this.asrResult = asrResult;
    }
}
