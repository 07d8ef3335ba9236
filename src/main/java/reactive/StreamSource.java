/*
 * An ObservableOnSubscribe that wraps each subscription's emitter in CreateObservable.Emitter and
 * runs loadImage with it.
 */
package reactive;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.concurrent.ExecutionException;

import observablecreate.CreateObservable;

/**
 * An Observable source (Observable.create) whose work runs in loadImage.
 */
public interface StreamSource<T> extends ObservableOnSubscribe<T> {
    /**
     * The checked exceptions thrown here leave subscribe, and Observable.create turns them into
     * onError for that subscriber.
     */
    void loadImage(StreamEmitter<T> emitter) throws InterruptedException, ExecutionException;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Throwable {
        loadImage(new CreateObservable.Emitter<>(emitter));
    }
}
