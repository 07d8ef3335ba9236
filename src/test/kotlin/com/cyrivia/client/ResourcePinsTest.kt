/*
 * Checks that the ids written by hand into Java sources under pending/ match both the resource
 * table Robolectric loads and the generated R classes. pins scrapes every `int name = number;`
 * declaration from a file into a map. check then compares each entry with Resources.getIdentifier
 * and with the static field of the same name in the generated class.
 */
package com.cyrivia.client

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The ids that the hand-kept R$id.java and com/cyrivia/base/R.java give stay those of the resource table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcePinsTest {
    /**
     * Only decimal literals match. A name declared twice keeps its last value, because associate
     * lets later pairs overwrite earlier ones.
     */
    private fun pins(path: String): Map<String, Int> =
        Regex("""int (\w+)\s*=\s*(\d+);""").findAll(File(path).readText())
            .associate { it.groupValues[1] to it.groupValues[2].toInt() }

    private fun check(path: String, type: String, generated: Class<*>) {
        val res = RuntimeEnvironment.getApplication().resources
        val pins = pins(path)
        assert(pins.size > 100) { "no pins read from $path" }
        for ((name, value) in pins) {
            assertEquals("$type/$name", value, res.getIdentifier(name, type, "com.cyrivia.client"))
            assertEquals("R.$type.$name", value, generated.getField(name).getInt(null))
        }
    }

    @Test
    fun viewIdsKeepTheirValues() = check("pending/com/cyrivia/client/R\$id.java", "id", R.id::class.java)

    @Test
    fun baseDrawablesKeepTheirValues() =
        check("pending/com/cyrivia/base/R.java", "drawable", com.cyrivia.base.R.drawable::class.java)
}
