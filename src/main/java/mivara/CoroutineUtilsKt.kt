/*
 * Gathers independent top-level helpers into one JVM class. They cover Rx lifecycle binding and a
 * share-model conversion. Others reach coroutine internals for delay, cancellation, exception
 * reporting and undispatched start, with the Suppress annotations allowing calls to internal
 * kotlinx.coroutines and okio members. The rest are integer and hash-table helpers. findEntry
 * works on tables made by newPowerOfTwoArray through smearedHash, readUnsigned, writeEntry and
 * mergeBits, and countSplits builds on binomial.
 */
@file:JvmName("CoroutineUtilsKt")
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package mivara

import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import com.jakewharton.rxbinding4.view.detaches
import com.cyrivia.client.order.orderApi.Share
import com.cyrivia.client.share.ShareWebPageModel
import kotlinx.coroutines.CoroutineExceptionHandler
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import com.google.common.base.Objects
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.handleUncaughtCoroutineException
import kotlinx.coroutines.unboxState
import okio.SegmentedByteString

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.javaObjectType(): Class<T> {
    // The KClass must implement ClassBasedDeclarationContainer, as the standard library's class
    // references do, or this cast throws. Primitive classes are then swapped for their wrappers by
    // name. Example: Int::class yields the primitive int class, which maps to Integer;
    // String::class is not primitive and is returned as it is.
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) return jClass as Class<T>
    return when (jClass.name) {
        "int" -> Integer::class.java
        "byte" -> Byte::class.javaObjectType
        "char" -> Character::class.java
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> jClass
    } as Class<T>
}

/**
 * Creates a lifecycle provider for owner on each call and composes its transformer, which ends the
 * stream at the lifecycle event the provider pairs with the current one.
 */
fun <T : Any> Observable<T>.bindToLifecycle(owner: LifecycleOwner): Observable<T> = compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

fun <T : Any> Single<T>.bindToLifecycle(owner: LifecycleOwner): Single<T> {
    // Same binding for Single; a Single cut off this way ends with an error rather than a value.
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

/**
 * Call form `bindToLifecycle(source, owner)` of the extension above (another JVM name, since the
 * extension already compiles to this signature; Java calls the extension).
 */
@JvmName("bindSingleToLifecycle")
fun <T : Any> bindToLifecycle(source: Single<T>, owner: LifecycleOwner): Single<T> = source.bindToLifecycle(owner)

/** Call form `bindToLifecycle(source, owner)` of the extension above; JVM name as for Single. */
@JvmName("bindObservableToLifecycle")
fun <T : Any> bindToLifecycle(source: Observable<T>, owner: LifecycleOwner): Observable<T> = source.bindToLifecycle(owner)

/** Ends the stream when [view] is detached from its window. */
fun <T : Any> Observable<T>.bindToLifecycle(view: android.view.View): Observable<T> =
    takeUntil(view.detaches())


fun (Share).toShareWebPageModel(): ShareWebPageModel{
    // t keeps the Share reachable inside apply, where this refers to the new model.
    val t=this
    return ShareWebPageModel().apply {
        title=t.shareTitle
        description=t.shareDesc
        targetUrl=t.shareUrl
        imageUrl=t.shareImg
    }
}

fun delay(millis: Long, continuation: Continuation<in Unit>): Any? {
    // Zero or negative delays return at once without suspending.
    if (millis <= 0L) return Unit // don't delay
    // The continuation is intercepted so that resuming goes through the context's dispatcher.
    val cont = CancellableContinuationImpl<Unit>(continuation.intercepted(), 1)
    cont.initCancellability()
    // Long.MAX_VALUE waits without scheduling a resume
    if (millis < Long.MAX_VALUE) {
        // The Delay comes from the context's interceptor, or DefaultExecutor, as the delay
        // property below decides.
        cont.context.delay.scheduleResumeAfterDelay(millis, cont)
    }
    // getResult returns COROUTINE_SUSPENDED while the wait is pending, which tells the caller's
    // state machine to wait for the scheduled resume.
    val result = cont.getResult()
    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result
    }
    // Any other result means the wait already ended, so Unit is the value.
    return Unit
}

