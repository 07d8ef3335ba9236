package account

import app.network.ApiManager
import com.google.common.hash.Hashing
import com.cyrivia.client.account.NSmsResponse
import java.nio.charset.StandardCharsets
import java.util.UUID
import zc.l_2

object SmsSender {
	val api = ApiManager.instance.accountApi

	fun sendSms(mobile: String, keyType: String): l_2<NSmsResponse?> {
		val timestamp = ApiManager.instance.timestamp
		val nonce = UUID.randomUUID().toString()
		// MD5 signature over the sign key, the nonce and the timestamp
		val nonceHash = Hashing.md5().hashString("YOUR_SIGN_KEY" + nonce + timestamp, StandardCharsets.UTF_8).toString()
		return api.sendSmsCode(mobile, timestamp, nonce, nonceHash, keyType)
	}
}
