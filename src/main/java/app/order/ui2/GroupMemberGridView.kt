/*
 * Builds a grid of circular group-member avatars that always shows at least a minimum number of
 * slots. The view inflates view_group_member_grid into itself. MemberGridAdapter reports
 * max(minCount, members) rows. It hands each MemberGridViewHolder the real member count, so the
 * holder can tell filled slots from empty ones. Filled slots load the member's avatar. Slots past
 * the real members load a fixed image instead, with default_avatar as placeholder and error image.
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

class GroupMemberGridView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Always refers to this view itself, assigned in init; lookups through it go to the inflated
     * children.
     */
    val containerView: GroupMemberGridView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // Shows at least minCount slots; slots without a member get an empty Ext
    inner class MemberGridAdapter(data: List<Ext>, minCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: List<Ext> = data
        val minCount: Int = minCount
        /**
         * Example: minCount 9 with 4 members gives 9 rows; 12 members with minCount 9 gives 12
         * rows, so no member is ever dropped.
         */
        override fun getItemCount(): Int {
            return if (minCount > items.size)
                minCount
            else items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as MemberGridViewHolder
            // Padding positions get a fresh Ext, because items has no entry there to index.
            if (items.size > position) {
                h.bind(items[position], position)
            } else {
                val key = Ext()
                h.bind(key, position)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every holder receives items.size as its memberCount, which matches the adapter's own
            // filled/empty split: with 4 members and minCount 9, positions 4 to 8 take the
            // empty-slot branch.
            return MemberGridViewHolder(parent, items.size)
        }

    }

    inner class MemberGridViewHolder(parent: ViewGroup, memberCount: Int) :
            InflatingBindableViewHolder<Ext>(parent, R.layout.item_group_member_header) {
        /**
         * Fixed at holder creation; bind compares positions against it rather than inspecting the
         * model.
         */
        val memberCount = memberCount
        override fun bind(model: Ext, position: Int) {
            // Positions past the real members show the empty-slot image
            if (position >= memberCount) {
                Glide.with(itemView)
                        .load(2131165458)
                        .apply(RequestOptions()
                                .error(R.drawable.default_avatar)
                                .placeholder(R.drawable.default_avatar)
                                .circleCrop()
                        )
                        .into(itemView.findViewById<AppCompatImageView>(R.id.iv_group_member_header))
            } else {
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

    }

    init {

        // attachToRoot is true, so the layout's views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_group_member_grid, this, true)

        containerView = this
    }

}
