/*
 * Shows one vehicle's details in a form and wires its edit actions. onCreate requires a Vehicle in
 * the "vehicle" extra, and otherwise it shows a toast and finishes. The usage extra only chooses
 * the toolbar title. After the fields are filled, the model text opens a registered result
 * launcher, and the toolbar and the main button share VehicleDetailClickListener, told apart by 0
 * and 1.
 */
package com.cyrivia.client.vehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import app.address.ActivityResultDispatcher
import app.listener3.ActionClickListener
import app.vehicle.ui.VehicleDetailClickListener
import app.vehicle.ui.SelectToggleListener
import com.cyrivia.base.BaseActivity
import toast.ToastUtils
import app.binding.VehicleDetailBinding

class VehicleDetailActivity : BaseActivity() {

    lateinit var binding: VehicleDetailBinding
    lateinit var vehicle: Vehicle

    @JvmField var usage: Int = 0
    @JvmField var modelId: Long = 0L
    @JvmField var categoryId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast turns a parcelable of another type into null, which is handled like a
        // missing extra.
        val selectedVehicle = intent.getParcelableExtra<Parcelable>("vehicle") as? Vehicle
        if (selectedVehicle == null) {
            ToastUtils.show(this, "车辆信息不能为空")
            finish()
            return
        }

        vehicle = selectedVehicle
        // Defaults to 0 when absent; only 1 picks the first title string below.
        usage = intent.getIntExtra("usage", 0)
        // Kept as separate mutable fields, starting from the vehicle's own values.
        modelId = vehicle.modelId
        categoryId = vehicle.categoryId

        binding = VehicleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = if (usage == 1) getString(2131755450) else getString(2131755043)
        binding.toolbar.setNavigationOnClickListener(VehicleDetailClickListener(this, 0))
        binding.ownerNameInput.setText(vehicle.ownerName)
        binding.categoryText.text = vehicle.category?.name
        binding.modelNameText.text = vehicle.modelName
        binding.vinInput.setText(vehicle.vin)
        binding.engineNumberInput.setText(vehicle.engineNumber)
        binding.plateNumberInput.setText(vehicle.plateNumber)
        // Only the value 1 marks the default toggle as selected; 0 or any other number leaves it
        // unselected.
        binding.defaultText.isSelected = vehicle.isDefault == 1

        // Registered within onCreate, before the activity is started, as AndroidX requires.
        val contract = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        binding.modelNameText.setOnClickListener(ActionClickListener(contract, this))
        binding.defaultText.setOnClickListener(SelectToggleListener.INSTANCE)
        binding.roundedButton.setOnClickListener(VehicleDetailClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }
}
