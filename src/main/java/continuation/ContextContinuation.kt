/*
 * Base for coroutine continuations that carry their own CoroutineContext, taken from the
 * completion when none is passed. The suppressed visibility errors let it extend the standard
 * library's internal BaseContinuationImpl and reference CompletedContinuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

internal abstract class ContextContinuation(
    completion: Continuation<Any?>?,
    @JvmField val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @JvmField
    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Reading context with a null _context throws NullPointerException through the !! operator.
     */
    override val context: CoroutineContext
        get() = _context!!

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // A distinct intercepted continuation goes back to the context's interceptor; afterwards
        // the slot is marked with CompletedContinuation.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor.Key]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
