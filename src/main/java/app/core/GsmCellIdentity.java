/*
 * CellIdentity for GSM, passing its three values unchanged to the base constructor.
 */
package app.core;

/** A GSM cell. */
public final class GsmCellIdentity extends CellIdentity {
    public GsmCellIdentity(int primaryId, int secondaryId, int index) {
        super(primaryId, secondaryId, index);
    }
}
