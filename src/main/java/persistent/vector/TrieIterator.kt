/*
 * Walks a 32-way trie, keeping in path the node chosen at each level so that currentElement reads
 * leaf slot index and 0x1F. next and previous move index and refill only the levels below the
 * point where it crossed a leaf boundary.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package persistent.vector

import java.util.NoSuchElementException
import kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator

internal class TrieIterator<E>(buffer: Array<Any?>, index: Int, size: Int, var depth: Int) :
    AbstractListIterator<E>(index, size) {

    var path: Array<Any?> = arrayOfNulls<Any?>(depth)
    var atLeafEnd: Boolean = false

    init {
        path[0] = buffer
        atLeafEnd = if (index == size) true else false
        // The end position holds no element, so the path is built for index - 1, which lets
        // previous return the last element without a refill.
        fillPath(index - if (atLeafEnd) 1 else 0, 1)
    }

    fun currentElement(): E = (path[depth - 1] as Array<E>)[index and 0x1F]

    // Descends from fromLevel, picking each child by the matching 5-bit slice of indexBits.
    fun fillPath(indexBits: Int, fromLevel: Int) {
        var pathBuffer: Array<Any?>
        var shift: Int = (depth - fromLevel) * 5
        var level: Int = fromLevel
        while (level < depth) {
            pathBuffer = path[level - 1] as Array<Any?>
            path[level] = pathBuffer[indexBits shr shift and 0x1F]

            shift -= 5
            ++level
        }
    }

    fun alignPath(digit: Int) {
        var shift: Int = 0
        // Counts the trailing 5-bit digits equal to digit; with depth 2 and index 32 after next,
        // the low digit is 0, so shift becomes 5 and fillPath refills level 1 with root[1].
        while ((index shr shift and 0x1F) == digit) {
            shift += 5
        }
        if (shift > 0) {
            fillPath(index, depth - shift / 5 - 1 + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val res: E = currentElement()
        index += 1
        if (index == size) {
            atLeafEnd = true
        } else {
            alignPath(0)
        }
        return res
    }

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index -= 1
        if (atLeafEnd) {
            atLeafEnd = false
            return currentElement()
        }
        alignPath(0x1F)
        return currentElement()
    }

}
