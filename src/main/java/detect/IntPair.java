/*
 * An immutable pair of ints with value equality, usable as a hash key.
 */
package detect;

/** Composed of a pair of integers. */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair p = (IntPair) other;
        return (first == p.first) && (second == p.second);
    }

    @Override
    public final int hashCode() {
        // XOR makes swapped pairs collide, e.g. (3,5) and (5,3) both hash to 6, and any pair with
        // equal members hashes to 0; equals still tells them apart.
        return first ^ second;
    }

    @Override
    public final String toString() {
        // For example, (3,5) prints as 3(5).
        return new StringBuilder().append(first).append("(").append(second).append(')').toString();
    }
}
