/*
 * Cannot be instantiated. create hands out whatever PictureImageEngine.getInstance returns, just
 * as ImageEngineFactory does.
 */
package app.util;

import image.PictureImageEngine;

/** The picker's image engine under the name the web bridge uses. */
public final class GlideEngine {
    private GlideEngine() {
    }

    public static PictureImageEngine create() {
        return PictureImageEngine.getInstance();
    }
}
