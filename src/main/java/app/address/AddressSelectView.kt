/*
 * Provides a card for picking and submitting an address. On creation it inflates its layout,
 * connects its buttons to AddressActionListener and ToggleSelectListener, and exposes events that
 * other code subscribes to. Until setPoiItem is called, the card shows the select container.
 * setPoiItem stores the chosen item, swaps that container for the address details and fills them
 * in. The submit path later reads selectedPoiItem, editingAddress and the form fields back from
 * this view.
 */
package app.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import app.display.DisplayUtils
import app.event.ObserverList
import app.listener.ClickActionListener

/**
 * 选择地址视图
 */
class AddressSelectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    //容器视图
    val containerView = this
    //所属界面
    lateinit var activity: BaseActivity
    //用户选择的地址信息
    @JvmField
    var selectedPoiItem: PoiItem? = null
    //选择地址事件监听器
    val selectAddressEvent = ObserverList<Unit>()
    //更换地址事件监听器
    val changeAddressEvent = ObserverList<PoiItem>()
    //添加地址监听器
    val addAddressEvent = ObserverList<Address>()
    //更新地址监听器
    val updateAddressEvent = ObserverList<Pair<Address, Address>>()
    //正在编辑的地址信息
    @JvmField
    var editingAddress: Address? = null

    init {
        // Inflating with attachToRoot set to true adds the layout's children directly to this
        // LinearLayout, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.address_select_view, this, true)
        setBackgroundResource(R.drawable.color_white_border_8)
        orientation = VERTICAL
        // The 12dp padding is converted to pixels for the screen density, so at density 3 it
        // becomes 36px on every side.
        val padding = DisplayUtils.dpToPx(context, 12f)
        setPadding(padding, padding, padding, padding)
        val selectContainer: FrameLayout = findViewById(R.id.select_address_container)
        //选择地址
        selectContainer.setOnClickListener(AddressActionListener(this, AddressActionListener.DEFAULT_MODE))
        //设为默认地址
        val addressTagDefault: TextView = findViewById(R.id.address_tag_default)

        addressTagDefault.setOnClickListener(
            ToggleSelectListener.instance)
        //提交地址
        val ok: RoundedTextView = findViewById(R.id.address_ok)
        // Any mode other than DEFAULT_MODE makes the listener validate and submit the form.
        ok.setOnClickListener(AddressActionListener(this, 0x01))
    }


    /**
     * Calling this again with another item replaces the selection and rebinds the change-address
     * click to the new item.
     */
    fun setPoiItem(poiItem: PoiItem) {
        this.selectedPoiItem = poiItem
        val selectContainer: FrameLayout = findViewById(R.id.select_address_container)
        selectContainer.visibility = View.GONE
        val addressContainer: RelativeLayout = findViewById(R.id.address_container)
        addressContainer.visibility = View.VISIBLE
        val titleTv: TextView = findViewById(R.id.title)
        titleTv.text = poiItem.title
        val descTv: TextView = findViewById(R.id.desc)
        // The four name parts are joined with no separator between them.
        val address =
            poiItem.provinceName + poiItem.cityName + poiItem.adName + poiItem.snippet


        descTv.text = address
        //重新选择地址监听
        val changeAddressTv: TextView = findViewById(R.id.change_address)
        changeAddressTv.setOnClickListener( ClickActionListener(this, poiItem))
    }
}
