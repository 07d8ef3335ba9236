/*
 * Lets the user rate and comment on an order: one entry for the store that sold or installs it,
 * then one entry per item, each with a rating bar, a comment field and a grid of at most nine
 * pictures. onCreate reads the order from the intent and fills appraises, which a vertical
 * RecyclerView shows through AppraiseAdapter; each row nests its own PictureAdapter grid over that
 * entry's pictures list. Rows write ratings and comments straight into the OrderAppraise they
 * show, so appraises is the state they all share. Picked pictures come back in onActivityResult,
 * which needs selectedIndex to name the requesting row first.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.order.ui.PictureClickListener
import app.order.ui.RatingBarChangeListener
import app.ui.InflatingBindableViewHolder
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.handler.MenuItemClickListener
import app.display.DisplayUtils
import toast.ToastUtils

import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IOrder
import com.cyrivia.client.order.orderApi.OrderAppraise
import com.luck.picture.lib.PictureSelector

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlinx.android.synthetic.main.activity_order_appraise.*
import kotlinx.android.synthetic.main.item_order_appraise.view.*
import kotlinx.android.synthetic.main.item_order_appraise_image.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderAppraiseActivity : BaseActivity() {

    private companion object{
        /**
         * Starting row for selectedIndex; row 0 is always the store entry.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Filled from the order's id in onCreate.
     */
    var orderId = ""

    /**
     * Only results with this code are handled here; all others go to super.
     */
    val pictureRequestCode = 1

    /**
     * Index 0 holds the store entry, followed by one entry per item in the order's goods order;
     * row positions and PictureAdapter.position index into it.
     */
    @JvmField
    val appraises = arrayListOf<OrderAppraise>()

    /** Every entry's pictures, gathered on submit for the upload. */
    @JvmField
    val pictures = arrayListOf<String>()

    lateinit var adapter: AppraiseAdapter
    /**
     * Row whose entry receives the pictures returned by the selector; it must be set before the
     * result arrives.
     */
    var selectedIndex = DEFAULT_POSITION

    val labels = arrayListOf<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == pictureRequestCode){
            // -1 is Activity.RESULT_OK, so a cancelled pick leaves every entry unchanged.
            if (resultCode != -1) return
            val selectedList = PictureSelector.obtainMultipleResult(data)
            if (selectedList.isEmpty()) return
            for (selectedMedia in selectedList){
                // Appends the cropped file path of each pick; nothing caps the count here, and the
                // grid shows at most maxCount tiles.
                appraises[selectedIndex].pictures.add(selectedMedia.cutPath)
            }
            // Rebinding every row makes each bind build a fresh PictureAdapter over the grown
            // list.
            adapter.notifyDataSetChanged()
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_appraise)

        toolbar.setNavigationOnClickListener(AddressClickListener(this))
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))

        // Without an "order" extra the screen shows a toast, finishes and returns, so nothing
        // below runs.
        val order = intent.getParcelableExtra<IOrder>("order") ?: run {
            ToastUtils.show(this, "参数异常")
            finish()
            return
        }

        orderId = order.id
        val shopAppraise = OrderAppraise()

        (order.run {
            // Types "1" and "3" rate business, whose id is turned into a String; any other type
            // rates receive_business and shows its install time. Both branches end in goods, so
            // run yields the goods list and forEach appends one entry per item after the store
            // entry.
            when(type){
                "1", "3" -> { //商家
                    shopAppraise.apply {

                        this.type = "business_id"
                        this.id = business.id.toString()

                        this.title = "您对商家满意吗？"
                        this.shopName = business.name
                        this.shopImg = business.img
                        this.shopRemark = ""
                    }

                    appraises.add(shopAppraise)
                    goods
                }
                else -> {
                    shopAppraise.apply {
                        this.type = "repair_business_id"
                        this.id = receive_business.id

                        this.title = "您对安装服务店满意吗？"
                        this.shopName = receive_business.shop_name
                        this.shopImg = receive_business.img
                        // install_time is taken as seconds and scaled to milliseconds; for example
                        // 90 becomes 90000, and the 1000L makes the product a Long.
                        val date = Date(receive_business.install_time * 1000L)
                        val format = SimpleDateFormat("MM月dd日  HH:mm:ss", Locale.getDefault())
                        this.shopRemark = format.format(date)
                    }

                    appraises.add(shopAppraise)
                    goods
                }
            }
        }.forEach {
            val goodAppraise = OrderAppraise()

            goodAppraise.apply {
                this.type = "goods_id"
                this.id = it.goods_id

                this.title = "您对产品满意吗？"
                this.shopName = it.goods_name
                this.shopImg = it.goods_sku_img
                this.shopRemark = ""
            }

            appraises.add(goodAppraise)
        })


        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = AppraiseAdapter(appraises)
        recycler_view.adapter = adapter
    }

    /**
     * items is the same list object as appraises, so changes made to appraises show up after a
     * notify call.
     */
    inner class AppraiseAdapter(val items: List<OrderAppraise>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return AppraiseViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as AppraiseViewHolder).bind(items[position], position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    inner class AppraiseViewHolder(group: ViewGroup) : InflatingBindableViewHolder<OrderAppraise>(group, R.layout.item_order_appraise){

        private var textWatcher: TextWatcher? = null

        override fun bind(model: OrderAppraise, position: Int) {

            // Each bind builds a new three-column grid; with nested scrolling off, the outer list
            // does the scrolling.
            itemView.recycler_view.layoutManager = GridLayoutManager(this@OrderAppraiseActivity, 3)
            itemView.recycler_view.isNestedScrollingEnabled = false
            itemView.recycler_view.setHasFixedSize(true)
            itemView.recycler_view.isFocusable = false
            // Nine is the picture limit per entry, and position is the row index, telling the
            // tiles which entry they edit.
            itemView.recycler_view.adapter = PictureAdapter(9, model.pictures, position)
            itemView.tv_title.text = model.title

            Glide.with(this@OrderAppraiseActivity)
                .load(model.shopImg)
                .apply(RequestOptions().transform(RoundedCorners(DisplayUtils.dpToPx(5f))))
                .into(itemView.iv_shop_img)

            itemView.tv_shop_name.text = model.shopName
            // The anonymity toggle gets the entry and this holder, so it can change the model and
            // the row together.
            itemView.tv_anonymity.setOnClickListener(MultiClickListener(this@OrderAppraiseActivity, model, this))

            itemView.rating_bar.onRatingBarChangeListener = RatingBarChangeListener(this, model)
            // The previous watcher is removed before the field shows this entry's comment, so a
            // recycled row's field writes only into the entry it currently shows.
            textWatcher?.let { itemView.et_appraise.removeTextChangedListener(it) }
            itemView.et_appraise.setText(model.appraise)
            // The new watcher is added only after setText, so filling the field with the stored
            // comment does not fire a write.
            val watcher = AppraiseTextWatcher(model)
            textWatcher = watcher
            itemView.et_appraise.addTextChangedListener(watcher)
        }

        private inner class AppraiseTextWatcher(private val appraise: OrderAppraise) : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change stores the trimmed text; for example "  good " is kept as "good".
                appraise.appraise = s.toString().trim()
            }

        }

    }

    /**
     * position is the row index of the owning entry; inside onBindViewHolder the tile index of the
     * same name hides it.
     */
    inner class PictureAdapter(val maxCount: Int, val pictures: MutableList<String>, val position: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PictureViewHolder(maxCount, this, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PictureViewHolder).run {
                // The tile at index pictures.size is the add tile and gets an empty model; with no
                // pictures, tile 0 is that tile.
                if (pictures.size == 0 || pictures.size == position){
                    bind("", position)
                }else{
                    bind(pictures[position], position)
                }
            }
        }

        override fun getItemCount(): Int {
            // Adds one add tile while under the limit: 0 pictures give 1 tile, 4 give 5, and 9 or
            // more give 9 with no add tile.
            return if (pictures.size < maxCount) pictures.size + 1 else maxCount
        }

    }

    inner class PictureViewHolder(val maxCount: Int, val parentAdapter: PictureAdapter, parent: ViewGroup) : InflatingBindableViewHolder<String>(parent, R.layout.item_order_appraise_image){

        override fun bind(model: String, position: Int) {

            // Compared against the live list size, so only the tile right after the last picture
            // shows the add icon and hides the delete button.
            if (position != parentAdapter.pictures.size){
                Glide.with(this@OrderAppraiseActivity)
                    .load(model)
                    .apply(RequestOptions().transform(RoundedCorners(DisplayUtils.dpToPx(5f))))
                    .into(itemView.iv_appraise_picture)

                itemView.iv_delete_appraise_picture.visibility = View.VISIBLE
            }else{
                Glide.with(this@OrderAppraiseActivity)
                    .load(R.drawable.ic_add_picture)
                    .into(itemView.iv_appraise_picture)

                itemView.iv_delete_appraise_picture.visibility = View.GONE
            }

            // Both listeners get the tile index and this holder; the tile listener and the delete
            // listener are built with different argument orders.
            itemView.iv_appraise_picture.setOnClickListener(
                PictureClickListener(position, this, this@OrderAppraiseActivity)
            )

            itemView.iv_delete_appraise_picture.setOnClickListener(
                PictureClickListener(this@OrderAppraiseActivity, position, this)
            )
        }
    }
}
