/*
 * Bottom-sheet dialog that lets the user pick one value per spec of a goods item and shows the
 * matching SKU's image, price and name, with an optional quantity row. onCreate picks a starting
 * in-stock SKU and seeds every spec's selectName from that SKU's comma-separated name. It also
 * records the value lists of all in-stock SKUs and builds a two-level list: SpecAdapter rows per
 * spec, each holding a SpecDetailAdapter of values. refreshSkuSelection recomputes which values
 * are selectable and, once every spec has a value, resolves the SKU by name. Buttons get
 * OptionClickListener instances with integer codes, and listener holds the SkuSelectListener set
 * by callers.
 */
package app.listener2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexDirection
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.MultiClickListener
import text.StringUtils
import app.ui.BindableViewHolder
import app.display.DisplayUtils
import com.google.android.flexbox.JustifyContent
import app.widget.SpanItem
import app.widget.SpannableBuilder
import com.google.android.flexbox.FlexWrap
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.common.base.Splitter
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.goods.Spec
import com.cyrivia.client.goods.SpecDetails
import java.util.Locale
import java.util.Objects

/**
 *  商品规格选择弹窗：按规格选择SKU，并可设置购买数量
 */
class SkuPickerDialog @JvmOverloads constructor(context: Context, @JvmField val goods: Goods, val initialSkuId: Long = -1, showQuantity: Boolean = true) :
    Dialog(context) {
    /**
     * Inflated in onCreate; anything touching the views must run after that.
     */
    lateinit var binding: SkuPickerBinding
    /**
     * Starts at the goods' minimum. onCreate disables the decrease button unless quantity is above
     * that minimum, so the button starts disabled.
     */
    @JvmField var quantity = goods.minimumQuantity
    /**
     * Must be assigned before refreshSkuSelection runs, because that method calls
     * notifyDataSetChanged on it.
     */
    lateinit var specAdapter: SpecAdapter
    /**
     * Each entry is one in-stock SKU name split on commas, so "Red,M" becomes [Red, M].
     * Out-of-stock SKUs are left out, so their values never make another value selectable.
     */
    val skuSpecCombos = mutableListOf<List<String>>()
    /**
     * Set in onCreate to the starting SKU, then replaced by refreshSkuSelection when the chosen
     * values match a SKU name. It stays unset when no in-stock SKU exists.
     */
    lateinit var selectedSku: Sku

    @JvmField var listener: SkuSelectListener? = null

    /**
     * When false, onCreate hides the quantity row.
     */
    val quantityEnabled: Boolean = showQuantity

    fun setListener(listener: SkuSelectListener) {
        this.listener = listener
    }

    /** Same as [refreshSkuSelection]; MultiClickListener calls it after a spec value is tapped. */
    fun refresh() = refreshSkuSelection()

    /**
     * Recomputes which spec values can be chosen. When every spec has a value, it finds the SKU
     * whose name equals those values joined by commas in specList order, then redraws the image,
     * price and name.
     */
    fun refreshSkuSelection() {
        var allSelected = true
        // 规格项只有在与其他已选规格组成有货SKU时才可选
        for ((i, spec) in goods.specList.withIndex()) {
            // list collects the in-stock combinations that fit the current choices in all other
            // specs; otherSelectedSpecList holds those choices, with blank ones skipped.
            val list = mutableListOf<List<String>>()
            val otherSelectedSpecList = mutableListOf<String>()
            for ((ii, other) in goods.specList.withIndex()) {
                if (i != ii && !StringUtils.isBlank(other.selectName)) {
                    otherSelectedSpecList.add(other.selectName)
                }
            }
            for (strings in skuSpecCombos) {
                // containsAll of an empty list is true, so when nothing else is chosen every
                // in-stock combination counts.
                if (strings.containsAll(otherSelectedSpecList)) {
                    list.add(strings)
                }
            }
            // Example: with combos [Red,S] and [Blue,M] and Color=Red chosen, only [Red,S]
            // survives for the Size spec, so S becomes selectable and M does not. If list is
            // empty, the inner loop never runs and each value keeps its previous canSelect.
            for (d in spec.itemDetails) {
                for (strings in list) {
                    if (strings.contains(d.name)) {
                        d.canSelect = true
                        break
                    } else {
                        d.canSelect = false
                    }
                }
            }
        }
        // Rebinding the spec rows creates fresh SpecDetailAdapters carrying each spec's current
        // selectName, which is how highlights and disabled states reach the screen.
        specAdapter.notifyDataSetChanged()
        val sb = StringBuilder()
        // Stops at the first spec without a value; the joined string is used only when every spec
        // has one.
        for (spec in goods.specList) {
            if (StringUtils.isBlank(spec.selectName)) {
                allSelected = false
                break
            } else {
                sb.append(spec.selectName + ",")
            }
        }
        // Drops the trailing comma so "Red,M," becomes "Red,M", matching the SKU name format.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }

        if (allSelected) {
            goods.skuList.forEach {

                // This is an exact string comparison, so the value order must follow specList. If
                // no SKU matches, selectedSku keeps its previous value.
                if (it.name == sb.toString()) {
                    selectedSku = it
                }
            }
            Glide.with(context).load(selectedSku.imageUrl).into(binding.goodsImage as RoundedImageView)
            val price = selectedSku.price
            val symbolSize = DisplayUtils.dpToPx(12f)
            val yuanSize = DisplayUtils.dpToPx(16f)
            val centSize = DisplayUtils.dpToPx(12f)
            val priceText = SpannableBuilder()
            val symbolSpan = SpanItem("¥")
            symbolSpan.textSize(symbolSize)
            priceText.append(symbolSpan)
            // The integer price is split at 100: 12345 shows as ¥, 123, .45, and 5 shows as ¥, 0,
            // .05 because of %02d.
            val yuanSpan = SpanItem((price / 100).toString())
            yuanSpan.textSize(yuanSize)
            priceText.append(yuanSpan)
            val centSpan = SpanItem(String.format(Locale.getDefault(), ".%02d", price % 100))
            centSpan.textSize(centSize)
            priceText.append(centSpan)
            binding.goodsPrice.text = priceText.content
            binding.skuName.setText(selectedSku.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SkuPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Full-width, content-height window pinned to the bottom with a 0.35 dim behind it.
        window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            attributes.windowAnimations = R.style.BottomSheetDialogAnimation
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0.35F
        }
        setCanceledOnTouchOutside(true)
        (binding.closeButton as ImageView).setOnClickListener(OptionClickListener(this,0))
        (binding.goodsQuantityContainer as RelativeLayout).visibility = if (quantityEnabled) View.VISIBLE else View.GONE
        // The requested SKU is used only if its id is positive, it exists and it has stock.
        // Otherwise the first in-stock SKU is taken.
        var defaultSku = if (initialSkuId > 0) {
            goods.skuList.firstOrNull { it.id == initialSkuId }
        } else {
            null
        }
        if (defaultSku == null || defaultSku.stock <= 0) {
            defaultSku = goods.skuList.firstOrNull { it.stock > 0 }
        }

        // With no in-stock SKU, show a toast, post the dismiss 100 ms later and return before the
        // specs, adapters or selectedSku are set up.
        if (defaultSku == null) {
            Toast.makeText(context, "商品暂时无货", Toast.LENGTH_SHORT).show()
            AppGlobals.handler.postDelayed({ dismiss() }, 100)
            return
        }

        selectedSku = defaultSku
        // Splitting the SKU name gives one value per spec, and index i goes to spec i. SKU names
        // must therefore list values in specList order and have at least as many parts as there
        // are specs.
        val selectSpecList = Splitter.on(",").splitToList(selectedSku.name)

        // Rebuilds each spec's value list from its items with every value selectable at first; the
        // refreshSkuSelection call at the end of onCreate narrows this.
        for ((i, spec) in goods.specList.withIndex()) {
            (spec.itemDetails as MutableList).clear()
            spec.selectName = selectSpecList[i]
            for (specItem in spec.items) {
                (spec.itemDetails as MutableList).add(SpecDetails(specItem, true))
            }
        }
        for (sku in goods.skuList) {
            if (sku.stock > 0) skuSpecCombos.add(Splitter.on(",").splitToList(sku.name))
        }
        // Same rendering as the all-selected branch of refreshSkuSelection, done here for the
        // starting SKU.
        Glide.with(context).load(selectedSku.imageUrl).into(binding.goodsImage as RoundedImageView)
        val price = selectedSku.price
        val symbolSize = DisplayUtils.dpToPx(12f)
        val yuanSize = DisplayUtils.dpToPx(16f)
        val centSize = DisplayUtils.dpToPx(12f)
        val priceText = SpannableBuilder()
        val symbolSpan = SpanItem("¥")
        symbolSpan.textSize(symbolSize)
        priceText.append(symbolSpan)
        val yuanSpan = SpanItem((price / 100).toString())
        yuanSpan.textSize(yuanSize)
        priceText.append(yuanSpan)
        val centSpan = SpanItem(String.format(Locale.getDefault(), ".%02d", price % 100))
        centSpan.textSize(centSize)
        priceText.append(centSpan)
        binding.goodsPrice.text = priceText.content
        binding.skuName.setText(selectedSku.name)
        (binding.specRecyclerView as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@SkuPickerDialog.context)
            // specAdapter is captured here, before the final refreshSkuSelection call needs it.
            adapter = SpecAdapter(goods.specList).also {
                specAdapter = it
            }
        }

        (binding.increaseButton as ImageView).setOnClickListener(OptionClickListener(this,1))
        (binding.decreaseButton as ImageView).setOnClickListener(OptionClickListener(this,2))
        binding.confirmButton.setOnClickListener(OptionClickListener(this,3))

        (binding.decreaseButton as ImageView).isEnabled = quantity > goods.minimumQuantity
        binding.goodsQuantity.text = quantity.toString()

        // Runs once with the seeded selections so unavailable values are greyed out from the
        // start.
        refreshSkuSelection()
    }

    /**
     * One row per spec. specs is the same goods.specList that onCreate and refreshSkuSelection
     * change in place.
     */
    inner class SpecAdapter(var specs: List<Spec>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Builds the row binding by hand, looking up each child view by id. missingId tracks
            // which lookup failed so the exception names that view.
            val view = layoutInflater.inflate(2131427523, parent, false)
            var missingId = 2131231633
            val specItems = ViewBindings.findChildViewById(view, 2131231633) as RecyclerView?
            if (specItems != null) {
                missingId = 2131232009
                val specTitle = ViewBindings.findChildViewById(view, 2131232009) as TextView?
                if (specTitle != null) {
                    return SpecViewHolder(SkuSpecGroupBinding(view as LinearLayout, specItems, specTitle))
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding2 = (holder as SpecViewHolder)
            val spec = specs[position]
            binding2.bind(spec,position)
        }

        override fun getItemCount(): Int {
            return specs.size
        }
    }

    inner class SpecViewHolder(val binding: SkuSpecGroupBinding) :
        BindableViewHolder<Spec>(binding.root) {

        /**
         * Runs on every rebind, including each notifyDataSetChanged from refreshSkuSelection, and
         * creates a new layout manager and a new SpecDetailAdapter each time.
         */
        override fun bind(model: Spec, i: Int) {
            (binding.title as TextView).text = "请选择${model.name}"
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                if (this.justifyContent != JustifyContent.FLEX_START) {
                    this.justifyContent = JustifyContent.FLEX_START
                    requestLayout()
                }
            }

            (binding.items as RecyclerView).run {
                this.layoutManager = layoutManager
                setNestedScrollingEnabled(false)
                setHasFixedSize(true)
                isFocusable = false
                // The adapter captures model.selectName at this moment, so a changed selection
                // appears only after this row is rebound.
                adapter = SpecDetailAdapter(model.selectName,i,model.itemDetails)
            }
        }
    }

    /**
     * Shows one spec's values; selectName and specIndex are passed unchanged to every value
     * holder.
     */
    inner class SpecDetailAdapter(val selectName: String,val specIndex: Int,var details: List<SpecDetails>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(2131427524, parent, false)
            Objects.requireNonNull(view, "rootView")
            val textView = view as TextView
            // The same TextView serves as both the root and the name view.
            return SpecDetailViewHolder(selectName,specIndex,SkuSpecValueBinding(textView, textView))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SpecDetailViewHolder).bindDetails(details[position])
        }

        override fun getItemCount(): Int {
            return details.size
        }

    }

    inner class SpecDetailViewHolder(
        val selectName: String,
        private val position: Int,
        val binding: SkuSpecValueBinding
    ) :
        BindableViewHolder<SpecDetails>(binding.root as TextView) {
        /** selectName and position under the names MultiClickListener reads. */
        @JvmField val selectedName: String = selectName
        @JvmField val specIndex: Int = position

        override fun bind(model: SpecDetails, i: Int) {
            bindDetails(model)
        }

        /**
         * There are three states: selectable and chosen (red, selected), selectable (dark, not
         * selected), or unavailable (grey, not selected, with paint flags set to strike-through
         * plus anti-alias).
         */
        fun bindDetails(model: SpecDetails) {
            (binding.name as TextView).run {
                text = model.name
                if (model.canSelect) {
                    if (selectName == model.name) {
                        setTextColor(Color.parseColor("#D03030"))
                        isSelected = true
                    } else {
                        setTextColor(Color.parseColor("#333333"))
                        isSelected = false
                    }
                } else {
                    isSelected = false
                    setTextColor(Color.parseColor("#808080"))
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }

                // A new listener is set on every bind and gets the tapped value, this holder and
                // the dialog.
                setOnClickListener(MultiClickListener(model,this@SpecDetailViewHolder,this@SkuPickerDialog))
            }
        }
    }
}
