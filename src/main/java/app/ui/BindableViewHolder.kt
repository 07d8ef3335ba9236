/*
 * Base holder whose subclasses fill their view from an item and its list position.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T, position: Int)
}
