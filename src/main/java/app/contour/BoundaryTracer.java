/*
 * Finds four corner points of the black region around a given point in a binary image. The
 * constructor fixes a start square centred on that point. traceBoundary grows the square side by
 * side while its border lines still touch black pixels, using scanLine as the per-line test. It
 * then sweeps short diagonal lines across each corner of the final box, moving inward, with
 * findEdgePoint returning the first black pixel met. Any step that runs off the image or finds
 * nothing throws NotFoundException.
 */
package app.contour;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class BoundaryTracer {
  public final BitMatrix bitmap;

  public final int width;
  public final int height;

  /**
   * Start square edges, inclusive; traceBoundary copies them into locals, so every call starts
   * from the same square.
   */
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  /**
   * @param bitmap      to trace
   * @param patternSize side length of the square that is searched first around the center
   * @param x           x of the center the edges are traced from
   * @param y           y of the center the edges are traced from
   */
  public BoundaryTracer(BitMatrix bitmap, int patternSize, int x, int y) throws NotFoundException {
    height = bitmap.getHeight();
    width = bitmap.getWidth();

    this.bitmap = bitmap;  
    // Example: patternSize 10 at (100, 80) gives halfSize 5 and left 95, right 105, top 75, bottom
    // 85; an odd size such as 11 also gives 5 by integer division.
    int halfSize = patternSize / 2;

    left = x - halfSize;
    right = x + halfSize;
    top = y - halfSize;
    bottom = y + halfSize;
    // The whole start square must lie inside the image, because scanLine reads every pixel on its
    // edges without checking bounds itself.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Returns true as soon as one black pixel lies on the inclusive segment from a to b; c is the
   * fixed row when horizontal is true, otherwise the fixed column.
   */
  public boolean scanLine(int a, int b, int c, boolean horizontal) {
    if (horizontal) {
      for (int x = a; x <= b; x++) {
        if (bitmap.get(x, c)) {
          return true;
        }
      }
    } else {
      for (int y = a; y <= b; y++) {
        if (bitmap.get(c, y)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns four points in the order t, z, y, x computed below; throws NotFoundException when the
   * box reaches an image edge or no black border is found.
   */
  public ResultPoint[] traceBoundary() throws NotFoundException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean done = false;
    boolean blackPointFound = false;
    boolean corner1Found = false;
    boolean corner2Found = false;
    boolean corner3Found = false;
    boolean corner4Found = false;

    // Each pass pushes right, bottom, left and top outward in that order; growing one side
    // lengthens the lines scanned on the others, so passes repeat until a full pass grows nothing.
    while (!done) {
      done = true;

      boolean roundTrip = true;
      // Until this side first meets black, its edge keeps moving outward even over white lines;
      // after that it stops at the first all-white line. The cornerFound flags persist across
      // passes, so later passes only extend where black continues.
      while ((roundTrip || !corner2Found) && right < width) {
        roundTrip = scanLine(top, bottom, right, false);
        if (roundTrip) {
          right++;
          corner2Found = true;
          done = false;
        } else if (!corner2Found) {
          right++;
        }
      }

      // Reaching the image edge means the region is not enclosed, so the search fails instead of
      // clamping.
      if (right >= width) {
        throw NotFoundException.getNotFoundInstance();
      }

      roundTrip = true;
      while ((roundTrip || !corner3Found) && bottom < height) {
        roundTrip = scanLine(left, right, bottom, true);
        if (roundTrip) {
          bottom++;
          corner3Found = true;
          done = false;
        } else if (!corner3Found) {
          bottom++;
        }
      }

      if (bottom >= height) {
        throw NotFoundException.getNotFoundInstance();
      }

      roundTrip = true;
      while ((roundTrip || !corner4Found) && left >= 0) {
        roundTrip = scanLine(top, bottom, left, false);
        if (roundTrip) {
          left--;
          corner4Found = true;
          done = false;
        } else if (!corner4Found) {
          left--;
        }
      }

      if (left < 0) {
        throw NotFoundException.getNotFoundInstance();
      }

      roundTrip = true;
      while ((roundTrip || !corner1Found) && top >= 0) {
        roundTrip = scanLine(left, right, top, true);
        if (roundTrip) {
          top--;
          corner1Found = true;
          done = false;
        } else if (!corner1Found) {
          top--;
        }
      }

      if (top < 0) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Growth in this pass happens only on black lines, so it records that black was met.
      if (!done) {
        blackPointFound = true;
      }
    }

    if (!blackPointFound) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Bounds the corner search: no corner cut reaches as far as the box width.
    int maxSize = right - left;

    ResultPoint z = null;
    // Bottom-left corner: each line runs from (left, bottom - i) to (left + i, bottom), so a
    // larger i cuts deeper into the corner, and the first line holding black gives z.
    for (int i = 1; z == null && i < maxSize; i++) {
      z = findEdgePoint(left, bottom - i, left + i, bottom);
    }

    if (z == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint t = null;
    for (int i = 1; t == null && i < maxSize; i++) {
      t = findEdgePoint(left, top + i, left + i, top);
    }

    if (t == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint y = null;
    for (int i = 1; y == null && i < maxSize; i++) {
      y = findEdgePoint(right, top + i, right - i, top);
    }

    if (y == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint x = null;
    for (int i = 1; x == null && i < maxSize; i++) {
      x = findEdgePoint(right, bottom - i, right - i, bottom);
    }

    if (x == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The offsets used depend on whether the bottom-right point x lies left of the image's
    // horizontal centre; each point is nudged one pixel on each axis, with a different sign
    // pattern in each branch.
    return width / 2.0f > x.getX()
        ? new ResultPoint[]{
        new ResultPoint(t.getX() - 1, t.getY() + 1),
        new ResultPoint(z.getX() + 1, z.getY() + 1),
        new ResultPoint(y.getX() - 1, y.getY() - 1),
        new ResultPoint(x.getX() + 1, x.getY() - 1)}
        : new ResultPoint[]{
        new ResultPoint(t.getX() + 1, t.getY() + 1),
        new ResultPoint(z.getX() + 1, z.getY() - 1),
        new ResultPoint(y.getX() - 1, y.getY() + 1),
        new ResultPoint(x.getX() - 1, x.getY() - 1)};
  }

  /**
   * Samples steps points from the start toward the end, excluding the end itself, and returns the
   * first black one or null. Example: from (10, 47) to (13, 50) the distance 4.24 rounds to 4
   * steps of 0.75, sampling (10, 47), (11, 48), (12, 49), (12, 49). A zero distance gives no
   * samples and null.
   */
  public ResultPoint findEdgePoint(float fromX, float fromY, float toX, float toY) {
    int steps = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
    float stepX = (toX - fromX) / steps;
    float stepY = (toY - fromY) / steps;

    for (int i = 0; i < steps; i++) {
      int x = MathUtils.round(i * stepX + fromX);
      int y = MathUtils.round(i * stepY + fromY);
      if (bitmap.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }
}
