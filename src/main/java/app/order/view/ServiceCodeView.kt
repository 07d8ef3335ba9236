/*
 * Shows an order's service code as text and as a QR code bitmap, styled by whether the code has
 * been used. An unused code gets an orange status, a black QR code and no used stamp. A used code
 * gets a dark status, a grey QR code and the stamp shown.
 */
package app.order.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.QrCodeEncoder
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import app.display.DisplayUtils

class ServiceCodeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_service_code, this, true)
	}

	fun bindInfo(info: IServiceOrderInfo) {
		findViewById<TextView>(R.id.tv_service_code).text = info.code.code
		// Both branches set the status text, its colour, the stamp visibility and the QR image, so
		// rebinding after the state changes leaves nothing from the earlier state.
		if (!info.code.is_use) {
			findViewById<TextView>(R.id.tv_code_status).text = "待使用"
			findViewById<TextView>(R.id.tv_code_status).setTextColor(Color.parseColor("#EE761C"))
			findViewById<AppCompatImageView>(R.id.iv_qr_code_used).visibility = View.GONE
			val encoder = QrCodeEncoder()
			// Both branches encode the same code text at 83 dp square, converted to pixels, with
			// the same settings; only the colour differs.
			val bitmap = encoder.encodeQrCode(
				info.code.code,
				DisplayUtils.dpToPx(getContext(), 83f),
				DisplayUtils.dpToPx(getContext(), 83f),
				"UTF-8",
				"H",
				"0",
				Color.BLACK
			)
			findViewById<AppCompatImageView>(R.id.iv_service_qr_code).setImageBitmap(bitmap)
		} else if (info.code.is_use) {
			findViewById<TextView>(R.id.tv_code_status).text = "已使用"
			findViewById<TextView>(R.id.tv_code_status).setTextColor(Color.parseColor("#333333"))
			findViewById<AppCompatImageView>(R.id.iv_qr_code_used).visibility = View.VISIBLE
			val encoder = QrCodeEncoder()
			val bitmap = encoder.encodeQrCode(
				info.code.code,
				DisplayUtils.dpToPx(getContext(), 83f),
				DisplayUtils.dpToPx(getContext(), 83f),
				"UTF-8",
				"H",
				"0",
				Color.parseColor("#B5B5B5")
			)
			findViewById<AppCompatImageView>(R.id.iv_service_qr_code).setImageBitmap(bitmap)
		}
	}
}
