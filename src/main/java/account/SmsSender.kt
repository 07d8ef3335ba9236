/*
 * Builds a signed send-SMS request. Each call takes a fresh timestamp and a random UUID nonce,
 * hashes them with the sign key, and passes all three to AccountApi.sendSmsCode.
 */
package account

import app.network.ApiManager
import com.google.common.hash.Hashing
import com.cyrivia.client.account.NSmsResponse
import java.nio.charset.StandardCharsets
import java.util.UUID
import io.reactivex.rxjava3.core.Single

object SmsSender {
	val api = ApiManager.accountApi

	fun sendSms(mobile: String, keyType: String): Single<NSmsResponse> {
		val timestamp = ApiManager.timestamp()
		val nonce = UUID.randomUUID().toString()
		// MD5 signature over the sign key, the nonce and the timestamp
		val nonceHash = Hashing.md5().hashString("YOUR_SIGN_KEY" + nonce + timestamp, StandardCharsets.UTF_8).toString()
		return api.sendSmsCode(mobile, timestamp, nonce, nonceHash, keyType)
	}
}