/**
 * Uses the dispatcher as the timer when it implements Delay, otherwise DefaultExecutor.
 */
val CoroutineContext.delay: Delay
    get() = (get(ContinuationInterceptor.Key) as? Delay) ?: DefaultExecutor

/**
 * A context without a Job is left alone.
 */
fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    get(Job.Key)?.cancel(cause)
}

/**
 * Throws the Job's own cancellation exception once it is cancelled or completed; a context without
 * a Job never throws.
 */
fun CoroutineContext.ensureActive() {
    get(Job.Key)?.let { job ->
        if (!job.isActive) {
            throw job.getCancellationException()
        }
    }
}

fun ReceiveChannel<*>.closeChannelWithCause(cause: Throwable?) {
    // A null cause cancels with no cause, and a CancellationException is passed on as it is. Any
    // other failure is wrapped in a CancellationException that keeps it as its cause, since cancel
    // takes only that type.
    val finalCause=if(cause!=null){
        (cause as? CancellationException)?:kotlinx.coroutines.CancellationException("Channel was consumed, consumer had failed",cause)
    }else{
        null
    }
    return cancel(finalCause)
}

// n choose k
fun binomial(n: Int, k: Int): Int {
    // Uses C(n,k) = C(n,n−k): only the smaller of k and n−k counts the factors to multiply.
    // Dividing after each multiply keeps the value small and exact, since a product of t
    // consecutive integers is divisible by t!. Example: binomial(5,2) has larger 3 and smaller 2;
    // j=5 gives 5/1=5, then j=4 gives 20/2=10.
    var smallerDenominator = n - k
    var largerDenominator = k
    if (smallerDenominator > largerDenominator) {
        val tmp = smallerDenominator
        smallerDenominator = largerDenominator
        largerDenominator = tmp
    }
    var result = 1
    var i = 1
    for (j in n downTo largerDenominator + 1) {
        result *= j
        if (i <= smallerDenominator) {
            result /= i
            i++
        }
    }
    while (i <= smallerDenominator) {
        result /= i
        i++
    }
    return result
}

public fun newPowerOfTwoArray(size: Int): Any {
    if (size < 2 || size > (1 shl 30) || Integer.highestOneBit(size) != size) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
    }
    // Picks the narrowest element type for the slot count. Entries are read back unsigned, so a
    // 256-slot ByteArray can hold values up to 255. Example: 512 gives a ShortArray, 131072 an
    // IntArray.
    return when {
        size <= 256 -> ByteArray(size)
        size <= 65536 -> ShortArray(size)
        else -> IntArray(size)
    }
}

/**
 * For every slot except the last, and every value j from 1 up to one less than that slot's value,
 * adds binomial(remaining − 1, slotsLeft − 2): the ways to write the remainder as positive parts
 * over the later slots. Each count is then reduced where a later slot would exceed max and, under
 * allowEmpty, by the term guarded by slotsUsed.
 */
