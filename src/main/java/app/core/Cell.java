/*
 * Base state every cell kind shares: whether the device is registered on it, whether its ids are
 * complete, its SIM slot, its signal strength and when it was last seen. copy duplicates all of
 * these, plus any subclass fields, through Object.clone.
 */
package app.core;

/**
 * One mobile cell seen by the device, as the location core tracks it.
 */
public abstract class Cell implements Cloneable {
    /** True for the cell the device is registered on. */
    public boolean registered;
    /** True when every id of the cell is known. */
    public boolean fullInfo;
    /** SIM slot the cell was seen on. */
    public int slot;
    public int signalStrength;
    /** When the cell was last seen, in milliseconds. */
    public long updateTime;

    /** A copy of this cell with the same values. */
    public Cell copy() {
        try {
            return (Cell) clone();
        } catch (CloneNotSupportedException e) {
            // Cell implements Cloneable, so clone cannot throw here; the AssertionError only
            // satisfies the checked exception.
            throw new AssertionError(e);
        }
    }
}
