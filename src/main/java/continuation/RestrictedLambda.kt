/*
 * Same arity and toString handling as ContextLambda, but built on RestrictedContinuation so the
 * lambda runs with EmptyCoroutineContext.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class RestrictedLambda(
    @JvmField val functionArity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuation(completion), FunctionBase<Any?> {
    override val arity: Int
        get() = functionArity

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
