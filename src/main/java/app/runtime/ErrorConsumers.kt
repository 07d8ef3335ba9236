/*
 * Holds one shared RxJava error consumer that prints the throwable's stack trace and swallows it.
 */
package app.runtime

import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumers for event streams, where an error has no screen to report to: it is logged.
 */
object ErrorConsumers {
    @JvmField
    val eventErrorConsumer: Consumer<Throwable> = Consumer { it.printStackTrace() }
}
