package functions

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/** The stock onError and onComplete arguments of subscribe(onNext, onError, onComplete). */
object RxFunctions {

    /** Does nothing (callers' `emptyAction`, `ACTION`). */
    @JvmField
    val EMPTY_ACTION: Action = Action { }

    /** Hands the error to RxJavaPlugins.onError in an OnErrorNotImplementedException, as RxJava's own does. */
    @JvmField
    val ON_ERROR_MISSING: Consumer<Throwable> = Consumer { error ->
        RxJavaPlugins.onError(OnErrorNotImplementedException(error))
    }
}
