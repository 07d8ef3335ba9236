/*
 * A stateless RxJava mapper shared through INSTANCE. Each apply builds a Single from an UploadTask
 * for the path and blocks the calling thread on it, and a failed upload is rethrown from apply by
 * blockingGet.
 */
package app.handler;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import app.runtime.UploadTask;

/**
 * Uploads one appraise picture (a local path) and returns its object key; blocks until the
 * upload ends.
 */
public final class ItemMapper implements Function<String, String> {
    public static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public String apply(String path) {
        return (String) Single.create(new UploadTask(path, 3)).blockingGet();
    }
}
