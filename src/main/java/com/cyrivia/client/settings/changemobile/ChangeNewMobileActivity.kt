/*
 * Runs the screen for entering a new mobile number, with the account's current number shown in the
 * title line. A text watcher styles the SMS button: black when the input matches
 * PhoneNumberValidator's pattern and no countdown is running, and gray otherwise. A listener on
 * the shared CountdownState shows the remaining seconds on each tick, then restores the label,
 * style and clickability when the countdown finishes. Toolbar navigation, the SMS button and
 * commit all go to ActivityClickListener with codes 0, 1 and 2. onDestroy clears the shared
 * listener.
 */
package com.cyrivia.client.settings.changemobile

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.util.CountdownState
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import kotlinx.android.synthetic.main.activity_change_new_mobile.*
import mobile.ActivityClickListener
import validation.PhoneNumberValidator

class ChangeNewMobileActivity : BaseActivity() {

    lateinit var accountProfile: AccountProfile

    /**
     * While true, typing keeps the SMS button gray whatever the number is; onFinish sets it back
     * to false.
     */
    var counting: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_new_mobile)
        // Throws if no profile is loaded, so the screen needs a signed-in account.
        accountProfile = AccountManager.profile!!
        tv_title_explain.text = getString(R.string.change_new_mobile_little_tip2, accountProfile.mobile)
        toolbar.setNavigationOnClickListener(ActivityClickListener(this, 0))
        phone_number_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (!counting) {
                    if (PhoneNumberValidator.phonePattern.matcher(s.toString()).matches()) {

                        btn_get_sms_code.setTextColor(Color.parseColor("#ffffff"))
                        btn_get_sms_code.setBackgroundResource(R.drawable.s_black_sms)
                    } else {
                        btn_get_sms_code.setTextColor(Color.parseColor("#CDCDCD"))
                        btn_get_sms_code.setBackgroundResource(R.drawable.s_gray_sms)

                    }
                } else {
                    btn_get_sms_code.setTextColor(Color.parseColor("#CDCDCD"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.s_gray_sms)

                }


            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Shows the remaining seconds while the SMS code countdown runs
        CountdownState.listener = object : CountdownState.CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds, rounded down, so 59500 ms shows as 59 秒.
                btn_get_sms_code.text = "${millisUntilFinished / (1000)} 秒"

                // Blocks repeat code requests until onFinish makes the button clickable again.
                btn_get_sms_code.isClickable = false
            }

            override fun onFinish() {

                // Restyles from the current input, so a valid number typed during the countdown
                // gets the black button as soon as it ends.
                if (PhoneNumberValidator.phonePattern.matcher(phone_number_et.text.toString()).matches()) {
                    btn_get_sms_code.setTextColor(Color.parseColor("#ffffff"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.s_black_sms)
                } else {
                    btn_get_sms_code.setTextColor(Color.parseColor("#CDCDCD"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.s_gray_sms)

                }

                counting = false
                btn_get_sms_code.text = getString(R.string.get_sms_code)

                btn_get_sms_code.isClickable = true


            }


        }
        btn_get_sms_code.setOnClickListener(ActivityClickListener(this, 1))
        btn_commit.setOnClickListener(ActivityClickListener(this, 2))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the shared CountdownState would keep calling into the views of this
        // destroyed activity.
        CountdownState.listener = null
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
