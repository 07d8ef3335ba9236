/*
 * Nickname editor. onCreate fills the input with the "nickname" extra and puts the cursor at its
 * end. The toolbar menu is handled by a CallbackHandler that gets a fresh, empty ObjectHolder and
 * this activity.
 */
package com.cyrivia.client.settings

import android.os.Bundle
import android.widget.EditText
import app.address.AddressClickListener
import app.handler.CallbackHandler
import refs.ObjectHolder
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Edits the nickname handed in under "nickname"; the toolbar's save item returns the new one
 * under the same key (CallbackHandler checks it is not blank).
 */
class NicknameEditActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nickname_edit)
        val input = findViewById<EditText>(R.id.nickname_input)
        input.setText(intent.getStringExtra("nickname"))
        // The selection is set after setText so it uses the filled length. A missing extra gives
        // an empty field and cursor position 0.
        input.setSelection(input.text.length)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(AddressClickListener(this))
        toolbar.setOnMenuItemClickListener(CallbackHandler(ObjectHolder<String>(), this))
    }
}
