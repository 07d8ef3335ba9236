package mivara

import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import com.cyrivia.client.order.orderApi.Share
import com.cyrivia.client.share.ShareWebPageModel
import kotlinx.coroutines.CoroutineExceptionHandler
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import mivara.f_2
import nf.y_2
import oe.c1_2
import oe.d0_2
import oe.i0_2
import oe.i1_2
import oe.j0_2
import oe.j_2
import oe.w_2

/**
 * Returns the boxed wrapper class for a primitive type, so int gives Integer; non-primitive
 * classes come back unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> le.b_2<T>.javaObjectType(): Class<T> {
    val jClass = (this as fe.c_2).a()
    if (!jClass.isPrimitive) return jClass as Class<T>
    return when (jClass.name) {
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "double" -> java.lang.Double::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    } as Class<T>
}

fun <T> zc.e_2<T>.bindToLifecycle(owner: LifecycleOwner): zc.e_2<T> = b(AndroidLifecycle(owner).a())

fun <T> zc.l_2<T>.bindToLifecycle(owner: LifecycleOwner): zc.l_2<T> {
    return b(AndroidLifecycle(owner).a())
}


fun (Share).toShareWebPageModel(): ShareWebPageModel{
    val t=this
    return ShareWebPageModel().apply {
        title=t.shareTitle
        description=t.shareDesc
        targetUrl=t.shareUrl
        imageUrl=t.shareImg
    }
}

/**
 * A zero or negative delay completes at once without suspending.
 */
fun delay(millis: Long, continuation: xd.d_2<in ud.o_2>): Any? {
    if (millis <= 0L) return ud.o_2.a // don't delay
    val cont = j_2<ud.o_2>(s6.g_2.t(continuation), 1)
    cont.r()
    // Long.MAX_VALUE waits without scheduling a resume
    if (millis < Long.MAX_VALUE) {
        cont.e.delay.b(millis, cont)
    }
    val result = cont.q()
    // A suspended result is passed back so the caller suspends until the scheduled resume.
    if (result === yd.a_2.COROUTINE_SUSPENDED) {
        return result
    }
    return ud.o_2.a
}

val xd.f_2.delay: j0_2
    get() = (get(xd.e_2.a_2.a) as? j0_2) ?: i0_2.a

/**
 * Does nothing when the context has no Job.
 */
fun xd.f_2.cancelJob(cause: CancellationException? = null) {
    get(c1_2.b_2.a)?.a(cause)
}

/**
 * Throws the job's cancellation exception once the job is no longer active; a context without a
 * Job always passes.
 */
fun xd.f_2.ensureActive() {
    get(c1_2.b_2.a)?.let { job ->
        if (!job.isActive) {
            throw job.k()
        }
    }
}

/**
 * Cancellation causes pass through as they are; any other failure is wrapped so the channel closes
 * with a CancellationException. A null cause closes normally.
 */
fun qe.q_2<*>.closeChannelWithCause(cause: Throwable?) {
    val finalCause=if(cause!=null){
        (cause as? CancellationException)?:f_2.a("Channel was consumed, consumer had failed",cause)
    }else{
        null
    }
    return a(finalCause)
}

// n choose k
fun binomial(n: Int, k: Int): Int {
    // Divides out the larger of k and n-k by only multiplying from n down past it, which gives
    // fewer steps and smaller intermediates.
    var smallerDenominator = n - k
    var largerDenominator = k
    if (smallerDenominator > largerDenominator) {
        val tmp = smallerDenominator
        smallerDenominator = largerDenominator
        largerDenominator = tmp
    }
    var result = 1
    var i = 1
    // Dividing while multiplying keeps the product small. Each division is exact because a run of
    // m consecutive integers is divisible by m!. Example: binomial(5, 2) gives 5/1 = 5, then 5*4/2
    // = 10.
    for (j in n downTo largerDenominator + 1) {
        result *= j
        if (i <= smallerDenominator) {
            result /= i
            i++
        }
    }
    // Handles the divisors left over when there were fewer factors than divisors.
    while (i <= smallerDenominator) {
        result /= i
        i++
    }
    return result
}

/**
 * Picks the narrowest element type that can hold the values for this size. Entries up to 256 fit
 * in bytes and up to 65536 in shorts, read back unsigned by readUnsigned.
 */
public fun newPowerOfTwoArray(size: Int): Any {
    if (size < 2 || size > (1 shl 30) || Integer.highestOneBit(size) != size) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
    }
    return when {
        size <= 256 -> ByteArray(size)
        size <= 65536 -> ShortArray(size)
        else -> IntArray(size)
    }
}

/**
 * Counts compositions of the total that come before splits in order, with the count bounded per
 * slot by max. slotsUsed marks the slot currently being varied.
 */
