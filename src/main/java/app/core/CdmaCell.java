/*
 * Adds the three CDMA identifiers to Cell as public, mutable int fields.
 */
package app.core;

/** A CDMA cell: system id, network id and base station id. */
public class CdmaCell extends Cell {
    public int systemId;
    public int networkId;
    public int baseStationId;
}
