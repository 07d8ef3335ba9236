/*
 * Holds a bit matrix and offers geometry helpers over it: a perspective resampler that straightens
 * a four-corner region into a grid, a Bresenham line walker that counts black/white changes
 * between two points, a rounded point distance, and a map counter. scanLine returns ResultPair
 * values, and ResultPointComparator orders those pairs by their transition count, so callers can
 * rank candidate lines from fewest to most colour changes. The constructor also builds a
 * BoundaryTracer over the same image, seeded with 10 and the image centre.
 */
package app.barcode;

import app.contour.BoundaryTracer;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class CodeDetector {
    public final BitMatrix matrix;
    public final BoundaryTracer alignmentFinder;

    /**
     * 使用位矩阵初始化对象
     *
     * @param image 扫码识别的二维矩阵对象
     */
    public CodeDetector(BitMatrix image) throws NotFoundException {
        this.matrix = image;
        // The centre uses integer division, e.g. a 21x15 image gives 10 and 7; the 10 is passed as
        // is.
        alignmentFinder =
                new BoundaryTracer(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * 在标记区域中透视变换并采样数据
     *
     * @param image      要采样的图像
     * @param fromA      源图像中映射到输出左上角的点
     * @param fromB      源图像中映射到输出左下角的点
     * @param fromC      源图像中映射到输出右下角的点
     * @param fromD      源图像中映射到输出右上角的点
     * @param dimensionX 标记区域位图中向右的像素数
     * @param dimensionY 标记区域位图中向下的像素数
     * @throws NotFoundException 如果计算转换或采样上的任何断点无效，即无法识别标记
     */
    public static BitMatrix perspectiveTransform(BitMatrix image, ResultPoint fromA, ResultPoint fromB, ResultPoint fromC, ResultPoint fromD, int dimensionX,
                                               int dimensionY) throws NotFoundException {
        // The output corners (0.5,0.5), (X-0.5,0.5), (X-0.5,Y-0.5) and (0.5,Y-0.5) are paired in
        // that order with A, D, C and B, so A lands top-left, D top-right, C bottom-right and B
        // bottom-left; with dimensionX 21 the right edge sits at 20.5. sampleGrid throws
        // NotFoundException when a mapped sample point falls outside the image.
        GridSampler transform = GridSampler.getInstance();
        float fdimensionX = (float) dimensionX;
        float fdimensionY = (float) dimensionY;
        return transform.sampleGrid(
                image,
                dimensionX,
                dimensionY,
                PerspectiveTransform.quadrilateralToQuadrilateral(
                        // Corners sit at pixel centres, hence the 0.5 offsets
                        0.5f,
                        0.5f,
                        fdimensionX - 0.5f,
                        0.5f,
                        fdimensionX - 0.5f,
                        fdimensionY - 0.5f,
                        0.5f,
                        fdimensionY - 0.5f,
                        fromA.getX(),
                        fromA.getY(),
                        fromD.getX(),
                        fromD.getY(),
                        fromC.getX(),
                        fromC.getY(),
                        fromB.getX(),
                        fromB.getY()
                )
        );
    }

    /**
     * Inside means x in [0, width) and y in (0, height), so a point with y exactly 0 counts as
     * outside.
     */
    public final boolean isInside(ResultPoint point) {
        return point.getX() >= 0 && point.getX() < matrix.getWidth()
                && point.getY() > 0 && point.getY() < matrix.getHeight();
    }

    /**
     * Truncates both points to ints and walks from fromA towards fromB, counting colour changes;
     * the end pixel itself is never read because the loop stops as soon as x reaches toX. The
     * returned pair keeps the original float points, not the swapped or truncated coordinates.
     */
    public final ResultPair scanLine(ResultPoint fromA, ResultPoint fromB) {
        int fromX = (int) fromA.getX();
        int fromY = (int) fromA.getY();
        int toX = (int) fromB.getX();
        int toY = (int) fromB.getY();

        // For lines steeper than 45 degrees x and y are swapped, so the loop always steps one
        // pixel along the longer axis; every matrix read swaps them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx/2 makes y step near the midpoint. Example: (0,0) to (4,1) gives dx 4, dy
        // 1, error -2; pixels (0,0), (1,0), (2,0) are read, error then reaches 1, y moves to 1 and
        // (3,1) is read before x hits 4.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        // Colour of the starting pixel; every colour change along the line counts as one transition
        boolean inBlack = matrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        // When both points truncate to the same pixel the loop runs zero times and the count is 0.
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            boolean isBlack = matrix.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops once y is already on the target row and would step past it.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new ResultPair(fromA, fromB, transitions);
    }

    /**
     * Euclidean distance rounded to the nearest int, e.g. (0,0) to (3,4) gives 5.
     */
    public static int distance(ResultPoint pattern1, ResultPoint pattern2) {
        return MathUtils.round(MathUtils.distance(pattern1.getX(), pattern1.getY(), pattern2.getX(), pattern2.getY()));
    }

    /**
     * A missing key starts at 1 and an existing count grows by one; keys are matched by the map's
     * own equality.
     */
    public static void incrementCount(Map<ResultPoint, Integer> table, ResultPoint key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : value + 1);
    }

    /**
     * Immutable result of scanLine: the two end points as given and the number of colour changes
     * between them.
     */
    public static final class ResultPair {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitions;

        public ResultPair(ResultPoint from, ResultPoint to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }

        @Override
        public String toString() {
            return from + "/" + to + '/' + transitions;
        }
    }


    /**
     * Orders ResultPair values by ascending transitions; the subtraction stays in range because
     * scanLine only produces non-negative counts bounded by the line length. Any other element
     * type fails the cast with ClassCastException.
     */
    public static final class ResultPointComparator implements Serializable, Comparator {
        public ResultPointComparator() {
        }

        @Override
        public int compare(Object x0, Object x1) {
            ResultPair a = (ResultPair) x0;
            ResultPair b = (ResultPair) x1;
            return a.transitions - b.transitions;
        }
    }
}
