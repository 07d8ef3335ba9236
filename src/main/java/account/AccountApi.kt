/*
 * Declares the account endpoints as a Retrofit interface: each method maps to one HTTP request
 * built from its parameters, and returns an RxJava Single that makes the request when subscribed
 * and yields the decoded body. Paths start with a slash, so they resolve against the base URL's
 * host root.
 */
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
import io.reactivex.rxjava3.core.Single

interface AccountApi {
	/**
	 * loginWithSmsCode shares this path; the two requests differ only in whether the yzm field is
	 * sent.
	 */
	@POST("/service/v1/login")
	@FormUrlEncoded
	fun loginWithMobile(@Field("mobile") mobile: String, @Field("keytype") keytype: Int): Single<NAccountProfile>

	@POST("/service/v1/login")
	@FormUrlEncoded
	fun loginWithSmsCode(@Field("mobile") mobile: String, @Field("yzm") code: String, @Field("keytype") keytype: Int): Single<NAccountProfile>

	@GET("/service/v3/userInfo")
	fun getUserInfo(): Single<NAccountProfile?>

	@POST("/service/v9/logOff")
	fun logOff(): Single<NLogOff>

	@POST("/service/v2/idCardAuth")
	@FormUrlEncoded
	fun authIdCard(@Field("username") name: String, @Field("idcard") id: String): Single<NIdentityInfo>

	/**
	 * updateAvatar uses the same PUT path, so each call sends one profile field per request.
	 */
	@PUT("/service/v6/userInfoSave")
	@FormUrlEncoded
	fun updateNickname(@Field("nickname") nickname: String): Single<NProfileUpdate?>

	@PUT("/service/v6/userInfoSave")
	@FormUrlEncoded
	fun updateAvatar(@Field("avatar") avatar: String): Single<NProfileUpdate>

	/**
	 * The nonce and noncehash values are sent exactly as passed; nothing here computes them.
	 */
	@POST("/service/v1/sendSMS")
	@FormUrlEncoded
	fun sendSmsCode(@Field("username") username: String, @Field("lasttime") lasttime: Long, @Field("nonce") nonce: String, @Field("noncehash") nonceHash: String, @Field("keytype") keytype: String): Single<NSmsResponse>

	@POST("/service/v1/smsValidate")
	@FormUrlEncoded
	fun validateSmsCode(@Field("mobile") mobile: String, @Field("yzm") code: String): Single<BaseResponse>

	@POST("/service/v2/rebindAccount")
	@FormUrlEncoded
	fun rebindAccount(@Field("mobile") mobile: String, @Field("yzm") code: String): Single<BaseResponse>
}
