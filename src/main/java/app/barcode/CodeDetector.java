package app.barcode;

import app.contour.BoundaryTracer;

import grid.BitGrid;
import grid.GridResampler;
import grid.QuadTransform;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import mathutil.MathHelper;

import scan.ImagePoint;
import scan.ScanFailedException;

/**
 * Holds the bit matrix to scan and a boundary tracer started at the matrix centre.
 */
public final class CodeDetector {
    public final BitGrid matrix;
    public final BoundaryTracer alignmentFinder;

    /**
     * 使用位矩阵初始化对象
     *
     * @param image 扫码识别的二维矩阵对象
     */
    public CodeDetector(BitGrid image) throws ScanFailedException {
        this.matrix = image;
        // The tracer starts at the centre, e.g. (50, 40) for a 100x80 matrix, with 10 as its first
        // argument.
        alignmentFinder =
                new BoundaryTracer(image, 10, image.width / 2, image.height / 2);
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
     * @throws ScanFailedException 如果计算转换或采样上的任何断点无效，即无法识别标记
     */
    public static BitGrid perspectiveTransform(BitGrid image, ImagePoint fromA, ImagePoint fromB, ImagePoint fromC, ImagePoint fromD, int dimensionX,
                                               int dimensionY) throws ScanFailedException {
        GridResampler transform = GridResampler.instance;
        float fdimensionX = (float) dimensionX;
        float fdimensionY = (float) dimensionY;
        return transform.sample(
                image,
                dimensionX,
                dimensionY,
                QuadTransform.quadToQuad(
                        // Corners sit at pixel centres, hence the 0.5 offsets
                        0.5f,
                        0.5f,
                        fdimensionX - 0.5f,
                        0.5f,
                        fdimensionX - 0.5f,
                        fdimensionY - 0.5f,
                        0.5f,
                        fdimensionY - 0.5f,
                        fromA.x,
                        fromA.y,
                        fromD.x,
                        fromD.y,
                        fromC.x,
                        fromC.y,
                        fromB.x,
                        fromB.y
                )
        );
    }

    /**
     * x accepts 0 but y must be strictly positive, so points on the top row count as outside.
     */
    public final boolean isInside(ImagePoint point) {
        return point.x >= 0 && point.x < matrix.width
                && point.y > 0 && point.y < matrix.height;
    }

    /**
     * Walks a Bresenham line from fromA toward fromB and counts colour changes between black and
     * white; the end pixel itself is not sampled.
     */
    public final ResultPair scanLine(ImagePoint fromA, ImagePoint fromB) {
        int fromX = (int) fromA.x;
        int fromY = (int) fromA.y;
        int toX = (int) fromB.x;
        int toY = (int) fromB.y;

        // Steep lines swap x and y so the loop always steps along the longer axis; reads swap back
        // before indexing the matrix.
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
        // Starting the error at -dx/2 rounds y to the nearest pixel, e.g. dx=10 first steps y
        // after 6 increments when dy=1.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        // Colour of the starting pixel; every colour change along the line counts as one transition
        boolean inBlack = matrix.isSet(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            boolean isBlack = matrix.isSet(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early if y has already reached its end before x has.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new ResultPair(fromA, fromB, transitions);
    }

    public static int distance(ImagePoint pattern1, ImagePoint pattern2) {
        return MathHelper.round(MathHelper.distance(pattern1.x, pattern1.y, pattern2.x, pattern2.y));
    }

    /**
     * Adds one to the count for key, starting at 1 when the key is absent.
     */
    public static void incrementCount(Map<ImagePoint, Integer> table, ImagePoint key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : value + 1);
    }

    public static final class ResultPair {
        public final ImagePoint from;
        public final ImagePoint to;
        public final int transitions;

        public ResultPair(ImagePoint from, ImagePoint to, int transitions) {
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
     * Orders pairs by transition count, fewest first; subtraction is fine while counts stay small
     * and non-negative.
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
