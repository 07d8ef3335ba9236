/*
 * Checks the project's Aztec reader, PDF417 detector and CodeDetector against symbols that ZXing
 * draws. The bitmap helper turns a BitMatrix into a binarized BinaryBitmap, and checkerboard draws
 * a known 5x5 pattern. Each test decodes or samples one image and compares the result with the
 * input text or pattern. The last test feeds a blank image to all three.
 */
package barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.barcode.CodeDetector;
import barcode.aztec.AztecReader;
import barcode.pdf417.Pdf417Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import java.util.List;
import org.junit.Test;

/** Round trips through the project's barcode readers, with symbols drawn by ZXing's writers. */
public class BarcodeReadersTest {

  private static BinaryBitmap bitmap(BitMatrix m) {
    int[] pixels = new int[m.getWidth() * m.getHeight()];
    for (int y = 0; y < m.getHeight(); y++) {
      for (int x = 0; x < m.getWidth(); x++) {
        // Set modules become opaque black and the rest opaque white, stored row by row at y *
        // width + x.
        pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
      }
    }
    return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels)));
  }

  /** A 5x5 checkerboard with dark corners, module pixels per module, offset pixels from each edge. */
  private static BitMatrix checkerboard(int offset, int module) {
    // The square's side is two margins plus five modules: offset 25 and module 10 give 100, and
    // offset 0 and module 1 give 5.
    BitMatrix m = new BitMatrix(offset * 2 + module * 5);
    for (int j = 0; j < 5; j++) {
      for (int i = 0; i < 5; i++) {
        // Even i + j marks 13 dark cells, including all four corners and the centre.
        if ((i + j) % 2 == 0) {
          m.setRegion(offset + i * module, offset + j * module, module, module);
        }
      }
    }
    return m;
  }

  @Test
  public void aztecReaderDecodesWrittenSymbol() throws Exception {
    String text = "Aztec round trip 0123456789";
    BitMatrix symbol = new AztecWriter().encode(text, BarcodeFormat.AZTEC, 200, 200);
    // The reader works on the binarized bitmap, not on the writer's matrix directly.
    Result result = new AztecReader().decode(bitmap(symbol));
    assertEquals(text, result.getText());
    assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
  }

  @Test
  public void pdf417DetectorFindsVerticesThatDecode() throws Exception {
    String text = "PDF417 round trip 42";
    BinaryBitmap bitmap = bitmap(new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 400, 200));
    BitMatrix image = bitmap.getBlackMatrix();
    List<ResultPoint[]> codes = Pdf417Detector.detectRows(false, image);
    // One symbol is drawn, so exactly one set of vertices is expected.
    assertEquals(1, codes.size());
    ResultPoint[] v = codes.get(0);
    // The eight vertices match those of ZXing's own PDF417 detector.
    assertArrayEquals(Detector.detect(bitmap, null, false).getPoints().get(0), v);
    // The start pattern spans 17 modules, like every codeword.
    int codewordWidth = Math.round(v[4].getX() - v[0].getX());
    // This is the same call ZXing's PDF417Reader makes. Vertices 4 to 7 bound the codeword area
    // between the start and stop patterns, and one codeword width is given as both minimum and
    // maximum.
    String decoded = PDF417ScanningDecoder.decode(image, v[4], v[5], v[6], v[7], codewordWidth, codewordWidth).getText();
    assertEquals(text, decoded);
  }

  @Test
  public void codeDetectorTracesAndSamplesGrid() throws Exception {
    // Dark cells cover pixels 25 to 74 on each axis of a 100-pixel image.
    BitMatrix image = checkerboard(25, 10);
    CodeDetector detector = new CodeDetector(image);
    // Corners come back as top-left, bottom-left, top-right, bottom-right.
    ResultPoint[] c = detector.alignmentFinder.traceBoundary();
    // The expected corners sit one pixel inside that range, at 26 and 73.
    assertEquals(new ResultPoint(26, 26), c[0]);
    assertEquals(new ResultPoint(73, 73), c[3]);
    // From top-left to top-right the line crosses dark, light, dark, light and dark cells, which
    // makes 4 changes.
    assertEquals(4, detector.scanLine(c[0], c[2]).transitions);
    // The corners go round the board as top-left, bottom-left, bottom-right, top-right, and one
    // point is sampled per cell.
    BitMatrix sampled = CodeDetector.perspectiveTransform(image, c[0], c[1], c[3], c[2], 5, 5);
    // One sample per cell reproduces the board with no margin and one pixel per module.
    assertEquals(checkerboard(0, 1), sampled);
  }

  @Test
  public void blankImageIsNotFound() throws Exception {
    // A new BitMatrix has no bits set, so the image is all white.
    BitMatrix blank = new BitMatrix(100, 100);
    // The two readers report absence by throwing NotFoundException, while Pdf417Detector returns
    // an empty list.
    assertThrows(NotFoundException.class, () -> new AztecReader().decode(bitmap(blank)));
    assertThrows(NotFoundException.class, () -> new CodeDetector(blank).alignmentFinder.traceBoundary());
    assertTrue(Pdf417Detector.detectRows(true, blank).isEmpty());
  }
}
