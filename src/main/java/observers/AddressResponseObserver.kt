package observers

import com.cyrivia.client.vehicle.NVehicleList
import com.cyrivia.client.vehicle.Vehicle
import io.reactivex.rxjava3.core.SingleTransformer

/** Response steps of the vehicle list. */
object AddressResponseObserver {
    /** The car list response to its vehicles. */
    @JvmField
    val ADDRESS_ACTION: SingleTransformer<NVehicleList, List<Vehicle>> =
        SingleTransformer { upstream -> upstream.map { it.vehicles } }
}
