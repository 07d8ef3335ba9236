/*
 * Holds a detected Aztec symbol's bit matrix and corner points, as DetectorResult does, plus a
 * mirror flag and layer and data-block counts. All of these values are fixed at construction.
 */
package barcode.aztec;

import com.google.zxing.common.DetectorResult;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class AztecResult extends DetectorResult {
    public final boolean isMirror;
    public final int layers;
    public final int dataBlocks;

    public AztecResult(BitMatrix bits,
                ResultPoint[] points,
                boolean isMirror,
                int layers,
                int dataBlocks) {
        super(bits, points);
        this.isMirror = isMirror;
        this.layers = layers;
        this.dataBlocks = dataBlocks;
    }
}
