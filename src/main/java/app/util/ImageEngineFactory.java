/*
 * Cannot be instantiated. getEngine returns the same PictureImageEngine.getInstance result as
 * GlideEngine.create, under a second name.
 */
package app.util;

import image.PictureImageEngine;

/** The picker's image engine under the name the question screens use. */
public final class ImageEngineFactory {
    private ImageEngineFactory() {
    }

    public static PictureImageEngine getEngine() {
        return PictureImageEngine.getInstance();
    }
}
