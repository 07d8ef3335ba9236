/*
 * Holds the latest cell snapshot: a tracker with serving, previous, main and neighbour cells, plus
 * a nested CellInfo record of radio, operator, main and intermediate cells and a history list.
 * CellInfo.sameCell decides whether two cells are the same by comparing only the identifying
 * fields of two cells of the same subtype.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CellTracker {
   public CellTracker.CellInfo cellInfo = new CellTracker.CellInfo();
   public GeoPoint servingDetail;
   public Cell mainOldCell;
   public Cell mainCell;
   /**
    * The capacity of 3 is only an initial size; the list grows past it when more neighbours are
    * added.
    */
   public final List<Cell> neighborCells = new ArrayList(3);

   public static final class CellInfo {
      public byte radio;
      public String operator;
      public Cell mainCell;
      public Cell mainOldInterCell;
      public Cell mainNewInterCell;
      public List<Cell> cells = new ArrayList();
      public List<Cell> historyMainCellList = new ArrayList();

      /**
       * Empties the record in place and keeps the same list objects, so anyone holding cells or
       * historyMainCellList sees them emptied; operator becomes an empty string, not null.
       */
      public final void clear() {
         this.radio = 0;
         this.operator = "";
         this.mainCell = null;
         this.mainOldInterCell = null;
         this.mainNewInterCell = null;
         this.cells.clear();
         this.historyMainCellList.clear();
      }

      @Override
      public final String toString() {
         return "CellInfo{radio=" + this.radio + ", operator='" + this.operator + '\'' + ", mainCell=" + this.mainCell + ", mainOldInterCell=" + this.mainOldInterCell + ", mainNewInterCell=" + this.mainNewInterCell + ", cells=" + this.cells + ", historyMainCellList=" + this.historyMainCellList + '}';
      }

      /**
       * Two nulls count as the same cell, and exactly one null does not; otherwise both must share
       * a subtype, and any other fields are ignored. For example, two GsmCell objects with lac 10
       * and cid 5 match whatever else differs.
       */
      public static boolean sameCell(Cell first, Cell second) {
         if (null != first && null != second) {
            if (first instanceof LteCell && second instanceof LteCell) {
               LteCell lteFirst = (LteCell)first;
               LteCell lteSecond = (LteCell)second;
               return lteFirst.cellId == lteSecond.cellId && lteFirst.tac == lteSecond.tac;
            } else if (first instanceof TouchCancelEvent && second instanceof TouchCancelEvent) {
               TouchCancelEvent eventFirst = (TouchCancelEvent)first;
               TouchCancelEvent eventSecond = (TouchCancelEvent)second;
               return eventFirst.code == eventSecond.code && eventFirst.index == eventSecond.index && eventFirst.offset == eventSecond.offset;
            } else if (first instanceof GsmCell && second instanceof GsmCell) {
               GsmCell gsmFirst = (GsmCell)first;
               GsmCell gsmSecond = (GsmCell)second;
               return gsmFirst.lac == gsmSecond.lac && gsmFirst.cid == gsmSecond.cid;
            } else if (first instanceof CdmaCell && second instanceof CdmaCell) {
               CdmaCell cdmaFirst = (CdmaCell)first;
               CdmaCell cdmaSecond = (CdmaCell)second;
               return cdmaFirst.networkId == cdmaSecond.networkId && cdmaFirst.systemId == cdmaSecond.systemId;
            } else {
               // Different subtypes, or a subtype not listed above, never match.
               return false;
            }
         } else {
            boolean firstMissing;
            if (first == null) {
               firstMissing = true;
            } else {
               firstMissing = false;
            }

            boolean secondMissing;
            if (second == null) {
               secondMissing = true;
            } else {
               secondMissing = false;
            }

            // Reached only when at least one side is null, so this is true just when both are
            // null.
            return firstMissing == secondMissing;
         }
      }
   }
}