fun countSplits(splits: IntArray, max: Int, allowEmpty: Boolean): Int {
    var n = splits.sum()
    val k = splits.size
    var slotsUsed = 0

    var totalComposition = 0
    for (i in 0 until k - 1) {
        val slotBit = 1 shl i
        // slotsUsed gets this slot's bit before the inner loop and loses it after each pass. So
        // the allowEmpty test can see zero only from the second value of j onward, and only if
        // earlier slots' bits were cleared too.
        slotsUsed = slotsUsed or slotBit

        var j = 1
        while (j < splits[i]) {
            val remainingToSplit = n - j
            val remainingSlots = k - i
            val remainingSlotsMinusTwo = remainingSlots - 2
            var count = binomial(remainingToSplit - 1, remainingSlotsMinusTwo)
            if (allowEmpty && slotsUsed == 0) {
                val remainingSlotsMinusOne = remainingSlots - 1
                if (remainingToSplit - remainingSlotsMinusOne >= remainingSlotsMinusOne) {
                    count -= binomial(remainingToSplit - remainingSlots, remainingSlotsMinusTwo)
                }
            }
            // With more than one later slot, each l from remainingToSplit − (remainingSlots − 2)
            // down to max + 1 adds binomial(remainingToSplit − l − 1, remainingSlots − 3), and the
            // sum is multiplied by the k − 1 − i later slots. With exactly one later slot, that
            // slot must take the whole remainder, which is dropped when it exceeds max.
            if (remainingSlots - 1 > 1) {
                // subtract the combinations where a later slot exceeds max
                var nSubtract = 0
                var l = remainingToSplit - remainingSlotsMinusTwo
                while (l > max) {
                    nSubtract += binomial(remainingToSplit - l - 1, remainingSlots - 3)
                    l--
                }
                count -= (k - 1 - i) * nSubtract
            } else if (remainingToSplit > max) {
                count--
            }
            totalComposition += count
            j++
            slotsUsed = slotsUsed and slotBit.inv()
        }
        // After the inner loop j equals the slot's value when that is at least 1, so n becomes the
        // total left for the later slots.
        n -= j
    }

    return totalComposition
}

/**
 * Styles 0 to 3 follow DateFormat.FULL, LONG, MEDIUM and SHORT, and FULL and LONG share one time
 * pattern. Example: (2, 3) gives the pattern "MMM d, yyyy h:mm a".
 */
fun usDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    val datePattern = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }
    val timePattern = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }
    // Locale.US fixes month names and AM/PM markers regardless of the device locale.
    return SimpleDateFormat("$datePattern $timePattern", Locale.US)
}

/**
 * Finds the entry matching key, and also value when value_set is given, in a chained hash table,
 * unlinks it and returns its index, or −1. Each key_map slot holds its chain head as index + 1,
 * with 0 for empty. Each link_map entry keeps the hash bits above mask and, within mask, the next
 * index + 1, with 0 ending the chain.
 */
fun findEntry(
    key: Any?,
    value: Any?,
    mask: Int,
    key_map: Any,
    link_map: IntArray,
    key_set: Array<Any?>,
    value_set: Array<Any?>?,
): Int {
    val hash = smearedHash(key)
    val slot = hash and mask
    var entry = readUnsigned(key_map, slot)
    if (entry == 0) return -1
    val keyPrefix = mask.inv()
    // Comparing these high hash bits first avoids equals calls for entries whose hash differs.
    // Example: mask 7 and hash 0x2B give slot 3 and prefix 0x28.
    val hashPrefix = hash and keyPrefix
    var lastEntry = -1
    while (true) {
        entry--
        val entryKey = link_map[entry]
        if ((entryKey and keyPrefix) == hashPrefix && Objects.equal(key, key_set[entry]) &&
            (value_set == null || Objects.equal(value, value_set[entry]))
        ) {
            // A matched head is replaced in key_map by its successor; otherwise the predecessor's
            // low bits are pointed past it while its hash bits stay.
            val next = entryKey and mask
            if (lastEntry == -1) {
                writeEntry(key_map, slot, next)
            } else {
                link_map[lastEntry] = mergeBits(link_map[lastEntry], next, mask)
            }
            return entry
        }
        val next = entryKey and mask
        if (next == 0) return -1
        lastEntry = entry
        entry = next
    }
}

/**
 * Byte and short tables are read unsigned, so a stored 0xFF reads as 255 rather than −1; any other
 * table is taken as an IntArray.
 */
fun readUnsigned(array: Any, index: Int): Int =
    when (array) {
        is ByteArray -> array[index].toInt() and 0xFF
        is ShortArray -> array[index].toInt() and 0xFFFF
        else -> (array as IntArray)[index]
    }

