/*
 * Grid adapter that shows the picked files plus one trailing add cell. Listener factories from the
 * activity decide what a tap on each position does, and the add cell receives position files.size.
 */
package com.cyrivia.client.engineer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.luck.picture.lib.entity.LocalMedia

/**
 * The attachment grid of the ask and answer screens: one cell per picked file (a tap previews
 * it, its corner removes it), then an "add" cell at position files.size that opens the picker.
 */
class QuestionFileAdapter(
    private val open: (Int) -> View.OnClickListener,
    private val remove: (Int) -> View.OnClickListener
) : RecyclerView.Adapter<QuestionFileAdapter.FileHolder>() {
    @JvmField
    val files: MutableList<LocalMedia> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_file, parent, false))

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        // With 2 files, positions 0 and 1 are files and position 2 is the add cell.
        val add = position == files.size
        holder.file.setImageResource(if (add) R.drawable.question_file_add else R.drawable.question_file_picked)
        holder.file.setOnClickListener(open(position))
        holder.delete.visibility = if (add) View.GONE else View.VISIBLE
        // The add cell still gets a remove listener, but its delete icon is hidden.
        holder.delete.setOnClickListener(remove(position))
    }

    /**
     * Always one more than the number of files, so an empty list still shows the add cell.
     */
    override fun getItemCount() = files.size + 1

    class FileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val file: ImageView = view.findViewById(R.id.iv_question_file)
        val delete: ImageView = view.findViewById(R.id.iv_question_file_delete)
    }
}

/** The views of the ask screen the listeners reach: tertiary is the title box. */
class EngineerAskBinding(val root: View) {
    /**
     * Looked up once at construction, so root must already hold the inflated ask layout.
     */
    val tertiary: View = root.findViewById(R.id.et_question_title)
}
