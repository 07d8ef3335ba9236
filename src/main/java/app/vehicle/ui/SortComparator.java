/*
 * Supplies two shared comparators: one orders vehicles by Vehicle.compare, and the other orders
 * media folders by image count, most images first.
 */
package app.vehicle.ui;

import com.cyrivia.client.vehicle.Vehicle;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator VEHICLES = new SortComparator(0);
    public static final SortComparator MEDIA_FOLDERS = new SortComparator(1);
    // 0: compares vehicles, any other value: compares media folders
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return Vehicle.compare((Vehicle) first, (Vehicle) second);
            default:
                // The arguments are swapped to sort in descending order. With 3 images in the
                // first folder and 10 in the second, Integer.compare(10, 3) returns 1, so the
                // folder with 10 comes first.
                return Integer.compare(((LocalMediaFolder) second).getImageNum(), ((LocalMediaFolder) first).getImageNum());
        }
    }
}
