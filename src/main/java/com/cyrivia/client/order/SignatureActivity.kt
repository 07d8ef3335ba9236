/*
 * Reuses the order popup layout as a signing board. onCreate hides every popup view except the
 * close button and the two text buttons, relabels the text buttons, and wires all three to
 * SignatureClickListener. The number each listener is built with tells it which button was tapped:
 * 0 for close, 1 for the clear text, 2 for the confirm text.
 */
package com.cyrivia.client.order

import android.os.Bundle
import android.view.View
import app.binding.OrderPopupBinding
import app.order.ui.SignatureClickListener
import com.cyrivia.base.BaseActivity

/**
 * The signing board of a service order (opened from its details screen): the user signs in the
 * blank area; "确定" returns the signature as PNG bytes in the "bitmap" extra, "清除" wipes the
 * board, the close button goes back.
 */
class SignatureActivity : BaseActivity() {

    lateinit var binding: OrderPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleView.visibility = View.GONE
        binding.diagnosisView.visibility = View.GONE
        binding.viewLine.visibility = View.GONE
        binding.itemLayout.visibility = View.GONE
        binding.typeText.visibility = View.GONE
        binding.statusText.visibility = View.GONE
        binding.clickArea.visibility = View.GONE
        // tvVersion carries the signing prompt here.
        binding.tvVersion.text = "请在空白处签名"
        binding.tvContent.text = "清除"
        binding.tvUpdate.text = "确定"
        binding.ivClose.setOnClickListener(SignatureClickListener(this, 0))
        binding.tvContent.setOnClickListener(SignatureClickListener(this, 1))
        binding.tvUpdate.setOnClickListener(SignatureClickListener(this, 2))
    }

    companion object {
        const val REQUEST_CODE = 0x104
    }
}
