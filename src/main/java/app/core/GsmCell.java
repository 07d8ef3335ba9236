/*
 * Cell subclass adding the two GSM ids, which copy duplicates along with the base fields.
 */
package app.core;

/** A GSM cell: location area code and cell id. */
public class GsmCell extends Cell {
    public int lac;
    public int cid;
}
