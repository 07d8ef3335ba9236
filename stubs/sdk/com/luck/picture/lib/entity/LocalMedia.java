// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file. The stand-in neither compresses nor copies, so compressed is false and the Android Q path is null. */
public class LocalMedia implements Serializable {
    /**
     * Results travel as a Serializable extra here, whereas the library's LocalMedia is Parcelable.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private String realPath;
    private String mimeType;
    private String cutPath;
    private String compressPath;
    private String originalPath;
    private String androidQToPath;
    private boolean cut;
    private boolean compressed;
    private boolean original;
    private int width;
    private int height;
    private long size;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public String getCompressPath() { return compressPath; }
    public boolean isCompressed() { return compressed; }
    public String getOriginalPath() { return originalPath; }
    public boolean isOriginal() { return original; }
    public String getAndroidQToPath() { return androidQToPath; }
    /**
     * Width and height stay 0 because nothing sets them, whereas the library fills them from the
     * media store.
     */
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
