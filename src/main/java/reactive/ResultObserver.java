/*
 * A SingleOnSubscribe whose subscribe wraps the emitter in
 * ResponseBodyHolder.InnerResultPublisherCallback and passes it to uploadFile, so implementers
 * write only uploadFile.
 */
package reactive;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import emitters.ResponseBodyHolder;

/**
 * A Single source (Single.create) whose work runs in uploadFile.
 */
public interface ResultObserver<T> extends SingleOnSubscribe<T> {
    void uploadFile(ResultSink<T> sink);

    @Override
    default void subscribe(SingleEmitter<T> emitter) {
        uploadFile(new ResponseBodyHolder.InnerResultPublisherCallback<>(emitter));
    }
}
