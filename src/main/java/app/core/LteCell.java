package app.core;

/** An LTE cell: tracking area code and cell id. */
public class LteCell extends Cell {
    public int tac;
    public int cellId;
}
