/*
 * Wraps a pointer-input block as a CoroutineScope suspend function; invoking it runs the block on
 * the handler and ignores the scope.
 */
package app.pointerinput

import kotlinx.coroutines.CoroutineScope

class PointerInputSuspendLambda6(
    @JvmField val block: suspend PointerInputScope.() -> Unit,
    @JvmField val handler: PointerInputHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handler.block()
    }
}
