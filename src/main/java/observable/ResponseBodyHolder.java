package observable;

import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * A Single made from a source (Single.create).
 */
public class ResponseBodyHolder<T> extends emitters.ResponseBodyHolder<T> {
    public ResponseBodyHolder(SingleOnSubscribe<T> source) {
        super(source);
    }
}
