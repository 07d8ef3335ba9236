/*
 * Turns androidx Person lists into their legacy string form and joins two such string lists. Both
 * helpers pass null through instead of returning an empty list.
 */
package compat

import androidx.collection.ArraySet
import androidx.core.app.Person

/**
 * The people of a notification as the string list that notifications before API 28 carry.
 */
object PersonListUtils {
    /**
     * Each person as its legacy URI (its uri, else "name:" + its name); null when there are none.
     */
    @JvmStatic
    fun toStrings(persons: List<Person>?): List<String>? {
        if (persons == null) {
            return null
        }
        val result = ArrayList<String>(persons.size)
        for (person in persons) {
            result.add(person.resolveToLegacyUri())
        }
        return result
    }

    /**
     * Both lists without duplicates, [first] before [second]; either may be null or empty.
     */
    @JvmStatic
    fun merge(first: List<String>?, second: List<String>?): List<String>? {
        // When either list is null, the other is returned as it is, so duplicates inside it are
        // not removed.
        if (first == null) {
            return second
        }
        if (second == null) {
            return first
        }
        // ArraySet collapses entries that occur in both lists, e.g. [a, b] and [b, c] give three
        // entries.
        val merged = ArraySet<String>(first.size + second.size)
        merged.addAll(first)
        merged.addAll(second)
        return ArrayList(merged)
    }
}
