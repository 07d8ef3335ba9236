package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder that inflates its item layout into the given parent.
 */
abstract class InflatingBindableViewHolder<T>(
    group: ViewGroup, @LayoutRes layoutRes: Int
) : RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(layoutRes, group, false)) {

    /**
     * Subclasses fill the already-inflated itemView from the item; position is the adapter
     * position passed by the caller.
     */
    abstract fun bind(item: T, position: Int)
}
