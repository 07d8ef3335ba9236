/*
 * Cold flow that counts down in whole seconds; each collector runs its own count.
 */
package app.countdown

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Start of the online countdown: the seconds left, emitted once a second down to 0. */
object CountDownStart {

    /**
     * For example, 3 emits 3, 2 and 1 a second apart, then 0 a second after the 1; zero or a
     * negative value emits just 0.
     */
    fun flow(seconds: Long): Flow<Long> = flow {
        var left = seconds
        while (left > 0) {
            emit(left)
            delay(1000)
            left--
        }
        emit(0L)
    }
}
