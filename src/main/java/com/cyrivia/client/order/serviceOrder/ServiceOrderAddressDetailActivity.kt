package com.cyrivia.client.order.serviceOrder

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.address.AddressClickListener
import app.network.ApiManager
import app.order.view.AddressUpdateCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/**
 * Edits the visit address of a service order (extra "address"): contact name, mobile and
 * detail. Saving updates the address and returns it as "address".
 */
class ServiceOrderAddressDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_address)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
        val address = intent.getParcelableExtra<Address>("address") ?: Address()
        val etName = findViewById<EditText>(R.id.et_name)
        val etMobile = findViewById<EditText>(R.id.et_mobile)
        val etAddress = findViewById<EditText>(R.id.et_address)
        findViewById<TextView>(R.id.tv_address).text =
            address.province + " " + address.city + " " + address.area + " " + address.snippet
        etName.setText(address.username)
        etMobile.setText(address.mobile)
        etAddress.setText(address.detail)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val changed = HashMap<String, Any>()
            if (etName.text.toString() != address.username) changed["username"] = etName.text.toString()
            if (etMobile.text.toString() != address.mobile) changed["mobile"] = etMobile.text.toString()
            if (etAddress.text.toString() != address.detail) changed["detail"] = etAddress.text.toString()
            if (changed.isEmpty()) {
                ToastUtils.show(this, "地址未修改")
                return@setOnClickListener
            }
            address.username = etName.text.toString()
            address.mobile = etMobile.text.toString()
            address.detail = etAddress.text.toString()
            ApiManager.addressApi.updateAddress(address.id, changed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(AddressUpdateCallback(this, address))
        }
    }
}
