package account

import com.cyrivia.client.account.NAccountProfile
import com.cyrivia.client.account.NIdentityInfo
import com.cyrivia.client.account.NLogOff
import com.cyrivia.client.account.NProfileUpdate
import com.cyrivia.client.account.NSmsResponse
import com.cyrivia.client.api.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import zc.l_2

interface AccountApi {
	@POST("/service/v1/login")
	@FormUrlEncoded
	fun loginWithMobile(@Field("mobile") mobile: String, @Field("keytype") keytype: Int): l_2<NAccountProfile?>

	@POST("/service/v1/login")
	@FormUrlEncoded
	fun loginWithSmsCode(@Field("mobile") mobile: String, @Field("yzm") code: String, @Field("keytype") keytype: Int): l_2<NAccountProfile?>

	@GET("/service/v3/userInfo")
	fun getUserInfo(): l_2<NAccountProfile?>

	@POST("/service/v9/logOff")
	fun logOff(): l_2<NLogOff?>

	@POST("/service/v2/idCardAuth")
	@FormUrlEncoded
	fun authIdCard(@Field("username") name: String, @Field("idcard") id: String): l_2<NIdentityInfo?>

	@PUT("/service/v6/userInfoSave")
	@FormUrlEncoded
	fun updateNickname(@Field("nickname") nickname: String): l_2<NProfileUpdate?>

	@PUT("/service/v6/userInfoSave")
	@FormUrlEncoded
	fun updateAvatar(@Field("avatar") avatar: String): l_2<NProfileUpdate?>

	@POST("/service/v1/sendSMS")
	@FormUrlEncoded
	fun sendSmsCode(@Field("username") username: String, @Field("lasttime") lasttime: Long, @Field("nonce") nonce: String, @Field("noncehash") nonceHash: String, @Field("keytype") keytype: String): l_2<NSmsResponse?>

	@POST("/service/v1/smsValidate")
	@FormUrlEncoded
	fun validateSmsCode(@Field("mobile") mobile: String, @Field("yzm") code: String): l_2<BaseResponse?>

	@POST("/service/v2/rebindAccount")
	@FormUrlEncoded
	fun rebindAccount(@Field("mobile") mobile: String, @Field("yzm") code: String): l_2<BaseResponse?>
}
