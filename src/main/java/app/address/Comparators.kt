/*
 * Sorts cities for the picker and finds the index letter of a name. Both work through one
 * Chinese-locale Collator. CITY_ORDER groups cities by their pinyin field and breaks ties by
 * collated name. initialOf places a Han first character between ascending letter bounds.
 */
package app.address

import com.cyrivia.client.address.City
import java.text.Collator
import java.util.Locale

/** Orders of the city picker. */
object Comparators {
    /**
     * One Collator shared by the comparator and initialOf, so the sort and the letter lookup
     * follow the same order.
     */
    private val chinese: Collator = Collator.getInstance(Locale.CHINA)

    /** By pinyin initial, then by name in Chinese (pinyin) collation. */
    @JvmField
    val CITY_ORDER: Comparator<City> = Comparator { first, second ->
        val byLetter = first.pinyin.compareTo(second.pinyin)
        // compareTo on the pinyin strings is plain character order, so it is case-sensitive. Only
        // equal pinyin values fall through to comparing the names.
        if (byLetter != 0) byLetter else chinese.compare(first.name, second.name)
    }

    /** The first characters of each pinyin initial in Chinese collation (no I, U, V initials). */
    private val LETTER_BOUNDS = listOf(
        "A" to "阿", "B" to "芭", "C" to "擦", "D" to "搭", "E" to "蛾", "F" to "发", "G" to "噶",
        "H" to "哈", "J" to "击", "K" to "喀", "L" to "垃", "M" to "妈", "N" to "拿", "O" to "哦",
        "P" to "啪", "Q" to "期", "R" to "然", "S" to "撒", "T" to "塌", "W" to "挖", "X" to "昔",
        "Y" to "压", "Z" to "匝"
    )

    /** The pinyin initial (A–Z) of a name's first character; "#" when it has none. */
    @JvmStatic
    fun initialOf(name: String): String {
        // An empty name gives "#".
        val first = name.firstOrNull() ?: return "#"
        // Latin letters map to themselves in upper case; for example "beijing" gives "B".
        if (first in 'A'..'Z' || first in 'a'..'z') return first.uppercaseChar().toString()
        // Digits, punctuation and other non-Han characters give "#"; for example "3rd" gives "#".
        if (Character.UnicodeScript.of(first.code) != Character.UnicodeScript.HAN) return "#"
        var letter = "#"
        // Keeps the last letter whose bound the character does not sort before, and stops at the
        // first bound it sorts before, so the list must stay in ascending collation order. A Han
        // character that sorts before the A bound keeps "#".
        for ((candidate, bound) in LETTER_BOUNDS) {
            if (chinese.compare(first.toString(), bound) >= 0) letter = candidate else break
        }
        return letter
    }
}
