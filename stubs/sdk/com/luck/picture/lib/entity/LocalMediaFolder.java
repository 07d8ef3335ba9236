// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.entity;

/** Type only: named by app/vehicle/ui/SortComparator for a library lambda (see the report). */
public class LocalMediaFolder {
    /** Number of media files in the folder. */
    private int imageNum;

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }
}
