/*
 * Edits or creates one reminder. onCreate copies any passed CarRemind into the plain fields, sets
 * the days input and the hour and minute wheels from them, and wires the toolbar, the vehicle
 * label and the save button. The wheels report to SettingRemindPicker, the label launches the
 * vehicle list through registerVehicle, and applyVehicle records a picked vehicle.
 */
package com.cyrivia.client.vehicle

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.address.ActivityResultDispatcher
import app.binding.SettingRemindBinding
import app.listener3.ActionClickListener
import app.vehicle.ui.IntegerListAdapter
import app.vehicle.ui.SettingRemindClickListener
import app.vehicle.ui.SettingRemindPicker
import com.cyrivia.base.BaseActivity

/**
 * Sets one maintenance reminder: the vehicle (picked from the vehicle list, type 3), every how
 * many days (1-365) and at what hour and minute. With extra "carRemind" it edits that reminder,
 * otherwise it adds one.
 */
class SettingRemindActivity : BaseActivity() {
    lateinit var mBinding: SettingRemindBinding
    lateinit var registerVehicle: ActivityResultLauncher<Intent>

    /**
     * Null when adding; remindId, carId and the time fields then keep their 0 defaults.
     */
    @JvmField
    var carRemind: CarRemind? = null
    @JvmField
    var remindId: Long = 0L
    @JvmField
    var carId: Long = 0L
    @JvmField
    var days: Int = 0
    @JvmField
    var hour: Int = 0
    @JvmField
    var mins: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SettingRemindBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        registerVehicle = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))

        val remind = intent.getParcelableExtra<CarRemind>("carRemind")
        carRemind = remind
        if (remind != null) {
            remindId = remind.id
            carId = remind.carId
            days = remind.days
            hour = remind.hour
            mins = remind.mins
            // Only the days input is prefilled here. hour and mins reach the wheels below, and the
            // vehicle label is not filled from carId.
            mBinding.daysInput.setText(remind.days.toString())
        }

        // Both lists start at 0, so a wheel index equals its value: currentItem = hour with hour 7
        // lands on 7.
        val hours = (0..23).toList()
        val minutes = (0..59).toList()
        mBinding.hourWheel.adapter = IntegerListAdapter(hours)
        mBinding.hourWheel.currentItem = hour
        // The last argument, 0 for the hour wheel and 1 for the minute wheel, tells the two
        // pickers apart.
        mBinding.hourWheel.setOnItemSelectedListener(SettingRemindPicker(this, hours, 0))
        mBinding.minuteWheel.adapter = IntegerListAdapter(minutes)
        mBinding.minuteWheel.currentItem = mins
        mBinding.minuteWheel.setOnItemSelectedListener(SettingRemindPicker(this, minutes, 1))

        mBinding.toolbar.setNavigationOnClickListener(SettingRemindClickListener(this, 0))
        mBinding.vehicleText.setOnClickListener(ActionClickListener(registerVehicle, this))
        mBinding.saveButton.setOnClickListener(SettingRemindClickListener(this, 1))
    }

    /** The vehicle picked in the vehicle list is the one reminded about. */
    fun applyVehicle(vehicle: Vehicle) {
        carId = vehicle.id
        // An empty modelName falls back to plateNumber.
        mBinding.vehicleText.text = vehicle.modelName.ifEmpty { vehicle.plateNumber }
    }
}
