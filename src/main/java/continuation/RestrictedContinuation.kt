/*
 * Base for continuations of restricted-suspension coroutines, whose context getter returns
 * EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuation(
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {

    init {
        if (completion != null) {
            // A completion with any other context fails construction with
            // IllegalArgumentException; a null completion skips the check.
            require(completion.context == EmptyCoroutineContext) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
