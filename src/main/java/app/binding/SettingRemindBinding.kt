/*
 * Wraps the reminder settings screen's root and the six views it reads. The companion's inflate
 * loads the layout without a parent and hands the root to bind, which finds each view once by id.
 * The private constructor means every instance comes from bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Holds the views of layout activity_setting_remind (SettingRemindActivity): the vehicle row, the
 * days input, the hour and minute wheels and the save button.
 */
class SettingRemindBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val vehicleText: TextView,
    @JvmField val daysInput: EditText,
    @JvmField val hourWheel: WheelView,
    @JvmField val minuteWheel: WheelView,
    @JvmField val saveButton: TextView
) {
    companion object {
        /**
         * Without a parent the root's layout_ attributes are dropped; setContentView(view) then
         * sizes the root to fill the window.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SettingRemindBinding =
            bind(inflater.inflate(R.layout.activity_setting_remind, null, false))

        /**
         * The cast throws if the layout root is not a LinearLayout. Arguments follow the
         * constructor's order, and an id missing from the layout leaves that property null.
         */
        @JvmStatic
        fun bind(rootView: View): SettingRemindBinding = SettingRemindBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.tv_vehicle),
            rootView.findViewById(R.id.et_days),
            rootView.findViewById(R.id.wheel_hour),
            rootView.findViewById(R.id.wheel_minute),
            rootView.findViewById(R.id.btn_save)
        )
    }
}
