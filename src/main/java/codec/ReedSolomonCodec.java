/*
 * Corrects a run of Reed-Solomon codewords inside a byte array in place, using one decoder over
 * the 64-element MaxiCode Galois field for every call. correctBlock copies the selected codewords
 * into an int array, decodes them and writes the corrected data codewords back.
 */
package codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class ReedSolomonCodec {

    public final ReedSolomonDecoder decoder;

    public ReedSolomonCodec() {
        // One decoder, built over the field GenericGF.MAXICODE_FIELD_64, is shared by every call on this instance.
        decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    // 原地纠错：block 为 0 时处理全部码字，为 1 时只处理偶数下标，为 2 时只处理奇数下标
    public final void correctBlock(byte[] data, final int start, final int dataBytes, final int eccBytes, final int block) throws ChecksumException {
        final int divider;
        if (block == 0) {
            divider = 1;
        } else {
            divider = 2;
        }
        final int[] decodeData;
        {
            final int offset = dataBytes + eccBytes;
            // Example: 6 data bytes and 4 check bytes with block 1 give an offset of 10 and an
            // array of 5, filled from i = 0, 2, 4, 6 and 8 at indices 0 to 4.
            decodeData = new int[offset / divider];
            for (int i = 0; i < offset; i++) {
                if (block == 0 || (i % 2) == (block - 1)) {
                    // & 255 maps a signed byte such as -1 to 255, so codewords enter the decoder
                    // as values from 0 to 255.
                    decodeData[i / divider] = ((int) data[i + start]) & 255;
                }
            }
        }
        try {
            decoder.decode(decodeData, eccBytes / divider);
        } catch (ReedSolomonException cause) {
            // A decode failure is reported as ChecksumException instead of ReedSolomonException.
            throw ChecksumException.getChecksumInstance();
        }

        // Only the first dataBytes positions are written back; check bytes in data keep their
        // received values.
        for (int i = 0; i < dataBytes; i++) {
            if (block == 0 || (i % 2) == (block - 1)) {
                data[i + start] = (byte) decodeData[i / divider];
            }
        }
    }

}
