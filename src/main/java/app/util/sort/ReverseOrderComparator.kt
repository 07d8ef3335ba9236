/*
 * Orders descending via b.compareTo(a); reversed() returns the natural-order singleton.
 */
package app.util.sort

object ReverseOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
