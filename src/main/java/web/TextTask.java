/*
 * A Runnable that passes a CommonBridge and a string to runCallTheMerchants when kind is 0, or to
 * runShowLoading for any other kind.
 */
package web;

import com.cyrivia.client.web.CommonBridge;

public final class TextTask implements Runnable {

    public final int kind;
    public final CommonBridge bridge;
    public final String text;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonBridge.runCallTheMerchants(bridge, text);
                return;
            default:
                CommonBridge.runShowLoading(bridge, text);
        }
    }

    /**
     * textNum is stored as text and used by both branches.
     */
    public TextTask(CommonBridge bridge, String textNum, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.text = textNum;
    }
}
