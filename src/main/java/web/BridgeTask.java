/*
 * Runs one bridge call later as a Runnable, chosen by the constructor used. Kinds 0 to 3 forward
 * an address, group-buy info, a file preview or a question to static methods on CartBridge or
 * CommonBridge. Kind 4 parses share JSON from the page, falls back to the page's URL and title,
 * opens a ShareDialog bound to the activity's lifecycle and records red-packet ids. The casts in
 * run depend on each constructor pairing its kind with matching target and argument types.
 */
package web;

import com.google.gson.Gson;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.engineer.PreviewFile;
import com.cyrivia.client.engineer.QuestionInfo;
import com.cyrivia.client.main.GroupBuy;
import com.cyrivia.client.share.NShareWebPageModel;
import com.cyrivia.client.share.ShareWebPageModel;
import com.cyrivia.client.web.BridgeError;
import com.cyrivia.client.web.CartBridge;
import com.cyrivia.client.web.CommonBridge;
import com.cyrivia.client.web.WebActivity;

import com.tencent.smtt.sdk.WebView;

import share.ShareDialog;

import functions.RxFunctions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import reward.RedPacketStore;

import mivara.CoroutineUtilsKt;

import sharing.ShareResultConsumer;

import text.StringUtils;

public final class BridgeTask implements Runnable {

    /**
     * Set only by the constructors; each value fixes the runtime types of target and argument that
     * run casts to.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CartBridge.forwardSelectAddress((CartBridge) target, (String) argument);
                return;
            case 1:
                CartBridge.forwardAddToGroupBuy((CartBridge) target, (GroupBuy) argument);
                return;
            case 2:
                CommonBridge.runPreviewFile((CommonBridge) target, (PreviewFile) argument);
                return;
            case 3:
                CommonBridge.runAnswerQuestion((CommonBridge) target, (QuestionInfo) argument);
                return;
            default: {
                WebActivity activity = (WebActivity) target;
                String shareStr = (String) argument;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Ref.ObjectRef<ShareWebPageModel> dataObject = new Ref.ObjectRef<>();
                ShareWebPageModel dataModel = null;
                int code = WebActivity.defaultCode;
                NShareWebPageModel resModel;
                // Any failure here, including an uninitialized gson or malformed JSON, is caught
                // and leaves resModel null, which leads to the fallback model below.
                try {
                    Gson gson = AppGlobals.gson;
                    if (gson == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gson");
                        throw null;
                    }
                    resModel = gson.fromJson(shareStr, NShareWebPageModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    resModel = null;
                }
                // Parsed data is used only when the reply's error code equals BridgeError.Ok's;
                // any other code is treated like a parse failure.
                if (resModel != null) {
                    dataModel = resModel.getErrorCode() == BridgeError.Ok.getErrorCode() ? resModel.getData() : null;
                }
                dataObject.element = dataModel;

                // The fallback model holds the WebView's current URL, the page title (or an empty
                // string when it is null) and an empty description.
                if (dataModel == null) {
                    dataModel = new ShareWebPageModel();
                    WebView webView = activity.webView;
                    Intrinsics.checkNotNull(webView);
                    String url = webView.getUrl().toString();
                    dataModel.setTargetUrl(url);
                    dataModel.setTitle(activity.pageTitle == null ? "" : activity.pageTitle);
                    dataModel.setDescription("");
                    dataObject.element = dataModel;
                }

                ShareDialog dialog = new ShareDialog(activity);
                // The consumer receives the same ObjectRef, so it sees the model chosen above;
                // errors from the events stream go to RxFunctions.ON_ERROR_MISSING.
                CoroutineUtilsKt.bindToLifecycle(dialog.events, activity)
                        .subscribe(new ShareResultConsumer(dialog, activity, dataObject),
                                RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION);
                dialog.show();
                // Ids are stored only when the model asks for a red packet and lists a non-empty
                // id string; a fallback model goes through the same test.
                if (dataObject.element.getReceiveRedPacket() && !StringUtils.isEmpty(dataObject.element.getRedPacketIds())) {
                    RedPacketStore.redPacketIds = dataObject.element.getRedPacketIds();
                }
            }
        }
    }

    public BridgeTask(CartBridge bridge, String address) {
        kind = 0;
        this.target = bridge;
        this.argument = address;
    }

    public BridgeTask(CartBridge bridge, GroupBuy info) {
        kind = 1;
        this.target = bridge;
        this.argument = info;
    }

    public BridgeTask(CommonBridge bridge, PreviewFile data) {
        kind = 2;
        this.target = bridge;
        this.argument = data;
    }

    public BridgeTask(CommonBridge bridge, QuestionInfo args) {
        kind = 3;
        this.target = bridge;
        this.argument = args;
    }

    public BridgeTask(WebActivity activity, String string) {
        kind = 4;
        this.target = activity;
        this.argument = string;
    }
}
