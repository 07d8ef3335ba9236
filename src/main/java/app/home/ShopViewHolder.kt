/*
 * Binds a shop entry of the main list into a recycled row view. The row shows the thumbnail, name,
 * status badge, level, star rating, up to three chips each for red bags, tags and services, and
 * the address. bind must receive a ShopItem: it checks the item's type before casting, then reads
 * every field from its shop inside one apply block. Each chip container is emptied before it is
 * refilled, because holders are reused across shops, and a container with no entries is hidden.
 * Clicks on the whole row and on the call button go through ViewClickUtils to listeners given this
 * holder and the shop.
 */
package app.home

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import toast.ToastUtils
import app.display.DisplayUtils
import app.widget.SpannableBuilder
import text.StringUtils
import app.util.describeCondition
import app.util.ViewClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem

class ShopViewHolder(group: ViewGroup) :
    BaseViewHolder(group, R.layout.home_layout_item_shop) {
    override fun bind(model: MainItem, position: Int) {
        // The holder's lifecycle registry is moved to STARTED on every bind, before any image load
        // is issued through glideHost().
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Guards the cast on the next line, so a model of any other type fails here.
        ToastUtils.check(model.type == MainItem.MainItemType.Shop)
        (model as ShopItem).shop.apply {
            // 8dp corners are converted to pixels for the transform, and the default avatar shows
            // while loading and on error.
            Glide.with(glideHost()).load(imageUrl)
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(
                            DisplayUtils.dpToPx(8f)

                        )
                    ).error(R.drawable.acp_icon_default_avatar)
                        .placeholder(R.drawable.acp_icon_default_avatar)
                )
                .into(itemView.findViewById<ImageView>(R.id.shop_thumbnail_iv))


            // 头像
            Glide.with(glideHost()).load(imageUrl)
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(
                            DisplayUtils.dpToPx(8f)

                        )
                    ).error(R.drawable.acp_icon_default_avatar)
                        .placeholder(R.drawable.acp_icon_default_avatar)
                )
                .into(itemView.findViewById<ImageView>(R.id.shop_thumbnail_iv))
            itemView.findViewById<TextView>(R.id.cart_shop_name_tv).text = name
            itemView.findViewById<TextView>(R.id.tv_shop_status).apply {
                // A status of 0 hides the badge, and any other value shows it.
                isVisible = status != 0
            }
            itemView.findViewById<TextView>(R.id.shop_level_tv).apply {
                // A blank level hides the view, but its text is still set below.
                isVisible = !StringUtils.isBlank(level)
            }

            // Appends the level suffix, so level 3 shows as 3级.
            itemView.findViewById<TextView>(R.id.shop_level_tv).text = "${level}级"
            itemView.findViewById<TextView>(R.id.shop_star_info).text =
                SpannableBuilder().apply {
                    // Label and score are appended as two spans in separate colors, and the star
                    // value becomes text through string interpolation.
                    append("总评分：", Color.parseColor("#909090"))
                    append("${star}", Color.parseColor("#ee761c"))
                }.text

            // 优惠券
            itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).removeAllViews()
            // The old chips were removed just above because a reused holder would otherwise keep
            // the previous shop's chips next to the new ones.
            if (redBags.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).isVisible = false
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).isVisible = true
                // Caps the chips at three: five red bags give minOf(3, 5) = 3 chips, two give 2.
                for (i in 0 until minOf(3, redBags.size)) {
                    val bag = redBags[i]
                    AppCompatTextView(itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).context).apply {
                        setBackgroundColor(Color.parseColor("#FFEDE9"))
                        isSelected = true
                        setPadding(
                            DisplayUtils.dpToPx(2.67f),
                            DisplayUtils.dpToPx(1f),
                            DisplayUtils.dpToPx(2.67f),
                            DisplayUtils.dpToPx(1f)
                        )
                        text = describeCondition(bag)
                        // The size here is given explicitly in sp; the tag and service chips below
                        // use the textSize property, which is also in sp.
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(Color.parseColor("#D03030"))
                    }.let {
                        itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).addView(
                            it,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }

            // 标签
            itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).removeAllViews()
            // Tags follow the same clear, hide-or-fill and three-item cap as the red bags, using
            // plain TextViews on a rounded background.
            if (tags.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).isVisible = false
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).isVisible = true
                for (i in 0 until minOf(3, tags.size)) {
                    val tag = tags[i]
                    TextView(itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).context).apply {
                        setBackgroundResource(R.drawable.bg_solid_f5f6f8_corner)
                        setPadding(
                            DisplayUtils.dpToPx(3f),
                            DisplayUtils.dpToPx(1f),
                            DisplayUtils.dpToPx(3f),
                            DisplayUtils.dpToPx(1f)
                        )
                        text = tag
                        setTextColor(Color.parseColor("#909090"))
                        textSize = 12f
                    }.let {
                        itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).addView(
                            it,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }


            // 服务
            itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).removeAllViews()
            // Services repeat the same pattern with an outlined background and an accent text
            // color.
            if (services.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).isVisible = false
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).isVisible = true
                for (i in 0 until minOf(3, services.size)) {
                    val servie = services[i]
                    TextView(itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).context).apply {
                        setBackgroundResource(R.drawable.bg_stroke_color_f3ded1)
                        setPadding(
                            DisplayUtils.dpToPx(3f),
                            DisplayUtils.dpToPx(1f),
                            DisplayUtils.dpToPx(3f),
                            DisplayUtils.dpToPx(1f)
                        )
                        text = servie
                        setTextColor(Color.parseColor("#ee761c"))
                        textSize = 12f
                    }.let {
                        itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).addView(
                            it,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }

            // The address is set with no blank check, unlike the level.
            itemView.findViewById<TextView>(R.id.shop_location_tv).text = address
            // The whole row gets the web listener, and the call button below gets its own
            // listener, so a tap on the button is handled by that listener instead.
            ViewClickUtils.click(itemView, ShopWebClickListener(this@ShopViewHolder, shop = this@apply))
            // 拨打电话
            ViewClickUtils.click(
                itemView.findViewById<TextView>(R.id.tv_call),
                ShopVehicleClickListener(
                    this@ShopViewHolder,
                    shop = this@apply
                )
            )
        }
    }
}
