/*
 * Packs many small callbacks into one class. Each constructor records a kind code and one target
 * object, and every interface method except bindCameraProvider switches on kind, casts target to
 * the type that kind was built with, and runs that case. Every switch ends in a default branch
 * that casts target to yet another type, so a constructor must be paired with the method that
 * handles its kind. For example, handleResult on a kind-20 instance would try to cast an
 * OrderAppraiseActivity to SettingsActivity and throw. The cases cover screen updates from profile
 * and payment results, load-more paging, object-storage uploads reported to a ResultSink,
 * completer hand-off for camera futures, and toolbar menu actions.
 */
package app.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.R;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.account.IdentityInfo;
import com.cyrivia.client.account.SignInWithPhoneNumberActivity;
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity;
import com.cyrivia.client.comment.NGoodsCommentReply;
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity;
import com.cyrivia.client.engineer.EngineerAnswerActivity;
import com.cyrivia.client.engineer.EngineerAskActivity;
import com.cyrivia.client.engineer.QuestionTagActivity;
import com.cyrivia.client.engineer.richeditor.RichEditor;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.order.OrderAppraiseActivity;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.order.PayResultActivity;
import com.cyrivia.client.order.orderApi.OrderAppraise;
import com.cyrivia.client.promotion.PromotionCodeActivity;
import com.cyrivia.client.settings.SettingsActivity;
import com.cyrivia.client.widget.CountedImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.order.ui.AppraiseSubmitCallback;
import impl.DeferrableSurface;
import camera.RepositoryState;
import chaining.Propagation;
import app.comment.GoodsCommentBus;
import app.comment.GoodsCommentPresenter;
import app.comment.GroupCommentRepliesPageCallback;
import concurrent.CancellationToken;
import callback.Consumer;
import kotlin.Unit;
import mivara.CoroutineUtilsKt;
import share.ShareDialog;
import emitters.ResponseBodyHolder;
import com.alibaba.sdk.android.oss.ServiceException;
import ui.editaction.TextViewEditorActionEvent;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromIterable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableToListSingle;
import functions.RxFunctions;
import concurrent.CameraCaptureHost;
import kotlin.jvm.internal.Intrinsics;
import listener.ErrorConsumer;
import mapping.Subscriber;
import app.account.ui.AccountOrderPanel;
import app.account.ui.OperationMenu;
import app.account.ui.WalletPanel;
import app.util.MoneyFormatterKt;
import app.order.view.ActionButtonsView;
import app.order.view.BaseContainerView;
import app.oss.OssClientHolder;
import app.oss.OssPutCallbackBeta;
import app.payment.PaymentEvents;
import app.runtime.ActionRouter;
import app.runtime.ResultRouter;
import provider.CameraProviderFactory;
import io.reactivex.rxjava3.core.Flowable;
import reactive.ResultObserver;
import reactive.ResultSink;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import search.SearchPresenter;
import app.survey.BrowseLogPresenter;
import app.survey.MarkedSurveyLoadMoreCallback;
import io.reactivex.rxjava3.schedulers.Schedulers;
import toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class MenuItemClickListener implements CameraCaptureHost.CaptureCallback, Subscriber, ResultObserver, ErrorConsumer, Consumer, RichEditor.EditorListener, Toolbar.OnMenuItemClickListener {
    /**
     * Chooses the branch in each switching method. It is fixed by the constructor together with
     * target's runtime type.
     */
    public final int kind;
    /**
     * The single object each branch works on. Every branch casts it without checking, so its type
     * must match kind.
     */
    public final Object target;

    @Override // mapping.Subscriber
    public Object bindCameraProvider(Object obj) {
        Context context = (Context) this.target;
        OrderFetchFunction orderFetchFunction = (OrderFetchFunction) obj;
        CameraProviderHolder cameraProviderHolder = CameraProviderHolder.d;
        cameraProviderHolder.b = orderFetchFunction;
        cameraProviderHolder.c = CameraProviderFactory.getInstance(context);
        return cameraProviderHolder;
    }

    @Override // callback.Consumer
    public void handleResult(Object obj) {
        switch (this.kind) {
            case 8:
                // Any emission closes the sign-in screen, whatever its value.
                SignInWithPhoneNumberActivity signInWithPhoneNumberActivity = (SignInWithPhoneNumberActivity) this.target;
                Unit unit = (Unit) obj;
                int i = SignInWithPhoneNumberActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(signInWithPhoneNumberActivity, "this$0");
                signInWithPhoneNumberActivity.finish();
                return;
            case 9:
                GoodsCommentPresenter goodsCommentPresenter = (GoodsCommentPresenter) this.target;
                NGoodsCommentReply nGoodsCommentReply = (NGoodsCommentReply) obj;
                Intrinsics.checkNotNullParameter(goodsCommentPresenter, "this$0");
                // The reply object is not read. Only the presenter's goods id is published on the
                // comment bus.
                GoodsCommentBus goodsCommentBus = GoodsCommentBus.INSTANCE;
                goodsCommentBus.getUpdates().publish(goodsCommentPresenter.getGoodsId());
                return;
            case 14:
                QuestionTagActivity questionTagActivity = (QuestionTagActivity) this.target;
                TextViewEditorActionEvent textViewEditorActionEvent = (TextViewEditorActionEvent) obj;
                int i2 = QuestionTagActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(questionTagActivity, "this$0");
                // The editor's current text becomes the keyword, and page is reset to 1 before
                // loadTags runs, so a new keyword is loaded from the first page rather than the
                // page reached by the old one.
                questionTagActivity.keyword = textViewEditorActionEvent.getView().getText().toString();
                questionTagActivity.page = 1;
                questionTagActivity.loadTags();
                return;
            case 15:
                // Finishes on any Boolean, true or false. Cases 19 and 21 do the same for their
                // screens.
                GroupConfirmActivity groupConfirmActivity = (GroupConfirmActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i3 = GroupConfirmActivity.ZERO;
                Intrinsics.checkNotNullParameter(groupConfirmActivity, "this$0");
                groupConfirmActivity.finish();
                return;
            case 16:
                OperationMenu operationMenu = (OperationMenu) this.target;
                AccountProfile operationProfile = (AccountProfile) obj;
                int i4 = OperationMenu.initialIndex;
                Intrinsics.checkNotNullParameter(operationMenu, "this$0");
                ((GridLayout) operationMenu.getContainerView().findViewById(R.id.operation_container)).removeAllViews();
                Intrinsics.checkNotNullExpressionValue(operationProfile, "it");
                operationMenu.populateOperations(operationProfile);
                return;
            case 17:
                AccountOrderPanel accountOrderPanel = (AccountOrderPanel) this.target;
                AccountProfile orderProfile = (AccountProfile) obj;
                int i5 = AccountOrderPanel.initialIndex;
                Intrinsics.checkNotNullParameter(accountOrderPanel, "this$0");
                ((CountedImageView) accountOrderPanel.getContainerView().findViewById(R.id.order_to_pay)).setCount(orderProfile.getOrderToPay());
                ((CountedImageView) accountOrderPanel.getContainerView().findViewById(R.id.order_to_send)).setCount(orderProfile.getOrderToSend());
                ((CountedImageView) accountOrderPanel.getContainerView().findViewById(R.id.order_to_receive)).setCount(orderProfile.getOrderToReceive());
                ((CountedImageView) accountOrderPanel.getContainerView().findViewById(R.id.order_to_comment)).setCount(orderProfile.getOrderToComment());
                return;
            case 18:
                WalletPanel walletPanel = (WalletPanel) this.target;
                AccountProfile walletProfile = (AccountProfile) obj;
                int i6 = WalletPanel.initialIndex;
                Intrinsics.checkNotNullParameter(walletPanel, "this$0");
                ((TextView) walletPanel.getContainerView().findViewById(R.id.tv_balance_money)).setText(MoneyFormatterKt.formatMoney(walletProfile.getBalance()));
                ((TextView) walletPanel.getContainerView().findViewById(R.id.income_ready)).setText(MoneyFormatterKt.formatMoney(walletProfile.getIncomeReady()));
                ((TextView) walletPanel.getContainerView().findViewById(R.id.income_total)).setText(MoneyFormatterKt.formatMoney(walletProfile.getIncomeTotal()));
                ((TextView) walletPanel.getContainerView().findViewById(R.id.redbag_count)).setText(walletPanel.getContext().getString(2131755347, Integer.valueOf(walletProfile.getRedbagCount())));
                return;
            case 19:
                BuyItNowOrderConfirmActivity buyItNowOrderConfirmActivity = (BuyItNowOrderConfirmActivity) this.target;
                Boolean bool2 = (Boolean) obj;
                int i7 = BuyItNowOrderConfirmActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(buyItNowOrderConfirmActivity, "this$0");
                buyItNowOrderConfirmActivity.finish();
                return;
            case 21:
                OrderConfirmActivity orderConfirmActivity = (OrderConfirmActivity) this.target;
                Boolean bool3 = (Boolean) obj;
                int i8 = OrderConfirmActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(orderConfirmActivity, "this$0");
                orderConfirmActivity.finish();
                return;
            case 22:
                ActionButtonsView actionButtonsView = (ActionButtonsView) this.target;
                Boolean bool4 = (Boolean) obj;
                int i9 = ActionButtonsView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(actionButtonsView, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool4, "it");
                // Only true changes the button, giving it its color and making it clickable. False
                // leaves whatever state the button already had.
                if (bool4.booleanValue()) {
                    ((RoundedTextView) actionButtonsView.findViewById(R.id.tv_confirm_order)).setBackgroundColor(Color.parseColor("#EE761C"));
                    ((RoundedTextView) actionButtonsView.findViewById(R.id.tv_confirm_order)).setClickable(true);
                    return;
                }
                return;
            case 23:
                BaseContainerView baseContainerView = (BaseContainerView) this.target;
                AccountProfile accountProfile = (AccountProfile) obj;
                int i10 = BaseContainerView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(baseContainerView, "this$0");
                ((CountedImageView) baseContainerView.getContainerView().findViewById(R.id.service_order_pay_deposit)).setCount(accountProfile.getOrderToPay());
                ((CountedImageView) baseContainerView.getContainerView().findViewById(R.id.service_order_in_service)).setCount(accountProfile.getOrderToSend());
                ((CountedImageView) baseContainerView.getContainerView().findViewById(R.id.service_order_pay_balance)).setCount(accountProfile.getOrderToReceive());
                ((CountedImageView) baseContainerView.getContainerView().findViewById(R.id.service_order_appraise)).setCount(accountProfile.getOrderToComment());
                return;
            case 26:
                com.cyrivia.base.BaseActivity baseActivity = (com.cyrivia.base.BaseActivity) this.target;
                Boolean bool5 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(baseActivity, "$activity");
                Intrinsics.checkNotNullExpressionValue(bool5, "it");
                // True opens the pay-result screen. False shows a toast through the application
                // context, which throws if AppGlobals.context was never set.
                if (bool5.booleanValue()) {
                    baseActivity.startActivity(new Intent(baseActivity, PayResultActivity.class));
                } else {
                    Context context3 = AppGlobals.context;
                    if (context3 != null) {
                        ToastUtils.show(context3, "支付失败");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                }
                // Published after either branch, so payment-result subscribers receive false as
                // well as true.
                PaymentEvents paymentEvents = PaymentEvents.INSTANCE;
                paymentEvents.getPaymentResult().publish(bool5);
                return;
            case 28:
                SearchPresenter searchPresenter = (SearchPresenter) this.target;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(searchPresenter, "this$0");
                // The Long value is not read. The history-updates subject only receives Unit.
                searchPresenter.getHistoryUpdates().onNext(Unit.INSTANCE);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                AccountProfile accountProfile2 = (AccountProfile) obj;
                int i11 = SettingsActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                ImageView imageView = (ImageView) settingsActivity.findViewById(R.id.auth_status);
                IdentityInfo identityInfo = accountProfile2.getIdentityInfo();
                Integer sex = identityInfo != null ? identityInfo.getSex() : null;
                // Sex 1 and sex 2 each pick their own drawable, and a missing identity, a null sex
                // or any other value picks the third. For example, a profile with no identity info
                // gives sex null and therefore the third image.
                imageView.setImageResource((sex != null && sex.intValue() == 1) ? 2131165418 : (sex != null && sex.intValue() == 2) ? 2131165417 : 2131165516);
                // When a withdraw password is set, the label offers to change the payment
                // password; otherwise it offers to set one.
                if (accountProfile2.isSetWithdrawPwd()) {
                    ((TextView) settingsActivity.findViewById(R.id.tv_change_payment_password)).setText("修改支付密码");
                    return;
                } else {
                    ((TextView) settingsActivity.findViewById(R.id.tv_change_payment_password)).setText("设置支付密码");
                    return;
                }
        }
    }

    @Override // reactive.ResultObserver
    public void uploadFile(ResultSink completer) {
        // The outer catch passes any Throwable, checked ones included, back out unchanged through
        // rethrow, so this method needs no throws clause.
        try {
            switch (this.kind) {
                case 7:
                    Callable callable = (Callable) this.target;
                    // The callable runs on the calling thread. A ServiceException goes to the
                    // completer's onError, while any other exception escapes to the outer catch.
                    try {
                        ((ResponseBodyHolder.InnerResultPublisherCallback) completer).onSuccess(callable.call());
                        return;
                    } catch (ServiceException e) {
                        ((ResponseBodyHolder.InnerResultPublisherCallback) completer).onError(e);
                        return;
                    }
                case 24:
                    LocalMedia localMedia = (LocalMedia) this.target;
                    String path;
                    // Videos get an .mp4 key and everything else a .png key, both under the
                    // question/ prefix. The date part is built from the current time with a
                    // yyyy-MM-dd pattern plus a time suffix, with '/' and '_' passed as
                    // separators.
                    if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                        Date date = new Date();
                        StringBuilder builder = new StringBuilder();
                        DateFormatter.appendDate(date.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), "format.format(date)", builder, '/');
                        DateSuffixWriter.appendTime(date, builder, '_');
                        AccountManager accountManager = AccountManager.INSTANCE;
                        // When no profile is loaded, null is passed in place of the account id
                        // instead of failing here.
                        AccountProfile profile = AccountManager.profile;
                        path = ObjectKeyBuilder.build(builder, profile == null ? null : Long.valueOf(profile.getId()), ".mp4", "question/");
                    } else {
                        Date date = new Date();
                        StringBuilder builder = new StringBuilder();
                        DateFormatter.appendDate(date.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), "format.format(date)", builder, '/');
                        DateSuffixWriter.appendTime(date, builder, '_');
                        AccountManager accountManager = AccountManager.INSTANCE;
                        AccountProfile profile = AccountManager.profile;
                        path = ObjectKeyBuilder.build(builder, profile == null ? null : Long.valueOf(profile.getId()), ".png", "question/");
                    }
                    // Picks which local file to upload. A cut but uncompressed item uses the cut
                    // path, any compressed item uses the compressed path, and all others use the
                    // real path. For example, cut and compressed gives the compressed path, and
                    // neither flag gives the real path.
                    String cutPath = localMedia.isCut() && !localMedia.isCompressed() ? localMedia.getCutPath() : (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getRealPath();
                    PutObjectRequest putObjectRequest = new PutObjectRequest("sample-bucket", path, cutPath);
                    putObjectRequest.setProgressCallback(ResultRouter.PRINT_ACTION);
                    OSSClient oSSClient = OssClientHolder.client;
                    if (oSSClient != null) {
                        // putObject is the synchronous call, so the upload happens on this thread.
                        // The object key reaches onSuccess only when the response status is
                        // exactly 200.
                        if (oSSClient.putObject(putObjectRequest).getStatusCode() == 200) {
                            ((ResponseBodyHolder.InnerResultPublisherCallback) completer).onSuccess(path);
                            return;
                        }
                        return;
                    }
                    // When OssClientHolder has no client, this throws
                    // UninitializedPropertyAccessException, and the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("ossClient");
                    throw null;
                default:
                    // Uploads an image file under the driving_license/ prefix, with a .png key
                    // built the same way as the question keys.
                    File file = (File) this.target;
                    Intrinsics.checkNotNullParameter(file, "$imageFile");
                    Date imageDate = new Date();
                    StringBuilder imageBuilder = new StringBuilder();
                    DateFormatter.appendDate(imageDate.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), "format.format(date)", imageBuilder, '/');
                    DateSuffixWriter.appendTime(imageDate, imageBuilder, '_');
                    AccountManager imageAccountManager = AccountManager.INSTANCE;
                    AccountProfile imageProfile = AccountManager.profile;
                    String imagePath = ObjectKeyBuilder.build(imageBuilder, imageProfile == null ? null : Long.valueOf(imageProfile.getId()), ".png", "driving_license/");
                    PutObjectRequest putObjectRequest2 = new PutObjectRequest("sample-bucket", imagePath, file.getAbsolutePath());
                    putObjectRequest2.setProgressCallback(ActionRouter.APPRAISE_ERROR_ACTION);
                    // Requests CRC64 checking for this upload.
                    putObjectRequest2.setCRC64(OSSRequest.CRC64Config.YES);
                    OSSClient oSSClient2 = OssClientHolder.client;
                    if (oSSClient2 != null) {
                        // asyncPutObject returns at once. OssPutCallbackBeta receives the
                        // completer and the key, so the result is delivered from the client's
                        // callback rather than from this method.
                        oSSClient2.asyncPutObject(putObjectRequest2, new OssPutCallbackBeta(completer, imagePath));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ossClient");
                    throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // listener.ErrorConsumer
    public void onItem(RefreshLayout refreshLayout) {
        // Load-more handlers for a refresh layout. Each asks its presenter for the next page,
        // binds that request to the activity's lifecycle and subscribes a page callback. A
        // presenter that was never assigned throws UninitializedPropertyAccessException.
        switch (this.kind) {
            case 10:
                GroupGoodsCommentDetailActivity groupGoodsCommentDetailActivity = (GroupGoodsCommentDetailActivity) this.target;
                int i = GroupGoodsCommentDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(groupGoodsCommentDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                GoodsCommentPresenter goodsCommentPresenter = groupGoodsCommentDetailActivity.presenter;
                if (goodsCommentPresenter != null) {
                    CoroutineUtilsKt.bindToLifecycle(goodsCommentPresenter.loadNextReplies(), groupGoodsCommentDetailActivity).subscribe(new GroupCommentRepliesPageCallback(groupGoodsCommentDetailActivity));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            default:
                MarkedCustomSurveyActivity markedCustomSurveyActivity = (MarkedCustomSurveyActivity) this.target;
                int i2 = MarkedCustomSurveyActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(markedCustomSurveyActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                BrowseLogPresenter browseLogPresenter = markedCustomSurveyActivity.presenter;
                if (browseLogPresenter != null) {
                    CoroutineUtilsKt.bindToLifecycle(browseLogPresenter.loadNextPage("had_visit"), markedCustomSurveyActivity).subscribe(new MarkedSurveyLoadMoreCallback(markedCustomSurveyActivity));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
        }
    }

    @Override // concurrent.CameraCaptureHost.CaptureCallback
    public Object attach(CameraCaptureHost.CaptureCompleter completer) {
        // Stores the completer where its owner can complete it later and returns a label naming
        // the operation. Cases 1, 3 and 4 write under the owner's lock, so code holding that lock
        // sees the completer. Case 2 publishes it through the AtomicReference instead.
        switch (this.kind) {
            case 1:
                PendingCapture pendingCapture = (PendingCapture) this.target;
                synchronized (pendingCapture.lock) {
                    pendingCapture.completer = completer;
                }
                return "ProcessingImageReader-close";
            case 2:
                AtomicReference atomicReference = (AtomicReference) this.target;
                RecordingSession.RecordingOptions recordingOptions = RecordingSession.DEFAULT_OPTIONS;
                atomicReference.set(completer);
                return "startRecording";
            case 3:
                RepositoryState repositoryState = (RepositoryState) this.target;
                synchronized (repositoryState.lock) {
                    repositoryState.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            case 4:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                synchronized (deferrableSurface.lock) {
                    deferrableSurface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + deferrableSurface + ")";
            default:
                CancellationToken cancellationToken = (CancellationToken) this.target;
                // Passes the token and completer to Propagation.propagate with false and a direct
                // executor, so any work it registers runs inline on the thread that triggers it.
                Propagation.propagate(false, cancellationToken, Propagation.DEFAULT, completer, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
                return "nonCancellationPropagating[" + cancellationToken + "]";
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false for any item id the case does not own, leaving that click to other
        // handling, and returns true once it acts.
        switch (this.kind) {
            case 20:
                OrderAppraiseActivity orderAppraiseActivity = (OrderAppraiseActivity) this.target;
                int i = OrderAppraiseActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(orderAppraiseActivity, "this$0");
                if (menuItem.getItemId() != R.id.menu_submit) {
                    return false;
                }
                // The pictures list is cleared and then refilled from every appraise, so repeated
                // submit taps do not add the same pictures twice.
                orderAppraiseActivity.pictures.clear();
                for (OrderAppraise orderAppraise : orderAppraiseActivity.appraises) {
                    orderAppraiseActivity.pictures.addAll(orderAppraise.getPictures());
                }
                List list = orderAppraiseActivity.pictures;
                Intrinsics.checkNotNullParameter(list, "pictures");
                int bufferSize = Flowable.bufferSize();
                // Each picture is mapped by ItemMapper on the io scheduler and collected into one
                // list. AppraiseSubmitCallback receives that list on the main thread, with the
                // chain bound to the activity's lifecycle.
                Flowable map = new FlowableFromIterable<>(list).map(ItemMapper.INSTANCE);
                CoroutineUtilsKt.bindToLifecycle(new FlowableToListSingle<>(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), orderAppraiseActivity).subscribe(new AppraiseSubmitCallback(orderAppraiseActivity));
                return true;
            default:
                PromotionCodeActivity promotionCodeActivity = (PromotionCodeActivity) this.target;
                int i2 = PromotionCodeActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(promotionCodeActivity, "this$0");
                if (menuItem.getItemId() != R.id.menu_prompt) {
                    return false;
                }
                // If the promotion code never loaded, a toast is shown instead of the dialog, and
                // the click still counts as handled.
                if (promotionCodeActivity.promotionCode == null) {
                    ToastUtils.show(promotionCodeActivity, "推广码加载失败");
                } else {
                    ShareDialog loadingDialog = new ShareDialog(promotionCodeActivity);
                    // The dialog's result is subscribed before show(), so CallbackHandler is
                    // already attached when the dialog appears.
                    CoroutineUtilsKt.bindToLifecycle(loadingDialog.result, promotionCodeActivity).subscribe(new CallbackHandler(loadingDialog, promotionCodeActivity), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION);
                    loadingDialog.show();
                }
                return true;
        }
    }

    /**
     * Used with bindCameraProvider, which casts target to Context without looking at kind.
     */
    public MenuItemClickListener(Context context) {
        this.kind = 6;
        this.target = context;
    }

    public MenuItemClickListener(com.cyrivia.base.BaseActivity activity) {
        this.kind = 26;
        this.target = activity;
    }

    public MenuItemClickListener(SignInWithPhoneNumberActivity activity) {
        this.kind = 8;
        this.target = activity;
    }

    public MenuItemClickListener(GroupGoodsCommentDetailActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    /**
     * Kind 11 reaches the default branch of onItem, which asks for the next page with the argument
     * "had_visit".
     */
    public MenuItemClickListener(MarkedCustomSurveyActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public MenuItemClickListener(EngineerAnswerActivity activity) {
        this.kind = 12;
        this.target = activity;
    }

    public MenuItemClickListener(EngineerAskActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    public MenuItemClickListener(QuestionTagActivity activity) {
        this.kind = 14;
        this.target = activity;
    }

    public MenuItemClickListener(GroupConfirmActivity activity) {
        this.kind = 15;
        this.target = activity;
    }

    public MenuItemClickListener(BuyItNowOrderConfirmActivity activity) {
        this.kind = 19;
        this.target = activity;
    }

    public MenuItemClickListener(OrderAppraiseActivity activity) {
        this.kind = 20;
        this.target = activity;
    }

    public MenuItemClickListener(OrderConfirmActivity activity) {
        this.kind = 21;
        this.target = activity;
    }

    /**
     * Kind 27 reaches the default branch of onMenuItemClick.
     */
    public MenuItemClickListener(PromotionCodeActivity activity) {
        this.kind = 27;
        this.target = activity;
    }

    /**
     * Kind 29 reaches the default branch of handleResult.
     */
    public MenuItemClickListener(SettingsActivity activity) {
        this.kind = 29;
        this.target = activity;
    }

    /**
     * Kind 24 is the uploadFile case that keys the file by its media type.
     */
    public MenuItemClickListener(LocalMedia media) {
        this.kind = 24;
        this.target = media;
    }

    public MenuItemClickListener(ActionButtonsView view) {
        this.kind = 22;
        this.target = view;
    }

    public MenuItemClickListener(BaseContainerView view) {
        this.kind = 23;
        this.target = view;
    }

    /**
     * Kind 5 has no case of its own in attach and reaches its default branch, which needs a
     * CancellationToken target.
     */
    public MenuItemClickListener(CancellationToken token) {
        this.kind = 5;
        this.target = token;
    }

    public MenuItemClickListener(GoodsCommentPresenter presenter) {
        this.kind = 9;
        this.target = presenter;
    }

    /**
     * Kind 25 reaches the default branch of uploadFile, the asynchronous upload of this file.
     */
    public MenuItemClickListener(File file) {
        this.kind = 25;
        this.target = file;
    }

    /**
     * Kind 7 is the uploadFile case that runs the callable and reports its value.
     */
    public MenuItemClickListener(Callable callable) {
        this.kind = 7;
        this.target = callable;
    }

    /**
     * Kind 2 is the attach case that stores the completer in this reference.
     */
    public MenuItemClickListener(AtomicReference reference) {
        this.kind = 2;
        this.target = reference;
    }

    public MenuItemClickListener(SearchPresenter presenter) {
        this.kind = 28;
        this.target = presenter;
    }

    public MenuItemClickListener(DeferrableSurface surface) {
        this.kind = 4;
        this.target = surface;
    }

    public MenuItemClickListener(OperationMenu menu) {
        this.kind = 16;
        this.target = menu;
    }

    public MenuItemClickListener(AccountOrderPanel panel) {
        this.kind = 17;
        this.target = panel;
    }

    public MenuItemClickListener(WalletPanel panel) {
        this.kind = 18;
        this.target = panel;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
