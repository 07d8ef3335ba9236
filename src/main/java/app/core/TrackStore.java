/*
 * Process-wide singleton mapping packed cell keys to the slot they were last recorded in. Both
 * methods lock the map they use, but findSlot locks whatever map it is given, so it shares
 * addSamples' lock only when that map is slotTable.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers which slot each seen cell (by packed key) was last recorded in.
 */
public final class TrackStore {
    private static final TrackStore INSTANCE = new TrackStore();

    /** Packed cell key to slot index. */
    public final Map<Long, Short> slotTable = new HashMap<>();

    public static TrackStore getInstance() {
        return INSTANCE;
    }

    /** Records every sample; a later sample of the same key replaces the earlier slot. */
    public void addSamples(List<Sample> samples) {
        synchronized (slotTable) {
            for (Sample sample : samples) {
                // The index is narrowed to short, so values outside -32768..32767 wrap; for
                // example, 40000 is stored as -25536.
                slotTable.put(sample.getPacked(), (short) sample.getIndex());
            }
        }
    }

    /** The slot recorded for packed, or -1 when the key was never seen. */
    public static short findSlot(Map<Long, Short> table, long packed) {
        synchronized (table) {
            Short slot = table.get(packed);
            // A key stored with slot -1 and a key never seen give the same answer.
            return slot == null ? -1 : slot;
        }
    }
}
