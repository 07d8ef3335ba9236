/*
 * Handles the share-code response for PromotionCodeActivity. On success it stores the share data
 * on the activity, renders the share URL as a QR code, shows the invite code and attaches a copy
 * listener; on failure it shows the error and prints the stack trace.
 */
package app.promotion

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import app.display.DisplayUtils
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.ActionClickListener
import app.util.QrCodeEncoder
import com.cyrivia.client.R
import com.cyrivia.client.promotion.NShareCode
import com.cyrivia.client.promotion.PromotionCodeActivity

class PromotionCodeCallback(activity: PromotionCodeActivity) :
    LoadingObserver<NShareCode>(activity, true) {
    private val activity = activity

    override fun onError(err: Throwable) {
        super.onError(err)
        ApiManager.showError(err)
        err.printStackTrace()
    }

    override fun onSuccess(result: NShareCode) {
        loadingDialog?.dismissLater()
        // A response whose data is null throws a NullPointerException here, before any view is
        // touched.
        val shareData = result.data!!
        activity.shareData = shareData
        //二维码
        val bitmap: Bitmap? = QrCodeEncoder().encodeQrCode(
            shareData.shareUrl,
            DisplayUtils.dpToPx(activity, 47f), DisplayUtils.dpToPx(activity, 47f),
            "UTF-8", "H",
            "0", Color.BLACK
        )
        val ivQrCode: ImageView = activity.findViewById(R.id.iv_qr_code)
        // A null bitmap from the encoder clears the image view.
        ivQrCode.setImageBitmap(bitmap)

        val shareCode: TextView = activity.findViewById(R.id.promotion_code)
        // The label reads "invite code:" followed by the code.
        shareCode.text = "邀请码：${shareData.shareCode}"
        val copyBtn: TextView = activity.findViewById(R.id.promotion_copy)
        copyBtn.setOnClickListener(ActionClickListener(shareData, activity))

    }

}
