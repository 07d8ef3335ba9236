/*
 * Answer screen. onCreate reads the question from the intent, shows its title, and wires a
 * four-column attachment grid and a submit button to listeners. The picker result refills the
 * grid's file list. The listeners then read questionId, answer, questionText and askFileAdapter
 * from this activity when submitting.
 */
package com.cyrivia.client.engineer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EngineerAnswerActionListener
import app.listeners.EngineerAnswerFileListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.luck.picture.lib.PictureSelector

/**
 * Answers the question in the extra "questionInfo", with picked photos/videos (uploaded to cloud
 * storage first), sent to POST /service/v12/giveAnswer.
 */
class EngineerAnswerActivity : BaseActivity() {
    /**
     * Null when the intent lacks the extra; questionId then reads 0.
     */
    private var questionInfo: QuestionInfo? = null
    lateinit var askFileAdapter: QuestionFileAdapter

    /** The picker's request code (PictureSelector's CHOOSE_REQUEST). */
    @JvmField
    val requestCode = 188

    /** The id of the question answered. */
    val questionId: Long
        get() = questionInfo?.questions_id ?: 0L

    /** The answer typed. */
    val answer: String
        get() = findViewById<EditText>(R.id.et_answer_content).text.toString()

    /** Same as [answer]: the submit checks it is not empty. */
    val questionText: String
        get() = answer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engineer_answer)
        questionInfo = intent.getParcelableExtra("questionInfo")
        // Falls back to the question text when there is no title.
        findViewById<TextView>(R.id.tv_question_title).text = questionInfo?.title ?: questionInfo?.question
        // The first factory builds a cell's tap listener and the second its remove listener, both
        // for the given position.
        askFileAdapter = QuestionFileAdapter({ EngineerAnswerFileListener(it, this) }, { EngineerAnswerFileListener(this, it) })
        val fileGrid = findViewById<RecyclerView>(R.id.rv_question_files)
        fileGrid.layoutManager = GridLayoutManager(this, 4)
        fileGrid.adapter = askFileAdapter
        findViewById<Button>(R.id.btn_answer_submit).setOnClickListener(EngineerAnswerActionListener(this, 1))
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
}
