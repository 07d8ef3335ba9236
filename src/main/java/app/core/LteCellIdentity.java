package app.core;

/** A LTE cell. */
public final class LteCellIdentity extends CellIdentity {
    public LteCellIdentity(int primaryId, int secondaryId, int index) {
        super(primaryId, secondaryId, index);
    }
}
