package detect;

import com.google.zxing.ResultPoint;

/**
 * A finder pattern candidate: its index, its counts and the two end points of its row.
 */
public final class Candidate {

    public final int index;
    public final int[] values;
    public final ResultPoint[] points;

    public Candidate(int index, int[] counts, int left, int right, int y) {
        this.index = index;
        // The caller's array is stored as given, so later changes to it show through values.
        values = counts;
        points = new ResultPoint[]{
                new ResultPoint(left, y),
                new ResultPoint(right, y)
        };
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashing use only index, so candidates with different counts or points still
        // compare equal.
        return (other instanceof Candidate) && (index == ((Candidate) other).index);
    }

    @Override
    public int hashCode() {
        return index;
    }
}
