/*
 * Shows an order's signature image: bindSignature hands the sign value to Glide, which loads it
 * into the image view asynchronously.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo

class SignatureView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	init {
		LayoutInflater.from(context).inflate(R.layout.layout_order_signature, this, true)
	}

	fun bindSignature(info: IServiceOrderInfo) {
		// Glide.with(context) ties the request to the lifecycle of that context, and a later call
		// for the same image view replaces the earlier request.
		Glide.with(context)
			.load(info.sign)
			.into(findViewById<AppCompatImageView>(R.id.iv_signature))
	}

}
