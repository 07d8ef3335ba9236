/*
 * Finds and decodes Aztec symbols using ZXing's Detector and Decoder on the bitmap's black matrix.
 * It makes a normal pass first and a mirrored pass second. The first pass that succeeds supplies
 * the text, raw bytes, bit count and corner points of the Result. Hints can carry a callback that
 * is told about each detected point. Byte segments and the error-correction level are attached as
 * metadata when the decoder provides them.
 */
package barcode.aztec;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {
    Detector detector = new Detector(image.getBlackMatrix());
    // Exceptions from the first pass are held rather than thrown, so the second pass always gets a
    // chance first.
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;
    try {
      AztecDetectorResult aztecResult = detector.detect(false);
      points = (ResultPoint[]) aztecResult.getPoints();
      decoderResult = new Decoder().decode(aztecResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }
    try {
      // The mirrored pass runs only when the normal pass produced no decoded result.
      if (decoderResult == null) {
        AztecDetectorResult aztecResult = detector.detect(true);
        points = (ResultPoint[]) aztecResult.getPoints();
        decoderResult = new Decoder().decode(aztecResult);
      }
    } catch (NotFoundException | FormatException e) {
      // When both passes fail, the first pass's exception is thrown in preference to the second,
      // and a not-found exception wins over a format exception. The second pass's exception is
      // rethrown only if the first pass recorded none.
      if (notFoundException != null) {
        throw notFoundException;
      }
      if (formatException != null) {
        throw formatException;
      }
      throw e;
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // points is set at this point because execution reaches here only after a pass has decoded
        // successfully.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    // The result's timestamp is taken at the moment of decoding, in wall-clock milliseconds.
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

}
