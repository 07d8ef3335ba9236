/*
 * A Runnable that calls one of three single-argument CommonBridge methods with the stored bridge:
 * runAskQuestion for kind 0, runCustomService for kind 1 and runDismissLoading for any other
 * value.
 */
package web;

import com.cyrivia.client.web.CommonBridge;

public final class CommonBridgeTask implements Runnable {

    public final int kind;
    public final CommonBridge bridge;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonBridge.runAskQuestion(bridge);
                return;
            case 1:
                CommonBridge.runCustomService(bridge);
                return;
            default:
                CommonBridge.runDismissLoading(bridge);
        }
    }

    public CommonBridgeTask(CommonBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }
}
