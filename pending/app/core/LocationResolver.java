/*
 * Turns one request, holding a position, cell observations and a Wi-Fi scan, into an encoded byte
 * payload, but only when something has changed enough to be worth sending. resolve first skips
 * requests that have barely moved since the last accepted one. It then asks the cell tracker
 * whether the serving cells or the position moved beyond an accuracy-dependent radius, and asks
 * the Wi-Fi cache whether a fresh scan differs in place or content. Only the parts judged changed
 * are encoded, together with a copy of the position, into one root table built with a
 * back-to-front table builder. The cell tracker, the Wi-Fi cache, the snapshot point and the
 * encoder are held on the instance and changed by every call, so each result depends on the calls
 * before it.
 */
package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LocationResolver {
    public static volatile LocationResolver instance;
    public static Object lock = new Object();
    /**
     * Remembers the last reported main cells, the point of the last cell sync and a short
     * neighbor-cell history; resolve compares against it and then overwrites it.
     */
    public CellTracker cellCache;
    /**
     * Position of the last request that passed the movement check in resolve; it stays null until
     * the first call, so that call is never skipped by the check.
     */
    public GeoPoint lastLocation;
    /**
     * Reused for every encoded result: its fields are overwritten from the request before
     * encoding, so it holds the most recently encoded position rather than a new object per call.
     */
    public GeoPoint location;
    /**
     * Reset at the start of each encoding, so its builder never carries tables from an earlier
     * result.
     */
    public ProtoEncoder encoder;
    /**
     * Keeps the previous scan's access points, the place of that scan and the current nearest-40
     * selection, used to decide whether a new scan is worth encoding.
     */
    public WifiCache wifiCache;

    public LocationResolver() {
        this.location = new GeoPoint();
        this.cellCache = new CellTracker();
        this.wifiCache = new WifiCache();
        this.encoder = new ProtoEncoder();
    }

    /**
     * Returns null for a null request, for a position under 10 from the last accepted one as
     * GeoPoint.distanceTo measures it, or when neither the cell nor the Wi-Fi part qualifies.
     * Otherwise it returns a Result with code 0 and the encoded bytes, which are null if encoding
     * throws.
     */
    public final Result resolve(Request request) {
        Result result = null;
        if (request == null) {
            return null;
        }
        // Wall-clock time used both for the scan freshness check and as the snapshot timestamp, so
        // the two agree within one call.
        long currentTimeMillis = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        // A request within 10 of the last accepted position returns null without touching either
        // cache or lastLocation, so small jitter around one spot never moves the reference point.
        if (this.lastLocation == null || request.location.distanceTo(this.lastLocation) >= 10.0d) {
            CellTracker cellTracker = this.cellCache;
            GeoPoint geoPoint = request.location;
            boolean cellOnly = request.cellOnly;
            byte type = request.type;
            String sessionId = request.sessionId;
            List<Cell> cells = request.cells;

            CellTracker.CellInfo cellInfo;
            // With cellOnly set, the cached cell info is cleared and cells are left out of this
            // result entirely; only the Wi-Fi path can then produce output.
            if (cellOnly) {
                cellTracker.cellInfo.clear();
                cellInfo = null;
            } else {
                CellTracker.CellInfo cellInfo2 = cellTracker.cellInfo;
                cellInfo2.clear();
                // The request's type and sessionId become the radio byte and the operator string
                // written in the cell section.
                cellInfo2.radio = type;
                cellInfo2.operator = sessionId;
                if (cells != null) {
                    cellInfo2.cells.addAll(cells);
                    // Only registered cells are considered; if several registered cells share the
                    // same fullInfo flag, the last one in the list wins. Unregistered cells never
                    // become a main cell but are still encoded in the cell list.
                    for (Cell cell : cellInfo2.cells) {
                        if (!cell.fullInfo && cell.registered) {
                            cellInfo2.mainOldInterCell = cell;
                        } else if (cell.fullInfo && cell.registered) {
                            cellInfo2.mainNewInterCell = cell;
                        }
                    }
                }
                // The main cell prefers a registered cell without fullInfo and falls back to one
                // with it; if it stays null, cellInfo stays null and the cell section is left out.
                if (cellInfo2.mainOldInterCell != null) {
                    cellInfo2.mainCell = cellInfo2.mainOldInterCell;
                } else {
                    cellInfo2.mainCell = cellInfo2.mainNewInterCell;
                }
                if (cellTracker.cellInfo.mainCell != null) {
                    boolean changed;
                    GeoPoint lastSync = cellTracker.lastSyncLocation;
                    if (lastSync != null) {
                        float i;
                        // The radius grows with a larger accuracy value: above 10 allows 2000,
                        // above 2 allows 500, otherwise 100. For example, accuracy 5 with a
                        // distance of 600 from the last sync counts as changed, while 400 does not
                        // unless a main cell differs.
                        if (geoPoint.accuracy > 10.0f) {
                            i = 2000.0f;
                        } else if (geoPoint.accuracy > 2.0f) {
                            i = 500.0f;
                        } else {
                            i = 100.0f;
                        }
                        // Unchanged only when still close to the last sync point and both main cells are the same
                        changed = geoPoint.distanceTo(lastSync) > i
                                || !CellTracker.CellInfo.sameCell(cellTracker.cellInfo.mainOldInterCell, cellTracker.mainCell)
                                || !CellTracker.CellInfo.sameCell(cellTracker.cellInfo.mainNewInterCell, cellTracker.mainOldCell);
                    } else {
                        // With no earlier sync, the first registered main cell always counts as a
                        // change.
                        changed = true;
                    }
                    if (changed) {
                        cellInfo2 = cellTracker.cellInfo;
                        // Stores the current main cells and sync point for the next comparison;
                        // this runs before any encoding, so an encoding that later throws still
                        // advances the sync.
                        cellTracker.mainCell = cellInfo2.mainOldInterCell;
                        cellTracker.mainOldCell = cellInfo2.mainNewInterCell;
                        cellTracker.lastSyncLocation = geoPoint;
                        // Every cell of this observation, registered or not, is handed to
                        // TouchTrackUtil.submitSamples before the neighbor history is updated.
                        TouchTrackUtil.submitSamples(cellInfo2.cells);

                        CellTracker.CellInfo info = cellTracker.cellInfo;
                        // The neighbor list is locked while it is edited and copied, so the
                        // history snapshot below reflects one consistent state of the list.
                        synchronized (cellTracker.neighborCells) {
                            for (Cell cell2 : info.cells) {
                                if (cell2 != null && cell2.registered) {
                                    // A copy stamped with the current elapsed realtime is stored,
                                    // so later changes to the request's cell objects do not alter
                                    // the history, and the encoded age is measured from this
                                    // moment.
                                    Cell copy = cell2.copy();
                                    copy.updateTime = SystemClock.elapsedRealtime();
                                    int size = cellTracker.neighborCells.size();
                                    // An empty history takes the copy directly. Otherwise the scan
                                    // either finds an equal cell, refreshing its strength and
                                    // skipping the add, or ends with index on the entry with the
                                    // smallest updateTime.
                                    if (size != 0) {
                                        // Find the oldest entry, or stop when the cell is already known
                                        int index = -1;
                                        int b = 0;
                                        long oldest = Long.MAX_VALUE;
                                        while (b < size) {
                                            Cell known = cellTracker.neighborCells.get(b);
                                            if (!copy.equals(known)) {
                                                oldest = Math.min(oldest, known.updateTime);
                                                // Ties keep the later index, because the match is
                                                // tested after each min.
                                                if (oldest == known.updateTime) {
                                                    index = b;
                                                }
                                                b++;
                                                continue;
                                            }
                                            int strength = copy.signalStrength;
                                            if (strength != known.signalStrength) {
                                                // For a known cell with a new strength, updateTime
                                                // is refreshed to the copy's timestamp.
                                                known.updateTime = copy.updateTime;
                                                known.signalStrength = strength;
                                            }
                                            // A known cell never adds a duplicate; when its
                                            // strength is unchanged even its timestamp stays as it
                                            // was.
                                            index = -1;
                                            break;
                                        }
                                        if (index < 0) {
                                            continue;
                                        }
                                        // Below three entries a new cell is simply appended; at
                                        // three or more the oldest entry is replaced, so once
                                        // three exist the list keeps that size. Example: entries
                                        // stamped 100, 250 and 400 with a new copy stamped 900
                                        // lose the one at 100 and gain the copy. The copy is
                                        // dropped if its stamp is not newer than the oldest.
                                        if (size >= 3) {
                                            if (copy.updateTime <= oldest || index >= size) {
                                                continue;
                                            }
                                            cellTracker.neighborCells.remove(index);
                                        }
                                    }
                                    cellTracker.neighborCells.add(copy);
                                }
                            }
                            // The history is copied into cellInfo while still under the lock, so
                            // the encoder later reads this copy and not the shared list.
                            cellTracker.cellInfo.historyMainCellList.clear();
                            cellTracker.cellInfo.historyMainCellList.addAll(cellTracker.neighborCells);
                        }
                        // cellInfo is non-null only when a main cell exists and the cell state
                        // changed; every other path leaves the cell section out.
                        cellInfo = cellTracker.cellInfo;
                    } else {
                        cellInfo = null;
                    }
                } else {
                    cellInfo = null;
                }
            }
            WifiCache wifiCache = this.wifiCache;
            GeoPoint geoPoint2 = request.location;
            List<AccessPoint> list2 = request.accessPoints;
            boolean hasWifi = request.hasWifi;
            long time = request.time;
            Objects.requireNonNull(wifiCache);
            boolean refresh;
            // Wi-Fi is considered only when hasWifi is set, the scan time is positive, the scan is
            // younger than the window and the list is non-empty. refresh can become true only on
            // this path, so list2 is non-null wherever it is used below.
            if (hasWifi) {
                int l2count;
                // Accuracy 10 or worse allows only 2000 ms of scan age; a better value allows 3500
                // ms. For example, accuracy 4 with a scan taken 3000 ms ago still qualifies.
                if (geoPoint2.accuracy >= 10.0f) {
                    l2count = 2000;
                } else {
                    l2count = 3500;
                }
                if (time > 0 && currentTimeMillis - time < l2count && list2 != null && list2.size() > 0) {
                    GeoPoint scanLocation = wifiCache.scanLocation;
                    if (scanLocation != null) {
                        float i;
                        // The Wi-Fi distances are a tenth of the cell ones: 200, 50 or 10, in the
                        // same accuracy bands. Moving past the distance forces a refresh without
                        // comparing MACs.
                        if (geoPoint2.accuracy > 10.0f) {
                            i = 200.0f;
                        } else if (geoPoint2.accuracy > 2.0f) {
                            i = 50.0f;
                        } else {
                            i = 10.0f;
                        }
                        refresh = geoPoint2.distanceTo(scanLocation) > i;
                        if (!refresh) {
                            List<AccessPoint> previous = wifiCache.lastAccessPoints;
                            boolean similar;
                            if (previous != null) {
                                int nowWifiCount = list2.size();
                                int oldWifiCount = previous.size();
                                int totalCount = nowWifiCount + oldWifiCount;
                                List<AccessPoint> larger;
                                List<AccessPoint> smaller;
                                // A MAC set is built from the larger list and each entry of the
                                // smaller list is checked against it; lists of equal size put the
                                // previous list in the larger role.
                                if (nowWifiCount > oldWifiCount) {
                                    larger = list2;
                                    smaller = previous;
                                } else {
                                    larger = previous;
                                    smaller = list2;
                                }
                                HashMap<Long, Integer> hashMap = new HashMap<>(larger.size());
                                for (AccessPoint accessPoint2 : larger) {
                                    hashMap.put(accessPoint2.mac, 1);
                                }
                                int l2DuplicateCount = 0;
                                for (AccessPoint accessPoint2 : smaller) {
                                    if (hashMap.get(accessPoint2.mac) != null) {
                                        l2DuplicateCount++;
                                    }
                                }
                                // The scans are similar when the shared entries reach a quarter of
                                // the combined count. Example: 8 new and 8 old access points give
                                // a total of 16, so 4 shared MACs are enough; with 3 the scan is
                                // treated as new. A MAC repeated in the smaller list is counted
                                // each time.
                                similar = l2DuplicateCount * 2.0 >= totalCount * 0.5;
                            } else {
                                similar = false;
                            }
                            // A missing previous list or a dissimilar scan triggers a refresh; a
                            // similar scan at the same place yields no Wi-Fi section.
                            refresh = !similar;
                        }
                    } else {
                        refresh = true;
                    }
                } else {
                    refresh = false;
                }
            } else {
                refresh = false;
            }
            List<AccessPoint> selected;
            if (refresh) {
                List<AccessPoint> nearest = wifiCache.nearestAccessPoints;
                nearest.clear();
                if (list2 != null) {
                    ArrayList<AccessPoint> arrayList = new ArrayList<>();
                    // Keyed by MAC, so only the last entry per access point survives;
                    // repeated entries of one AP collapse to one entry.
                    HashMap<Long, AccessPoint> hashMap2 = new HashMap<>();
                    for (int l2count = 0; l2count < list2.size(); l2count++) {
                        AccessPoint accessPoint = list2.get(l2count);
                        hashMap2.put(accessPoint.mac, accessPoint);
                    }
                    arrayList.addAll(hashMap2.values());
                    // Order comes from the WifiCache.ByDistance comparator bound to this cache,
                    // and only the first 40 after sorting are kept in nearestAccessPoints.
                    Collections.sort(arrayList, new WifiCache.ByDistance(wifiCache));
                    int l2count = arrayList.size();
                    if (l2count > 40) {
                        l2count = 40;
                    }
                    for (int l2 = 0; l2 < l2count; l2++) {
                        nearest.add(arrayList.get(l2));
                    }
                }
                // The unfiltered scan, duplicates included, becomes the comparison base for the
                // next call, and scanLocation moves to this request's position.
                wifiCache.lastAccessPoints.clear();
                wifiCache.lastAccessPoints.addAll(list2);
                wifiCache.scanLocation = geoPoint2;
                // The returned list is the cache's own nearestAccessPoints, so the scores written
                // onto these entries later remain on the cached objects.
                selected = wifiCache.nearestAccessPoints;
            } else {
                selected = null;
            }
            // With nothing changed in either source no payload is built, but lastLocation still
            // advances below.
            if (cellInfo == null && selected == null) {
                result = null;
            } else {
                // The position is copied into the shared snapshot, with the request's timeMs as
                // elapsed time and the wall clock as timestamp; source is not set here and keeps
                // whatever value the snapshot already held.
                GeoPoint snapshot = this.location;
                GeoPoint geoPoint3 = request.location;
                snapshot.elapsedTime = request.timeMs;
                snapshot.timestamp = currentTimeMillis;
                snapshot.latitude = geoPoint3.latitude;
                snapshot.longitude = geoPoint3.longitude;
                snapshot.altitude = geoPoint3.altitude;
                snapshot.speed = geoPoint3.speed;
                snapshot.accuracy = geoPoint3.accuracy;
                snapshot.bearing = geoPoint3.bearing;
                BaseEncoder protoEncoder = this.encoder;
                long j3 = request.timestamp;
                // The builder is cleared before the first table, so offsets start fresh for this
                // payload.
                protoEncoder.reset();
                byte[] q;
                // Any exception or error while building becomes a null byte array instead of
                // propagating.
                try {
                    ProtoBufWriter writer = (ProtoBufWriter) protoEncoder.builder;
                    long j4 = snapshot.elapsedTime;
                    long j5 = snapshot.timestamp;
                    // Coordinates become integers scaled by one million and truncated toward zero,
                    // so latitude 48.8584 is written as 48858400. Altitude, speed and accuracy are
                    // truncated to whole units, and bearing is narrowed to a short.
                    int intValue = (int) (snapshot.latitude * 1E06);
                    int intValue2 = (int) (snapshot.longitude * 1E06);
                    int i3 = (int) snapshot.altitude;
                    int i4 = (int) snapshot.speed;
                    int intValue3 = (int) snapshot.accuracy;
                    short s = (short) ((int) snapshot.bearing);
                    byte source = snapshot.source;
                    int locationSchema = PacketConstants.ID;
                    // Location table
                    writer.startTable(10);
                    writer.addLong(1, j4);
                    writer.addLong(0, j5);
                    writer.addInt(6, intValue3);
                    writer.addInt(5, i4);
                    writer.addInt(4, i3);
                    writer.addInt(3, intValue2);
                    writer.addInt(2, intValue);
                    writer.addShort(7, s);
                    writer.addByte(8, source);
                    // Its offset is kept for the root table, which is built last.
                    int locationOffset = writer.endTable();

                    int cellSection;
                    if (cellInfo != null && cellInfo.cells != null && cellInfo.cells.size() > 0) {
                        List<Cell> list3 = cellInfo.cells;
                        // Each cell of a supported type gets a slot from TouchTrackUtil, looked up
                        // by its area code and id packed together; cells of other types keep
                        // whatever slot they already had.
                        if (list3 != null && list3.size() != 0) {
                            for (Cell cell3 : list3) {
                                int first;
                                int second;
                                if (cell3 instanceof LteCell) {
                                    LteCell l4 = (LteCell) cell3;
                                    first = l4.tac;
                                    second = l4.cellId;
                                } else if (cell3 instanceof GsmCell) {
                                    GsmCell l4 = (GsmCell) cell3;
                                    first = l4.lac;
                                    second = l4.cellId;
                                } else if (cell3 instanceof CdmaCell) {
                                    CdmaCell l4 = (CdmaCell) cell3;
                                    first = l4.lac;
                                    second = l4.cellId;
                                } else if (cell3 instanceof TouchCancelEvent) {
                                    TouchCancelEvent l4 = (TouchCancelEvent) cell3;
                                    first = l4.networkId;
                                    second = l4.baseStationId;
                                } else {
                                    continue;
                                }
                                cell3.slot = TouchTrackUtil.lookupSlot(TouchTrackUtil.packPair(first, second));
                            }
                        }

                        int size = cellInfo.cells.size();
                        int[] iArr = new int[size];
                        boolean complete = true;
                        // Each cell is written as a type-specific inner table wrapped in a common
                        // table, and the wrapper offsets are collected in list order for the
                        // vector.
                        for (int index = 0; index < size; index++) {
                            Cell cell2 = cellInfo.cells.get(index);
                            int offset;
                            int kind;
                            if (cell2 instanceof LteCell) {
                                LteCell lte = (LteCell) cell2;
                                // Without fullInfo, an LTE cell writes only strength, cell id, tac
                                // and pci, leaving mcc, mnc, earfcn, bandwidth and quality absent.
                                if (!lte.fullInfo) {
                                    int tac = lte.tac;
                                    int cellId = lte.cellId;
                                    int strength = lte.signalStrength;
                                    int pci = lte.pci;
                                    int lteSchema = CellMessageTags.ID;
                                    writer.startTable(9);
                                    writer.addInt(4, strength);
                                    writer.addInt(3, cellId);
                                    writer.addInt(2, tac);
                                    writer.addInt(8, pci);
                                    offset = writer.endTable();
                                } else {
                                    int mcc = lte.mcc();
                                    int mnc = lte.mnc();
                                    int tac = lte.tac;
                                    int cellId = lte.cellId;
                                    int strength = lte.signalStrength;
                                    int earfcn = lte.earfcn;
                                    int bandwidth = lte.bandwidth;
                                    int quality = lte.signalQuality;
                                    int pci = lte.pci;
                                    int lteSchema = CellMessageTags.ID;
                                    writer.startTable(9);
                                    writer.addInt(8, pci);
                                    writer.addInt(7, quality);
                                    writer.addInt(6, bandwidth);
                                    writer.addInt(5, earfcn);
                                    writer.addInt(4, strength);
                                    writer.addInt(3, cellId);
                                    writer.addInt(2, tac);
                                    writer.addInt(1, mnc);
                                    writer.addInt(0, mcc);
                                    offset = writer.endTable();
                                }
                                // Kind codes written into each wrapper are 1 for LteCell, 2 for
                                // TouchCancelEvent, 3 for GsmCell and 4 for CdmaCell.
                                kind = 1;
                            } else if (cell2 instanceof GsmCell) {
                                GsmCell gsm = (GsmCell) cell2;
                                int mcc = gsm.mcc();
                                int mnc = gsm.mnc();
                                int lac = gsm.lac;
                                int cellId = gsm.cellId;
                                int arfcn = gsm.arfcn;
                                int strength = gsm.signalStrength;
                                int bsic = gsm.bsic;
                                int quality = gsm.signalQuality;
                                int gsmSchema = WifiMessageTags.ID;
                                writer.startTable(8);
                                writer.addInt(7, quality);
                                writer.addInt(6, bsic);
                                writer.addInt(5, strength);
                                writer.addInt(4, arfcn);
                                writer.addInt(3, cellId);
                                writer.addInt(2, lac);
                                writer.addInt(1, mnc);
                                writer.addInt(0, mcc);
                                offset = writer.endTable();
                                kind = 3;
                            } else if (cell2 instanceof TouchCancelEvent) {
                                TouchCancelEvent event = (TouchCancelEvent) cell2;
                                // The two variants differ only in whether signalQuality is written
                                // at field 6.
                                if (!event.fullInfo) {
                                    int systemId = event.systemId;
                                    int networkId = event.networkId;
                                    int baseStationId = event.baseStationId;
                                    int latitude = event.latitude;
                                    int longitude = event.longitude;
                                    int strength = event.signalStrength;
                                    writer.startTable(7);
                                    writer.addInt(5, strength);
                                    writer.addInt(4, longitude);
                                    writer.addInt(3, latitude);
                                    writer.addInt(2, baseStationId);
                                    writer.addInt(1, networkId);
                                    writer.addInt(0, systemId);
                                    offset = writer.endTable();
                                } else {
                                    int systemId = event.systemId;
                                    int networkId = event.networkId;
                                    int baseStationId = event.baseStationId;
                                    int latitude = event.latitude;
                                    int longitude = event.longitude;
                                    int strength = event.signalStrength;
                                    int quality = event.signalQuality;
                                    writer.startTable(7);
                                    writer.addInt(6, quality);
                                    writer.addInt(5, strength);
                                    writer.addInt(4, longitude);
                                    writer.addInt(3, latitude);
                                    writer.addInt(2, baseStationId);
                                    writer.addInt(1, networkId);
                                    writer.addInt(0, systemId);
                                    offset = writer.endTable();
                                }
                                kind = 2;
                            } else if (cell2 instanceof CdmaCell) {
                                CdmaCell cdma = (CdmaCell) cell2;
                                int mcc = cdma.mcc();
                                int mnc = cdma.mnc();
                                int lac = cdma.lac;
                                int cellId = cdma.cellId;
                                int psc = cdma.psc;
                                int strength = cdma.signalStrength;
                                int uarfcn = cdma.uarfcn;
                                int quality = cdma.signalQuality;
                                writer.startTable(8);
                                writer.addInt(7, quality);
                                writer.addInt(6, uarfcn);
                                writer.addInt(5, strength);
                                writer.addInt(4, psc);
                                writer.addInt(3, cellId);
                                writer.addInt(2, lac);
                                writer.addInt(1, mnc);
                                writer.addInt(0, mcc);
                                offset = writer.endTable();
                                kind = 4;
                            } else {
                                offset = -1;
                                kind = 0;
                            }
                            // An unsupported cell type drops the whole cell section
                            if (offset == -1) {
                                complete = false;
                                break;
                            }
                            // Booleans are stored as bytes 0 or 1, and the slot is narrowed to a
                            // short.
                            byte registered = (byte) (cell2.registered ? 1 : 0);
                            byte fullInfo = (byte) (cell2.fullInfo ? 1 : 0);
                            short slot = (short) cell2.slot;
                            int wrapperSchema = ResponseTags.ID;
                            // Wrapper fields are registered at 0, fullInfo at 1, slot at 2, kind
                            // at 3 and the inner table offset at 4.
                            writer.startTable(5);
                            writer.addOffset(4, offset);
                            writer.addShort(2, slot);
                            writer.addByte(3, (byte) kind);
                            writer.addByte(1, fullInfo);
                            writer.addByte(0, registered);
                            iArr[index] = writer.endTable();
                        }
                        if (complete) {
                            // The operator string is created before the vector and table that
                            // point to it.
                            int operator = writer.createString(cellInfo.operator);
                            int cellVectorSchema = CellMessageTags.ID;
                            // The builder fills its buffer from the end backward, so elements are
                            // added from last to first to keep the vector in list order.
                            writer.startVector(4, size, 4);
                            for (int i9 = size - 1; i9 >= 0; i9--) {
                                writer.addElement(iArr[i9]);
                            }
                            int cellVector = writer.endVector();
                            // This encodes the neighbor snapshot taken under the lock, not the
                            // live list.
                            int size2 = cellInfo.historyMainCellList.size();
                            int[] iArr2 = new int[size2];
                            for (int i8 = 0; i8 < size2; i8++) {
                                Cell cell4 = cellInfo.historyMainCellList.get(i8);
                                // Age in seconds, capped at 32767
                                long age = (SystemClock.elapsedRealtime() - cell4.updateTime) / 1000L;
                                // A negative age is clamped to 32767 like an overflow so it fits a
                                // short.
                                if (age > 32767L || age < 0L) {
                                    // Example: a cell stamped 90,400 ms before now has age 90,
                                    // while one stamped a day earlier would give 86400 and is
                                    // clamped to 32767.
                                    age = 32767L;
                                }
                                int kind;
                                int entry;
                                // LTE, GSM and CDMA history entries share one NeighborTags layout
                                // of area code, cell id and age, all with kind 1; a
                                // TouchCancelEvent entry gets its own table with type byte 2 and
                                // kind 2.
                                if (cell4 instanceof LteCell) {
                                    LteCell l4 = (LteCell) cell4;
                                    entry = NeighborTags.create(writer, l4.tac, l4.cellId, (short) (int) age);
                                    kind = 1;
                                } else if (cell4 instanceof GsmCell) {
                                    GsmCell gsm = (GsmCell) cell4;
                                    entry = NeighborTags.create(writer, gsm.lac, gsm.cellId, (short) (int) age);
                                    kind = 1;
                                } else if (cell4 instanceof TouchCancelEvent) {
                                    TouchCancelEvent event = (TouchCancelEvent) cell4;
                                    int systemId = event.systemId;
                                    int networkId = event.networkId;
                                    int baseStationId = event.baseStationId;
                                    int historySchema = ResponseTags.ID;
                                    writer.startTable(5);
                                    writer.addInt(3, baseStationId);
                                    writer.addInt(2, networkId);
                                    writer.addInt(1, systemId);
                                    writer.addShort(4, (short) (int) age);
                                    writer.addByte(0, (byte) 2);
                                    entry = writer.endTable();
                                    kind = 2;
                                } else if (!(cell4 instanceof CdmaCell)) {
                                    // Any other type yields kind 0 with entry offset 0, which is
                                    // still wrapped and counted in the vector.
                                    kind = 0;
                                    entry = 0;
                                } else {
                                    CdmaCell cdma = (CdmaCell) cell4;
                                    entry = NeighborTags.create(writer, cdma.lac, cdma.cellId, (short) (int) age);
                                    kind = 1;
                                }
                                int entrySchema = WifiMessageTags.ID;
                                // Each history entry is wrapped with its kind at field 0 and the
                                // entry offset at field 1.
                                writer.startTable(2);
                                writer.addOffset(1, entry);
                                writer.addByte(0, (byte) kind);
                                iArr2[i8] = writer.endTable();
                            }
                            writer.startVector(4, size2, 4);
                            for (int a = size2 - 1; a >= 0; a--) {
                                writer.addElement(iArr2[a]);
                            }
                            int historyVector = writer.endVector();
                            byte radio = cellInfo.radio;
                            // Cell section fields are the operator string at 0, radio at 1, the
                            // cell vector at 2 and the history vector at 3.
                            writer.startTable(4);
                            writer.addOffset(3, historyVector);
                            writer.addOffset(2, cellVector);
                            writer.addOffset(0, operator);
                            writer.addByte(1, radio);
                            cellSection = writer.endTable();
                        } else {
                            // -1 marks an absent section; the root links only sections with a
                            // positive offset.
                            cellSection = -1;
                        }
                    } else {
                        cellSection = -1;
                    }

                    int wifiSection;
                    if (selected != null && selected.size() > 0) {
                        // Each selected access point gets its score from ApHistory, read while
                        // holding the TouchTrackUtil class lock, and the score is stored on the
                        // access point itself before encoding.
                        for (AccessPoint accessPoint3 : selected) {
                            long mac = accessPoint3.mac;
                            short score;
                            synchronized (TouchTrackUtil.class) {
                                score = ApHistory.lookup(ApHistory.getInstance().entries, mac);
                            }
                            accessPoint3.historyScore = score;
                        }
                        int size = selected.size();
                        if (size > 0) {
                            int[] offsets = new int[size];
                            for (int index = 0; index < size; index++) {
                                AccessPoint accessPoint3 = selected.get(index);
                                // The SSID string is created before the access point table opens,
                                // like the other nested values.
                                int ssid = writer.createString(accessPoint3.ssid);
                                long apMac = accessPoint3.mac;
                                // Marks the access point whose address matches the request
                                int connected = apMac == j3 && apMac != -1L ? 1 : 0;
                                short frequency = (short) accessPoint3.frequency;
                                short score = accessPoint3.historyScore;
                                short level = (short) accessPoint3.level;
                                int apSchema = WifiMessageTags.ID;
                                // Access point fields are mac at 1, frequency at 2, ssid at 3,
                                // score at 4 and level at 5, with the optional flag at 0.
                                writer.startTable(6);
                                writer.addLong(1, apMac);
                                writer.addOffset(3, ssid);
                                writer.addShort(5, level);
                                writer.addShort(4, score);
                                writer.addShort(2, frequency);
                                // The flag is written only when it is 1: the byte goes straight
                                // into the buffer and slot 0 records it, so other access points
                                // have no field 0 at all.
                                if (connected != 0) {
                                    writer.prep(1, 0);
                                    writer.buffer.put(--writer.space, (byte) connected);
                                    writer.slot(0);
                                }
                                offsets[index] = writer.endTable();
                            }
                            int wifiVectorSchema = CellMessageTags.ID;
                            writer.startVector(4, size, 4);
                            for (int i5 = size - 1; i5 >= 0; i5--) {
                                writer.addElement(offsets[i5]);
                            }
                            int wifiVector = writer.endVector();
                            // A single-field table holding the access point vector at field 0.
                            writer.startTable(1);
                            writer.addOffset(0, wifiVector);
                            wifiSection = writer.endTable();
                        } else {
                            wifiSection = -1;
                        }
                    } else {
                        wifiSection = -1;
                    }

                    // Root table
                    int rootSchema = ResponseTags.ID;
                    // The root holds the location at 0, Wi-Fi at 1 and cells at 2; the location is
                    // always present, and the other two only when they were built.
                    writer.startTable(3);
                    writer.addOffset(0, locationOffset);
                    if (cellSection > 0) {
                        writer.addOffset(2, cellSection);
                    }
                    if (wifiSection > 0) {
                        writer.addOffset(1, wifiSection);
                    }
                    int root = writer.endTable();
                    // The finished root is turned into the byte array carried by the Result.
                    writer.finish(root);
                    q = writer.sizedByteArray();
                } catch (Throwable th) {
                    q = null;
                }
                result = new Result(0, q);
            }
            // This is set on every pass through the movement check, whether or not a result was
            // built.
            this.lastLocation = request.location;
        }
        return result;
    }

    public static final class Request {
        public boolean cellOnly;
        /**
         * Written as the radio byte of the cell section.
         */
        public byte type;
        /**
         * Stored as the cell operator and encoded as a string in the cell section.
         */
        public String sessionId;
        public List<Cell> cells;
        public boolean hasWifi;
        public List<AccessPoint> accessPoints;
        /**
         * Wall-clock time of the Wi-Fi scan in milliseconds; zero or a negative value disables the
         * Wi-Fi path.
         */
        public long time;
        public GeoPoint location;
        /**
         * Compared against each selected access point's mac; a match other than -1 sets that
         * point's flag.
         */
        public long timestamp;
        /**
         * Copied into the snapshot as its elapsed time and written at location field 1.
         */
        public long timeMs;
    }
}
