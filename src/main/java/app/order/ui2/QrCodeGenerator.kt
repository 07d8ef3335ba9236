/*
 * Pairs a label with a QR bitmap. forLabel writes the label text and returns a new generator, and
 * createQrCode passes every argument unchanged to a fresh QrCodeEncoder. The constructor is
 * private, so forLabel is the only way to get an instance.
 */
package app.order.ui2

import android.graphics.Bitmap
import android.widget.TextView
import app.util.QrCodeEncoder

/**
 * Draws the pickup/service code of an order as a QR code, after writing the hint that goes with
 * it into the label view.
 */
class QrCodeGenerator private constructor() {

    fun createQrCode(
        content: String?,
        width: Int,
        height: Int,
        characterSet: String?,
        errorCorrection: String?,
        margin: String?,
        color: Int
    ): Bitmap? = QrCodeEncoder().encodeQrCode(content, width, height, characterSet, errorCorrection, margin, color)

    companion object {
        /** Sets [label] as the text of [labelView] and returns a generator for the code. */
        @JvmStatic
        fun forLabel(labelView: TextView, label: String): QrCodeGenerator {
            labelView.text = label
            return QrCodeGenerator()
        }
    }
}
