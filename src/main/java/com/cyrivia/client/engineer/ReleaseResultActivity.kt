/*
 * Builds the result screen from its layout and hands both clicks to ReleaseResultListener, which
 * tells them apart by the index given with this activity.
 */
package com.cyrivia.client.engineer

import android.os.Bundle
import android.widget.TextView
import app.listeners.ReleaseResultListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Shown after a question or an answer was posted: back returns, "返回首页" opens the main screen
 * and closes this one.
 */
class ReleaseResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_result)
        // Index 0 tells the shared listener class that the click came from the toolbar's back
        // arrow.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ReleaseResultListener(this, 0))
        // Index 1 marks the home button.
        findViewById<TextView>(R.id.btn_back_home).setOnClickListener(ReleaseResultListener(this, 1))
    }
}
