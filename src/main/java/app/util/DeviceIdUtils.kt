/*
 * Derives a device identifier string. getDeviceId joins ANDROID_ID, Build.SERIAL and a UUID built
 * from Build fields, hashes the result with SHA-1 via sha1Bytes and renders it as upper-case hex
 * with toHexString2. It returns a random UUID without dashes only when nothing could be collected
 * or hashing yields no bytes, and that value differs on every call.
 */
package app.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceIdUtils {

    /**
     * 转换16进制string
     */
    fun toHexString2(d: ByteArray): String {
        val sb = StringBuilder()
        for (item in d) {
            // Masking with 0xFF makes negative bytes positive, and the zero pad keeps two digits
            // per byte: -1 becomes "FF" and 10 becomes "0A".
            val mHexString: String = Integer.toHexString(item.toInt() and 0xFF)
            if (mHexString.toString().length == 1) {
                sb.append("0")
            }
            sb.append(mHexString)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }

    /**
     * 获取设备唯一标识
     */
    fun getDeviceId(context: Context): String {
        // 1. system_id
        var system_id: String? = ""
        try {
            system_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 2. sm
        var sm: String? = ""
        try {
            sm = Build.SERIAL
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 3. random_uuid
        var random_uuid = ""
        try {
            val serial =
                "3883756" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 + Build.ID.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.SERIAL.length % 10

            random_uuid = UUID(serial.hashCode().toLong(), Build.SERIAL.hashCode().toLong()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 4. dev_uuid
        val dev_uuid = random_uuid.replace("-", "")


        // 5. content
        val content = StringBuilder()
        if (system_id != null && system_id.length > 0) {
            content.append(system_id).append("|")
        }
        if (sm != null && sm.length > 0) {
            content.append(sm).append("|")
        }
        if (dev_uuid.length > 0) {
            content.append(dev_uuid)
        }

        // 6. dev_id
        var dev_id: String
        if (content.length > 0) {
            try {
                val sha1 = sha1Bytes(content.toString())
                // A SHA-1 digest is 20 bytes, so a hash here gives 40 hex characters. An empty
                // array from sha1Bytes gives an empty string and falls through.
                dev_id = toHexString2(sha1)

                if (dev_id.length > 0) { // 有获取设备信息
                    return dev_id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 7. rcv_uuid
        val rcv_uuid: String = UUID.randomUUID().toString()
        dev_id = rcv_uuid.replace("-", "")

        return dev_id
    }

    fun sha1Bytes(content: String): ByteArray {
        try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA1")
            digest.reset()
            digest.update(content.toByteArray(charset("UTF-8")))
            return digest.digest()
        } catch (e: Exception) {
            // Failure yields an empty array, which getDeviceId treats as no result.
            return "".toByteArray()
        }
    }

}
