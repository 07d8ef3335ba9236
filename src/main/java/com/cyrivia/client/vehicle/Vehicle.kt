/*
 * A Parcelable, Gson-mapped vehicle record with nested category and brand/series/model parts.
 * Every field has a default, so a reply missing a key still builds. The companion adds a shared
 * instance with id -1 and an ordering that puts default vehicles first.
 */
package com.cyrivia.client.vehicle

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Comparator

/** A vehicle of the user (car list, default vehicle, order forms, driving-licence result). */
@Keep
@Parcelize
class Vehicle(
    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("car_owner_name")
    var ownerName: String = "",

    @SerializedName("platform_car_category")
    var categoryId: Long = 0L,

    @SerializedName("category")
    var category: Category? = null,

    @SerializedName("car_model")
    var modelId: Long = 0L,

    @SerializedName("model_name")
    var modelName: String = "",

    @SerializedName("car_number")
    var vin: String = "",

    @SerializedName("engine_number")
    var engineNumber: String = "",

    @SerializedName("car_no")
    var plateNumber: String = "",

    @SerializedName("is_default")
    var isDefault: Int = 0,

    @SerializedName("brand_series_model")
    var brandSeriesModel: BrandSeriesModel = BrandSeriesModel()
) : Parcelable {

    /** The vehicle's category as shown with it: name and picture. */
    @Keep
    @Parcelize
    class Category(
        @SerializedName("name")
        var name: String = "",

        @SerializedName("img")
        var imageUrl: String = ""
    ) : Parcelable

    /** Brand, series and model that the server read from a driving licence. */
    @Keep
    @Parcelize
    class BrandSeriesModel(
        @SerializedName("model_id")
        var model_id: Long = 0L,

        @SerializedName("brand_name")
        var brand_name: String = "",

        @SerializedName("series_name")
        var series_name: String = "",

        @SerializedName("model_name")
        var model_name: String = ""
    ) : Parcelable

    companion object {
        @JvmField
        val INVALID_VEHICLE: Vehicle = Vehicle(id = -1L)

        /**
         * Orders by isDefault descending. With first at 0 and second at 1, the result is
         * 1.compareTo(0) = 1, so first sorts after second and the default vehicle leads.
         */
        @JvmStatic
        fun compare(first: Vehicle, second: Vehicle): Int = second.isDefault.compareTo(first.isDefault)

        @JvmField
        val DEFAULT_SORTER: Comparator<Vehicle> = Comparator { first, second -> compare(first, second) }
    }
}
