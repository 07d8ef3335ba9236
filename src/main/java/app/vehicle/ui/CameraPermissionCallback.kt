/*
 * Receives the camera permission result: when granted it opens the camera from the add-vehicle
 * screen, and when denied it shows a toast asking the user to enable the permission.
 */
package app.vehicle.ui

import androidx.activity.result.ActivityResultCallback
import com.cyrivia.client.vehicle.AddVehicleActivity
import toast.ToastUtils

class CameraPermissionCallback(private val activity:AddVehicleActivity):ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if(result){
            AddVehicleActivity.openCamera(activity)
        }else{
            ToastUtils.show(activity, "请开启相机权限")
        }
    }
}
