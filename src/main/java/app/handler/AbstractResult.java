/*
 * Re-declares ImageInfo's rotation, tag-bundle and timestamp accessors as abstract, leaving each
 * subclass to supply them.
 */
package app.handler;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.TagBundle;

public abstract class AbstractResult implements ImageInfo {
    @Override
    public abstract int getRotationDegrees();

    @Override
    public abstract TagBundle getTagBundle();

    @Override
    public abstract long getTimestamp();
}
