/*
 * Cell subclass adding three ints, which copy duplicates along with the base fields.
 */
package app.core;

/** A WCDMA cell: its code, index and offset identify it. */
public class TouchCancelEvent extends Cell {
    public int code;
    public int index;
    public int offset;
}
