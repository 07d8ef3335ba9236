/*
 * Declares the vehicle and reminder endpoints for Retrofit, and each call returns an RxJava Single
 * that emits one parsed response or an error. Form-encoded POSTs send their fields as key=value
 * pairs, and GETs put their arguments in the query string. Reminder deletion uses @HTTP because
 * Retrofit's @DELETE allows no body. Each path starts with a slash, so Retrofit resolves it
 * against the host root and drops any path in the base URL.
 */
package app.vehicle.ui

import okhttp3.RequestBody
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.vehicle.NCarRemindList
import com.cyrivia.client.vehicle.NVehicle
import com.cyrivia.client.vehicle.NVehicleList
import com.cyrivia.client.vehicle.model.NVehicleBrandList
import com.cyrivia.client.vehicle.model.NVehicleCategoryList
import com.cyrivia.client.vehicle.model.NVehicleModelList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface VehicleApi {
	/**
	 * Sends the reminder id along with the car, days, hour and minute. cancel is an Int flag, so
	 * callers pass a number rather than a Boolean.
	 */
	@FormUrlEncoded
	@POST("/service/v12/carRemindSave")
	fun saveCarRemind(
		@Field("id") reminderId: Long,
		@Field("car_id") carId: Long,
		@Field("days") days: Int,
		@Field("hour") hour: Int,
		@Field("mins") minute: Int,
		@Field("cancel") isCancel: Int,
	): Single<BaseResponse>

	/**获取车辆品牌*/
	@GET("/service/v9/brandSeries")
	fun getBrandSeries(@Query("car_id") carId: Long): Single<NVehicleBrandList>

	/**删除车辆*/
	@FormUrlEncoded
	@POST("/service/v2/carDel")
	fun deleteCar(@Field("id") id: Long): Single<BaseResponse>

	/**
	 * Takes the same timing fields as saveCarRemind but sends no id or cancel.
	 */
	@FormUrlEncoded
	@POST("/service/v12/carRemindAdd")
	fun addCarRemind(
		@Field("car_id") carId: Long,
		@Field("days") days: Int,
		@Field("hour") hour: Int,
		@Field("mins") minute: Int,
	): Single<BaseResponse>

	/**获取车辆类别*/
	@GET("/service/v5/carcategory")
	fun getCarCategories(): Single<NVehicleCategoryList>

	/**
	 * objectData goes out as the query parameter "object", URL-encoded by Retrofit, and the reply
	 * is parsed as NVehicle.
	 */
	@GET("/service/v5/drivinglicense")
	fun getDrivingLicense(@Query("object") objectData: String): Single<NVehicle>

	/**
	 * The Kotlin names differ from the wire keys: carVin is sent as car_number, carModel as
	 * car_model and carCategoryId as platform_car_category. isDefault is an Int flag.
	 */
	@FormUrlEncoded
	@POST("/service/v2/carAdd")
	fun addCar(
		@Field("car_owner_name") carOwner: String,
		@Field("car_model") carModel: Long,
		@Field("car_no") carNo: String,
		@Field("engine_number") engineNo: String,
		@Field("car_number") carVin: String,
        @Field("platform_car_category") carCategoryId: Long,
		@Field("is_default") isDefault: Int,
	): Single<BaseResponse>

	@GET("/service/v2/carList")
	fun getCarList(): Single<NVehicleList>

	/**获取车辆型号*/
	@GET("/service/v8/modelCar")
	fun getCarModels(
		@Query("brand_id") brandId: Long,
		@Query("car_id") carId: Long,
		@Query("series_id") seriesId: Long,
		@Query("p") page: Int,
		@Query("pagesize") pageSize: Int,
		@Query("keywords") keywords: String,
	): Single<NVehicleModelList>

	/**
	 * Takes addCar's fields, with the same wire keys, plus the id of the car to change.
	 */
	@FormUrlEncoded
	@POST("/service/v2/carUpdate")
	fun updateCar(
		@Field("id") id: Long,
		@Field("car_owner_name") carOwnerName: String,
		@Field("car_model") carModelId: Long,
		@Field("car_no") carNo: String,
		@Field("engine_number") engineNo: String,
		@Field("car_number") carVin: String,
        @Field("platform_car_category") carCategoryId: Long,
		@Field("is_default") isDefault: Int,
	): Single<BaseResponse>

	@GET("/service/v12/carRemindList")
	fun getCarRemindList(): Single<NCarRemindList>

	/**删除提醒*/
	@HTTP(method = "DELETE", path = "/service/v12/carRemindDel", hasBody = true)
	fun deleteCarRemind(@Body requestBody: RequestBody): Single<BaseResponse>
}
