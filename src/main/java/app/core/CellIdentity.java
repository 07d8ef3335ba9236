/*
 * Base for the per-technology cell identities: two ids and an index, set by the constructor and
 * public for callers to read or change.
 */
package app.core;

/**
 * One observed mobile cell: its two identifying numbers (for example LAC/TAC and cell id) and the
 * index it was seen at.
 */
public abstract class CellIdentity {
    public int primaryId;
    public int secondaryId;
    public int index;

    protected CellIdentity(int primaryId, int secondaryId, int index) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.index = index;
    }
}
