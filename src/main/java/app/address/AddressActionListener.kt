/*
 * Handles the two action buttons of an AddressSelectView, with the behaviour fixed by the mode
 * given at construction. DEFAULT_MODE hides the keyboard and emits the view's selectAddressEvent.
 * Any other mode validates the form and then emits either an update event or an add event. The
 * listener keeps no state of its own: it reads selectedPoiItem, editingAddress and the form fields
 * from the owner at click time. The owner's lateinit activity must be set before a default-mode
 * click, or reading it throws.
 */
package app.address

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import toast.ToastUtils
import validation.PhoneNumberValidator

class AddressActionListener(
    val owner: AddressSelectView,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the exact value DEFAULT_MODE takes the keyboard path; every other int, such as the
        // 0x01 the view passes for its OK button, submits the form.
        when (mode) {
            DEFAULT_MODE -> addressDetailDefaultActionClicked()

            else -> addressDetailOkActionClicked()
        }
    }

    /**
     * 隐藏软键盘并发出选择地址事件
     */
    private fun addressDetailDefaultActionClicked() {
        val activity = owner.activity
        val currentFocus = activity.currentFocus
        // With no focused view there is no window token to pass, so the keyboard step is skipped
        // but the event is still emitted.
        if (currentFocus != null) {
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        owner.selectAddressEvent.emit(Unit)
    }

    /**
     * 地址详情完成按钮点击后的数据提交逻辑
     */
    private fun addressDetailOkActionClicked() {
        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one message per click and no event is emitted unless every check passes.
        val poiItem = owner.selectedPoiItem
        if (poiItem == null) {
            ToastUtils.show(owner.context, "请选择收货地址")
            return
        }
        val detailTv: EditText = owner.findViewById(R.id.address_detail)
        val detailText = detailTv.editableText.toString()
        // isBlank rejects empty input and whitespace-only input alike.
        if (detailText.isBlank()) {
            ToastUtils.show(owner.context, "请填写详细地址")
            return
        }
        val usernameTv: EditText = owner.findViewById(R.id.username)
        val usernameText = usernameTv.editableText.toString()
        if (usernameText.isBlank()) {
            ToastUtils.show(owner.context, "请填写收货人姓名")
            return
        }
        val mobileTv: EditText = owner.findViewById(R.id.mobile)
        val mobileText = mobileTv.editableText.toString()
        if (mobileText.isBlank()) {
            ToastUtils.show(owner.context, "请填写收货人手机号")
            return
        }
        // The format check runs only after the blank check, so an empty number gets the
        // missing-field message rather than the format message.
        if (!PhoneNumberValidator.phonePattern.matcher(mobileText).matches()) {
            ToastUtils.show(owner.context, "手机号码格式错误")
            return
        }
        val tagDefaultText = owner.findViewById<TextView>(R.id.address_tag_default)
        // The default flag comes from the tag view's selected state rather than from any stored
        // field.
        val isDefault = tagDefaultText.isSelected


        // A non-null editingAddress means an existing address is being edited, so the new Address
        // is paired with it and listeners receive both.
        val orgAddress = owner.editingAddress
        val targetAddress = Address().apply {
            province = poiItem.provinceName
            city = poiItem.cityName
            area = poiItem.adName
            snippet = poiItem.snippet
            title = poiItem.title  //地址
            detail = detailText //楼号楼号门牌等信息
            username = usernameText //收货人姓名
            mobile = mobileText
            val sexRb = owner.findViewById<MaterialRadioButton>(R.id.gender_male)
            // Gender is 1 when the male button is checked and 2 otherwise, so a group with nothing
            // checked also yields 2.
            gender = if (sexRb.isChecked) 1 else 2
            is_default = if (isDefault) 1 else 0
            latitude = poiItem.latLonPoint.latitude
            longitude = poiItem.latLonPoint.longitude
        }
        if (orgAddress != null) {
            // The first element of the pair is the newly built address and the second is the
            // original, as in (targetAddress, orgAddress).
            owner.updateAddressEvent.emit(targetAddress to orgAddress)
        } else {
            owner.addAddressEvent.emit(targetAddress)
        }
    }

    companion object {
        /**
         * AddressSelectView passes this for its select-address container.
         */
        const val DEFAULT_MODE = 0x00
    }
}
