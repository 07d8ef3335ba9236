/*
 * Passes its three ids unchanged to CellIdentity and adds no state of its own.
 */
package app.core;

/** A CDMA cell. */
public final class CdmaCellIdentity extends CellIdentity {
    public CdmaCellIdentity(int primaryId, int secondaryId, int index) {
        super(primaryId, secondaryId, index);
    }
}
