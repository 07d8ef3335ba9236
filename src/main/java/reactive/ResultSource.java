/*
 * A SingleOnSubscribe whose subscribe wraps the emitter in CreateSingle.Emitter and passes it to
 * execute, so implementers write only execute.
 */
package reactive;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import singlecreate.CreateSingle;

/**
 * A Single source (Single.create) whose work runs in execute.
 */
public interface ResultSource<T> extends SingleOnSubscribe<T> {
    void execute(ResultEmitter<T> emitter);

    @Override
    default void subscribe(SingleEmitter<T> emitter) {
        execute(new CreateSingle.Emitter<>(emitter));
    }
}
