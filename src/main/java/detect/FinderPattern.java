package detect;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

/** Shared counters and ratio checks for finder pattern readers. */
public abstract class FinderPattern extends OneDReader {

    /**
     * The four counts hold the widths of consecutive runs across a candidate row; isFinderRatio
     * reads them in this order.
     */
    public final int[] counts = new int[4];
    public final int[] history = new int[8];
    public final float[] scores = new float[4];
    public final float[] deltas = new float[4];
    public final int[] lows = new int[history.length / 2];
    public final int[] highs = new int[history.length / 2];

    /**
     * Lowers the count whose score is lowest; on ties the first such index wins, and an empty
     * array throws.
     */
    public static void decrementSmallest(int[] countArray, float[] scoreArray) {
        int smallest = 0;
        float worst = scoreArray[0];

        for (int i = 1; i < countArray.length; i++) {
            if (scoreArray[i] < worst) {
                worst = scoreArray[i];
                smallest = i;
            }
        }

        countArray[smallest]--;
    }

    /**
     * Raises the count whose score is highest; on ties the first such index wins.
     */
    public static void incrementLargest(int[] countArray, float[] scoreArray) {
        int largest = 0;
        float best = scoreArray[0];

        for (int i = 1; i < countArray.length; i++) {
            if (scoreArray[i] > best) {
                best = scoreArray[i];
                largest = i;
            }
        }

        countArray[largest]++;
    }

    // The first two counts must make up a fixed share of the total, and no count may be ten times the smallest
    public static boolean isFinderRatio(int[] counts) {
        int sideSum = counts[0] + counts[1];
        // Example: counts 10, 9, 2, 2 give 19 / 23 ≈ 0.826, inside the accepted band of about
        // 0.792 to 0.893.
        float ratio = (float) sideSum / (sideSum + counts[2] + counts[3]);

        if ((ratio >= 0.7916667f) && (ratio <= (25 / 28f))) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;

            for (int each : counts) {
                if (each > max) {
                    max = each;
                }
                if (each < min) {
                    min = each;
                }
            }

            // All-zero counts divide zero by zero, giving NaN, which fails the band test, so this
            // line is never reached then.
            return max < (10 * min);
        }

        return false;
    }

    // Returns the index of the first pattern that matches closely enough, or throws.
    public static int findMatchingPattern(int[] counts, int[][] patterns) throws NotFoundException {
        for (int k = 0; k < patterns.length; k++) {
            // Patterns are tried in array order, so an earlier pattern wins whenever several fall
            // under the 0.2 threshold.
            if (patternMatchVariance(counts, patterns[k], 0.45f) < 0.2f) {
                return k;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }
}