/**
 * Narrows value to the table's element type, which readUnsigned reads back as the same number
 * while it fits that type's unsigned range.
 */
fun writeEntry(array: Any, index: Int, value: Int) {
    when (array) {
        is ByteArray -> array[index] = value.toByte()
        is ShortArray -> array[index] = value.toShort()
        else -> (array as IntArray)[index] = value
    }
}

/**
 * Keeps entry1's bits above mask and takes entry2's bits within it. Example: mask 0xF with 0x35
 * and 0x02 gives 0x32.
 */
fun mergeBits(entry1: Int, entry2: Int, mask: Int): Int {
    return entry1 and mask.inv() or (entry2 and mask)
}

/**
 * Reads bits as an unsigned 64-bit value. The top 53 bits convert exactly and times 2048 restores
 * their place, then the low 11 bits are added, so rounding happens once at the end. Example: −1L
 * gives 1.8446744073709552E19, which is 2^64 − 1 rounded.
 */
fun longToDouble(bits: Long): Double =
    (bits ushr 11).toDouble() * 2048 + (bits and 0x7ffL)


/**
 * Runs block at once on the calling thread with coroutine as its continuation, without
 * dispatching. A throw from block becomes a CompletedExceptionally result.
 */
fun <T, R> runUndispatched(
    coroutine: ScopeCoroutine<in T>,
    receiver: R,
    block: (R, Continuation<T>) -> Any?,
): Any? {
    val result: Any? = try {
        block.invoke(receiver, coroutine as Continuation<T>)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    // If block suspended, COROUTINE_SUSPENDED is returned and the coroutine finishes later through
    // its continuation.
    var state: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
    if (result !== state) {
        // Completes the coroutine with the result. While children are still running,
        // COMPLETING_WAITING_CHILDREN keeps the suspended marker as the return. A failed
        // completion rethrows its cause; otherwise the unboxed value is returned.
        val completion = coroutine.makeCompletingOnce(result)
        if (completion !== kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) {
            if (completion is CompletedExceptionally) {
                throw completion.cause
            }
            state = completion.unboxState()
        }
    }
    return state
}

/**
 * Binary search over the first segments.size entries of directory, the running byte counts of the
 * segments, for the segment holding offset key; the not-found return equals low. Example: counts
 * 3, 7, 10 and key 6 give target 7, an exact match at segment 1. Key 4 gives target 5, and low
 * ends at 1, also segment 1.
 */
fun SegmentedByteString.indexOfKey(key: Int): Int {
    val target = key + 1
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        when {
            midValue < target -> low = mid + 1
            midValue > target -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point
    return (-low - 1).inv()
}

/**
 * False when the context has no Job, as well as when its Job is cancelled or completed.
 */
fun isJobActive(context: CoroutineContext): Boolean {
    val job = context.get(Job.Key)
    return job?.isActive == true
}

/**
 * Hands the exception to the context's CoroutineExceptionHandler if there is one, else to the
 * global uncaught-exception handling.
 */
fun reportCoroutineException(context: CoroutineContext, exception: Throwable) {
    var cause = exception
    try {
        val handler = context.get(CoroutineExceptionHandler.Key)
        if (handler != null) {
            handler.handleException(context, cause)
            return
        }
    } catch (e: Throwable) {
        // If the handler throws a different exception, that one is reported wrapped, with the
        // original added as suppressed. If it rethrows the same object, the original is reported
        // alone.
        if (cause !== e) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
            wrapped.addSuppressed(cause)
            cause = wrapped
        }
        handleUncaughtCoroutineException(context, cause)
        return
    }
    handleUncaughtCoroutineException(context, cause)
}

/**
 * Guava's smeared hash (its own is package-private): the key's hash code mixed with the Murmur3
 * constants, so keys whose hashes differ only in high bits spread over the low bits a mask keeps.
 */
private fun smearedHash(o: Any?): Int =
    0x1b873593 * Integer.rotateLeft((o?.hashCode() ?: 0) * -0x3361d2af, 15)
