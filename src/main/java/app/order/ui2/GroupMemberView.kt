/*
 * Displays group members as circle-cropped avatars in a RecyclerView list with exactly one row per
 * member. The view inflates view_group_member into itself. MemberAdapter creates a
 * MemberViewHolder for each row and passes it the member at that position. The holder loads that
 * member's avatar with default_avatar as both placeholder and error image.
 */
package app.order.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.InflatingBindableViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyrivia.client.R
import com.cyrivia.client.main.Ext

class GroupMemberView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: GroupMemberView

    inner class MemberViewHolder(parent: ViewGroup) :
            InflatingBindableViewHolder<Ext>(parent, R.layout.item_group_member_header) {
        /**
         * Ignores position and delegates to bindMember, so both binding paths draw the same thing.
         */
        override fun bind(model: Ext, position: Int) {
            bindMember(model)
        }

        fun bindMember(model: Ext) {
            Glide.with(itemView)
                    .load(model.avatar)
                    .apply(RequestOptions()
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                            .circleCrop()
                    )
                    .into(itemView.findViewById<AppCompatImageView>(R.id.iv_group_member_header))
        }

    }

    /**
     * Unlike the grid adapter, it adds no padding slots; an empty list shows no rows.
     */
    inner class MemberAdapter(data: List<Ext>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Mutable. Assigning a new list does not redraw existing rows until the adapter is
         * notified of the change.
         */
        var members: List<Ext> = data
        override fun getItemCount(): Int {
            return members.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as MemberViewHolder
            // position is always below members.size, because getItemCount returns that size.
            h.bindMember(members[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MemberViewHolder(parent)
        }

    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_group_member, this, true)

        containerView = this
    }

}
