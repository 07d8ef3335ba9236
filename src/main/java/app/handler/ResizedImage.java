/*
 * Wraps an ImageProxy and reports a given size and ImageInfo in place of the wrapped image's own,
 * forwarding other calls to the wrapped image.
 */
package app.handler;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

public final class ResizedImage extends ForwardingImageProxy {
    public final int width;
    public final int height;
    public final ImageInfo metadata;
    public Rect cropRect;

    public ResizedImage(final ImageProxy imageFrame, final Size size, final ImageInfo metadata) {
        super(imageFrame);
        // A null size keeps the wrapped image's width and height, read once here.
        if (size == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        }
        else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.metadata = metadata;
    }

    @Override
    public synchronized Rect getCropRect() {
        if (this.cropRect == null) {
            return new Rect(0, 0, this.getWidth(), this.getHeight());
        }
        return new Rect(this.cropRect);
    }

    @Override
    public synchronized int getWidth() {
        return this.width;
    }

    @Override
    public synchronized int getHeight() {
        return this.height;
    }

    @Override
    public ImageInfo getImageInfo() {
        return this.metadata;
    }
}
