/*
 * Holds no state and can't be instantiated; createEngine returns PictureImageEngine's single
 * shared instance.
 */
package image;

/** The picker's image engine under the name the profile screen uses. */
public final class PickerImageEngine {
    private PickerImageEngine() {
    }

    public static PictureImageEngine createEngine() {
        return PictureImageEngine.getInstance();
    }
}
