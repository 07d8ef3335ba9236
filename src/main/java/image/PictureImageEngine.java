/*
 * Keeps one engine for the whole process, created on the first getInstance call. Because
 * getInstance is synchronized, two threads making that first call together still get the same
 * object.
 */
package image;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to PictureSelector's imageEngine(..); the gallery loads its thumbnails
 * and previews through Glide. One shared instance.
 */
public class PictureImageEngine implements ImageEngine {
    private static PictureImageEngine instance;

    protected PictureImageEngine() {
    }

    /**
     * The null check and the assignment run under the class lock, so a second caller waits and
     * then finds instance already set.
     */
    public static synchronized PictureImageEngine getInstance() {
        if (instance == null) {
            instance = new PictureImageEngine();
        }
        return instance;
    }
}
