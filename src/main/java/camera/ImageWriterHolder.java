/*
 * Holds an ImageWriter and three plain fields for an image sink, with no behavior of its own.
 */
package camera;

import android.media.ImageWriter;

import cameraimpl.ImageSink;

public class ImageWriterHolder implements ImageSink {
    public boolean flag;
    public int count;
    public ImageWriter imageWriter;
    public Object value;

    public ImageWriterHolder() {
        super();
    }
}
