package com.cyrivia.client.engineer

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.network.ApiManager
import app.listeners.EngineerAnswerObserver
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/** Answers the question in the extra "questionInfo", sent to POST /service/v12/giveAnswer. */
class EngineerAnswerActivity : BaseActivity() {
    private var questionInfo: QuestionInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engineer_answer)
        questionInfo = intent.getParcelableExtra("questionInfo")
        findViewById<TextView>(R.id.tv_question_title).text = questionInfo?.title ?: questionInfo?.question
        findViewById<Button>(R.id.btn_answer_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        val info = questionInfo ?: return
        val answer = findViewById<EditText>(R.id.et_answer_content).text.toString()
        if (answer.isBlank()) {
            ToastUtils.show(this, "请输入您的回答")
            return
        }
        val request = mapOf(
            "questions_id" to info.questions_id,
            "answer" to answer,
            "img_video" to emptyList<QuestionFile>()
        )
        ApiManager.engineerApi.giveAnswer(AppGlobals.gson.toJson(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(EngineerAnswerObserver(this))
    }
}
