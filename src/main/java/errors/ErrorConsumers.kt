package errors

import functions.RxFunctions
import io.reactivex.rxjava3.functions.Consumer

/** Error handlers for subscribe(..). */
object ErrorConsumers {
    /** Same as RxFunctions.ON_ERROR_MISSING. */
    @JvmField
    val DEFAULT: Consumer<Throwable> = RxFunctions.ON_ERROR_MISSING
}
