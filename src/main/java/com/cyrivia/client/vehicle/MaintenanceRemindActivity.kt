/*
 * Shows the user's maintenance reminders in a RecyclerView and reloads them from the server on
 * every onResume, so edits made in SettingRemindActivity appear on return. loadReminds replaces
 * the adapter's whole list and toggles the empty view. Each row binds its own listeners through
 * ReminderViewHolder, handing the activity and the reminder to the click and long-press classes.
 */
package com.cyrivia.client.vehicle

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartItemLongClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.vehicle.ui.MaintenanceRemindClickListener
import app.vehicle.ui.RemindItemClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * The maintenance reminders: each row shows its interval and time with an on/off switch; a tap
 * edits it (SettingRemindActivity), a long press asks to delete it; "add" opens the settings
 * screen for a new one. The list loads again whenever the screen returns.
 */
class MaintenanceRemindActivity : BaseActivity() {
    private val adapter = RemindAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance_remind)
        // One listener class serves both buttons; the second argument, 0 for back and 1 for add,
        // tells them apart.
        findViewById<View>(R.id.back).setOnClickListener(MaintenanceRemindClickListener(this, 0))
        findViewById<View>(R.id.add).setOnClickListener(MaintenanceRemindClickListener(this, 1))
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, which does not load anything itself, so the first load
        // starts here.
        loadReminds()
    }

    /** Loads the reminders again and shows them. */
    fun loadReminds() {
        ApiManager.vehicleApi.getCarRemindList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NCarRemindList>(this, true) {
                override fun onSuccess(t: NCarRemindList) {
                    loadingDialog?.dismissLater()
                    // Clearing before addAll replaces the list, so repeated resumes never
                    // duplicate rows; notifyDataSetChanged then redraws all of it.
                    adapter.reminds.clear()
                    adapter.reminds.addAll(t.data)
                    adapter.notifyDataSetChanged()
                    // tv_empty shows only for an empty reply. On error, neither the list nor
                    // tv_empty changes.
                    findViewById<View>(R.id.tv_empty).visibility = if (t.data.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the trace is printed and
                    // ApiManager shows the error.
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    inner class RemindAdapter : RecyclerView.Adapter<ReminderViewHolder>() {
        val reminds = ArrayList<CarRemind>()

        override fun getItemCount(): Int = reminds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder =
            ReminderViewHolder(layoutInflater.inflate(R.layout.item_car_remind, parent, false))

        override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
            holder.bind(this@MaintenanceRemindActivity, reminds[position])
        }
    }

    /** A reminder row: interval, time of day and the on/off switch. */
    class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(activity: MaintenanceRemindActivity, remind: CarRemind) {
            itemView.findViewById<TextView>(R.id.day_part_tv).text = "每${remind.days}天"
            // Zero-padded to two digits: hour 7 and mins 5 read 07 and 05.
            itemView.findViewById<TextView>(R.id.hour_part_tv).text = String.format("%02d", remind.hour)
            itemView.findViewById<TextView>(R.id.minute_part_tv).text = String.format("%02d", remind.mins)
            val switch = itemView.findViewById<CheckBox>(R.id.cb_car_remind)
            // Only isCancel 1 shows the switch off; 0 or any other value shows it on.
            switch.isChecked = remind.isCancel != 1
            // The switch and the row get the same listener class with the arguments in opposite
            // order, which selects different constructors.
            switch.setOnClickListener(RemindItemClickListener(remind, activity))
            itemView.setOnClickListener(RemindItemClickListener(activity, remind))
            itemView.setOnLongClickListener(CartItemLongClickListener(activity, remind))
        }

        companion object {
            const val DEFAULT_FLAG = 0
        }
    }
}
