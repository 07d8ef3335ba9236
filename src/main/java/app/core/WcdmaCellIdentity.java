/*
 * CellIdentity for WCDMA, passing its three values unchanged to the base constructor.
 */
package app.core;

/** A WCDMA cell. */
public final class WcdmaCellIdentity extends CellIdentity {
    public WcdmaCellIdentity(int primaryId, int secondaryId, int index) {
        super(primaryId, secondaryId, index);
    }
}
