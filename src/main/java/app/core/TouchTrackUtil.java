package app.core;

import java.util.ArrayList;
import java.util.List;

public final class TouchTrackUtil {

    /**
     * Converts each supported cell into a PackedSample and hands the whole batch to TrackStore in
     * one call; null or empty input returns without touching the store.
     */
    public static synchronized void submitSamples(List<CellIdentity> cells) {
        if (cells == null || cells.isEmpty()) return;

        // Sized to the input count, the upper bound, since unsupported cell types are dropped.
        ArrayList<Sample> samples = new ArrayList<>(cells.size());
        for (CellIdentity cell : cells) {
            Sample s = null;
            if (cell instanceof LteCellIdentity) {
                LteCellIdentity ci = (LteCellIdentity) cell;
                s = new PackedSample(ci.primaryId, ci.secondaryId, ci.index);
            } else if (cell instanceof WcdmaCellIdentity) {
                WcdmaCellIdentity ci = (WcdmaCellIdentity) cell;
                s = new PackedSample(ci.primaryId, ci.secondaryId, ci.index);
            } else if (cell instanceof CdmaCellIdentity) {
                CdmaCellIdentity ci = (CdmaCellIdentity) cell;
                s = new PackedSample(ci.primaryId, ci.secondaryId, ci.index);
            } else if (cell instanceof GsmCellIdentity) {
                GsmCellIdentity ci = (GsmCellIdentity) cell;
                s = new PackedSample(ci.primaryId, ci.secondaryId, ci.index);
            }
            // cell types not handled above are skipped
            if (s != null) samples.add(s);
        }

        TrackStore.getInstance().addSamples(samples);
    }

    /**
     * Synchronized on the same class lock as submitSamples, so a lookup never runs while a batch
     * is being submitted through this class.
     */
    public static synchronized short lookupSlot(long packed) {
        TrackStore ts = TrackStore.getInstance();
        return TrackStore.findSlot(ts.slotTable, packed);
    }

    // packs hi into the upper and lo into the lower 32 bits
    public static long packPair(int hi, int lo) {
        // Masking each int with 0xffffffffL stops sign extension, so a negative lo cannot set the
        // upper bits; e.g. packPair(1, -1) gives 0x00000001_FFFFFFFF.
        return ((hi & 0xffffffffL) << 32) | (lo & 0xffffffffL);
    }

    public static final class PackedSample implements Sample {
        public int high;
        public int low;
        public int index;

        public PackedSample(int high, int low, int index) {
            this.high = high;
            this.low = low;
            this.index = index;
        }

        @Override
        public final long getPacked() {
            return packPair(high, low);
        }

        @Override
        public final int getIndex() {
            return index;
        }
    }

    /**
     * Holds an already packed key, unlike PackedSample, which packs high and low on each getPacked
     * call.
     */
    public static final class IndexedSample implements Sample {

        public long packed;
        public int index;

        public IndexedSample(long packed, int index) {
            this.packed = packed;
            this.index = index;
        }

        @Override
        public final long getPacked() {
            return packed;
        }

        @Override
        public final int getIndex() {
            return index;
        }

    }

}
