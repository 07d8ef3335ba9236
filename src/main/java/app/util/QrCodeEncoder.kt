/*
 * Renders text into a QR code bitmap with ZXing's QRCodeWriter. Optional character set, error
 * correction and margin strings become encode hints only when non-empty. The resulting bit matrix
 * is copied into a row-major ARGB pixel array and loaded into a new bitmap, and null comes back
 * when encoding fails.
 */
package app.util

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

/**
 * qrcode encoder
 */
class QrCodeEncoder {
    fun encodeQrCode(
        content: String?,
        width: Int,
        height: Int,
        characterSet: String?,
        errorCorrection: String?,
        margin: String?,
        color: Int
    ): Bitmap? {
        // Empty content or a zero or negative size returns null without encoding.
        if (!TextUtils.isEmpty(content) && width > 0 && height > 0) {
            try {
                val hints = Hashtable<EncodeHintType, Any?>()
                if (!TextUtils.isEmpty(characterSet)) {
                    hints[EncodeHintType.CHARACTER_SET] = characterSet
                }
                if (!TextUtils.isEmpty(errorCorrection)) {
                    hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
                }
                if (!TextUtils.isEmpty(margin)) {
                    hints[EncodeHintType.MARGIN] = margin
                }
                val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
                val pixels = IntArray(width * height)
                for (h in 0 until height) {
                    for (w in 0 until width) {
                        if (bitMatrix.get(w, h)) {
                            // Row-major index: in a 200-wide image, pixel (w=3, h=2) lands at
                            // 2*200+3 = 403.
                            pixels[h * width + w] = color
                        } else {
                            // Unset modules become opaque white (0xFFFFFFFF); set ones take the
                            // caller's color.
                            pixels[h * width + w] = -0x1
                        }
                    }
                }
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                return bitmap
            } catch (e: WriterException) {
                // Only WriterException is caught; it is printed and the method falls through to
                // return null.
                e.printStackTrace()
            }
        }
        return null
    }
}
