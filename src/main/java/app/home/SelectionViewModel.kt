package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the home list's shared events, including the chosen vehicle type.
 */
class SelectionViewModel : ViewModel() {
    val refreshEvent = MutableLiveData<Unit>()
    /**
     * Holds 1 for truck, 2 for digger and 3 for loader, as set by the select listeners.
     */
    val selectedVehicleType = MutableLiveData<Int>()

    /** Fired when a grid entry needs a vehicle and the user has none: the host offers to add one. */
    val toActivity = SingleLiveEvent<Unit>()

}
