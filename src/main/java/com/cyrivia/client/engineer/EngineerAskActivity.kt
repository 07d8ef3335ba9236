/*
 * Ask screen. onCreate builds the attachment grid, the tag list, the tag picker launcher and the
 * submit button, then requests a first page of tags off the main thread. The tag adapter's items
 * and the grid's files are the state that the observer and listeners built here with this activity
 * act on. The submit listener can reach the title box through binding.tertiary.
 */
package com.cyrivia.client.engineer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultDispatcher
import app.comment.CommentActionClickListener
import app.listener.ClickActionListener
import app.listeners.EngineerAskFileListener
import app.listeners.EngineerClickListener
import app.listeners.QuestionTagObserver
import app.network.ApiManager
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import com.luck.picture.lib.PictureSelector

/**
 * Asks the engineers a question: a title, a description, picked photos/videos (uploaded to cloud
 * storage first) and at least one selected tag, sent to POST /service/v12/quickAsk. Tags picked in QuestionTagActivity join the list selected; a tap
 * on a listed tag toggles it.
 */
class EngineerAskActivity : BaseActivity() {
    /**
     * These three are set in onCreate, and the listeners built there reach the screen through
     * them, so none may run before it.
     */
    lateinit var questionTagAdapter: QuestionTagAdapter
    lateinit var binding: EngineerAskBinding
    lateinit var askFileAdapter: QuestionFileAdapter

    /** The picker's request code (PictureSelector's CHOOSE_REQUEST). */
    @JvmField
    val requestCode = 188

    /** The question's description, sent as "question". */
    val questionId: String
        get() = findViewById<EditText>(R.id.et_question_content).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engineer_ask)
        // Wraps the content root so the title box can be found as tertiary.
        binding = EngineerAskBinding(findViewById(android.R.id.content))
        // The first factory gives a cell's tap listener and the second its remove listener, for
        // that cell's position.
        askFileAdapter = QuestionFileAdapter({ EngineerAskFileListener(it, this) }, { EngineerAskFileListener(this, it) })
        val fileGrid = findViewById<RecyclerView>(R.id.rv_question_files)
        // Four cells per row.
        fileGrid.layoutManager = GridLayoutManager(this, 4)
        fileGrid.adapter = askFileAdapter
        questionTagAdapter = QuestionTagAdapter()
        val tagList = findViewById<RecyclerView>(R.id.rv_question_tags)
        tagList.layoutManager = LinearLayoutManager(this)
        tagList.adapter = questionTagAdapter
        // The picked tag comes back in the result extra "questionTag".
        val tagLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        // Tapping the tags label starts the picker through this launcher, which must be registered
        // during onCreate because the Activity Result API requires registration before the
        // activity starts.
        findViewById<TextView>(R.id.tv_question_tags).setOnClickListener(ClickActionListener(tagLauncher, this))
        findViewById<Button>(R.id.btn_question_submit).setOnClickListener(EngineerClickListener(this, 1))
        // The first page of tags to pick from; more through the tag picker.
        ApiManager.engineerApi.getQuestionTags("1", "", 1, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(QuestionTagObserver(this))
    }

    /** The picked files come back here from the picker (they replace the grid's list). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picker's code changes the list; a cancel keeps the
        // files already picked.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            askFileAdapter.files.clear()
            askFileAdapter.files.addAll(PictureSelector.obtainMultipleResult(data))
            // A full refresh, since the row count (files plus the add cell) changes.
            askFileAdapter.notifyDataSetChanged()
        }
    }

    /** The question's tags; selected ones are sent with the question. */
    inner class QuestionTagAdapter : RecyclerView.Adapter<TagHolder>() {
        /**
         * Rendered in order; any change needs a notify call to show.
         */
        @JvmField
        val items: MutableList<QuestionTag> = ArrayList()

        /** Same list as [items]. */
        val tags: MutableList<QuestionTag>
            get() = items

        /**
         * The item layout's root must be a TextView, or the cast throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TagHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_question_tag, parent, false) as TextView)

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val tag = items[position]
            // Shown with a leading "#", so a tag named "Wiring" reads "#Wiring".
            holder.name.text = "#" + tag.name
            // Selected and unselected tags get different colors. The color is set on every bind
            // because reused holders keep the last one.
            holder.name.setTextColor(if (tag.isSelected) Color.parseColor("#FA632D") else Color.parseColor("#999999"))
            // Built on every bind with the current tag and position, so a recycled holder never
            // keeps an old row's listener.
            holder.name.setOnClickListener(CommentActionClickListener(tag, this@EngineerAskActivity, position))
        }

        override fun getItemCount() = items.size
    }

    /**
     * The holder's view is the tag TextView itself.
     */
    class TagHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
