/*
 * Holds a mapper that turns a picked LocalMedia into a string by running
 * ActionRouter.PICTURE_ACTION and waiting on the Single it returns.
 */
package media;

import com.luck.picture.lib.entity.LocalMedia;

import app.runtime.ActionRouter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/** Mappers over picked media. */
public final class MediaFunctions {
    /** Uploads one picked file to cloud storage (question/ keys) and gives its object key; blocks until the upload ends. */
    @SuppressWarnings("unchecked")
    public static final Function<LocalMedia, String> FILE_MAPPER =
            media -> ((Single<String>) ActionRouter.PICTURE_ACTION.apply(media)).blockingGet();

    /**
     * Private constructor: the class holds only a constant.
     */
    private MediaFunctions() {
    }
}