fun countSplits(splits: IntArray, max: Int, allowEmpty: Boolean): Int {
    var n = splits.sum()
    val k = splits.size
    var slotsUsed = 0

    var totalComposition = 0
    for (i in 0 until k - 1) {
        val slotBit = 1 shl i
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
            if (remainingSlots - 1 > 1) {
                // subtract the combinations where a later slot exceeds max
                var nSubtract = 0
                var l = remainingToSplit - remainingSlotsMinusTwo
                while (l > max) {
                    nSubtract += binomial(remainingToSplit - l - 1, remainingSlots - 3)
                    l--
                }
                // Each of the k-1-i later slots could be the one that overflows, so the correction
                // is counted once per slot.
                count -= (k - 1 - i) * nSubtract
            } else if (remainingToSplit > max) {
                count--
            }
            totalComposition += count
            j++
            slotsUsed = slotsUsed and slotBit.inv()
        }
        n -= j
    }

    return totalComposition
}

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
    // Styles 0 to 3 follow the order of DateFormat FULL, LONG, MEDIUM and SHORT. Locale.US keeps
    // the month and AM/PM text the same whatever the device locale.
    return SimpleDateFormat("$datePattern $timePattern", Locale.US)
}

/**
 * Finds the entry matching key, and value when value_set is given, unlinks it from its bucket
 * chain and returns its index, or -1. key_map holds index+1 per slot, so 0 means empty.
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
    val hash = r7.e_2.l(key)
    val slot = hash and mask
    var entry = readUnsigned(key_map, slot)
    if (entry == 0) return -1
    // Each link_map word keeps the high hash bits above mask and the next entry+1 below it.
    // Comparing the prefix first skips the equality call for most mismatches.
    val keyPrefix = mask.inv()
    val hashPrefix = hash and keyPrefix
    var lastEntry = -1
    while (true) {
        entry--
        val entryKey = link_map[entry]
        if ((entryKey and keyPrefix) == hashPrefix && w.b_2.m(key, key_set[entry]) &&
            (value_set == null || w.b_2.m(value, value_set[entry]))
        ) {
            val next = entryKey and mask
            // The head of the chain lives in key_map; any later entry is unlinked by rewriting
            // only the low bits of its predecessor.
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

fun readUnsigned(array: Any, index: Int): Int =
    when (array) {
        is ByteArray -> array[index].toInt() and 0xFF
        is ShortArray -> array[index].toInt() and 0xFFFF
        else -> (array as IntArray)[index]
    }

fun writeEntry(array: Any, index: Int, value: Int) {
    when (array) {
        is ByteArray -> array[index] = value.toByte()
        is ShortArray -> array[index] = value.toShort()
        else -> (array as IntArray)[index] = value
    }
}

/**
 * Keeps entry1's bits above mask and takes entry2's bits under it. Example: mask 0xFF, 0x1234 and
 * 0x56 give 0x1256.
 */
fun mergeBits(entry1: Int, entry2: Int, mask: Int): Int {
    return entry1 and mask.inv() or (entry2 and mask)
}

/**
 * Reads the bits as an unsigned 64-bit value. Splitting off the low 11 bits lets values above
 * Long.MAX_VALUE convert, so -1L gives about 1.8e19.
 */
fun longToDouble(bits: Long): Double =
    (bits ushr 11).toDouble() * 2048 + (bits and 0x7ffL)


fun <T, R> runUndispatched(
    coroutine: te.p_2<in T>,
    receiver: R,
    block: ee.p_2<in R, in xd.d_2<in T>, Any?>,
): Any? {
    // A throw from the block becomes a failed result instead of escaping directly.
    val result: Any? = try {
        block.K(receiver, coroutine)
    } catch (e: Throwable) {
        w_2(e, false, 2)
    }
    var state: Any? = yd.a_2.COROUTINE_SUSPENDED
    if (result !== state) {
        val completion = coroutine.W(result)
        // A failure recorded in the completion state is rethrown to the caller; otherwise the
        // unwrapped state is returned.
        if (completion !== i1_2.b) {
            if (completion is w_2) {
                throw completion.a
            }
            state = i1_2.a(completion)
        }
    }
    return state
}

fun y_2.indexOfKey(key: Int): Int {
    val target = key + 1
    var low = 0
    var high = f.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = g[mid]
        when {
            midValue < target -> low = mid + 1
            midValue > target -> high = mid - 1
            else -> return mid
        }
    }
    // not found: the insertion point
    return (-low - 1).inv()
}

fun isJobActive(context: xd.f_2): Boolean {
    val job = context.get(c1_2.b_2.a)
    return job?.isActive == true
}

/**
 * Prefers the context's CoroutineExceptionHandler. If the handler throws something other than the
 * original exception, that error is wrapped together with the original and passed to the fallback.
 */
fun reportCoroutineException(context: xd.f_2, exception: Throwable) {
    var cause = exception
    try {
        val handler = context.get(CoroutineExceptionHandler.a_2.a)
        if (handler != null) {
            handler.handleException(context, cause)
            return
        }
    } catch (e: Throwable) {
        if (cause !== e) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
            r7.e_2.b(wrapped, cause)
            cause = wrapped
        }
        d0_2.a(context, cause)
        return
    }
    d0_2.a(context, cause)
}
