/*
 * Parses a class file's bytes just far enough to reach its class-level attributes. It walks the
 * constant pool, reads past the header, interfaces, fields and methods, then decodes only the two
 * annotation attributes and keeps each annotation's constant elements. Every later step looks up
 * values in the pool read first.
 */
package app.route

import java.io.ByteArrayInputStream
import java.io.DataInputStream

/**
 * Reads the class-level annotations of a class file (visible and invisible) with their constant
 * values: descriptor -> (element name -> String, Int, Long, Float, Double or Boolean). Arrays,
 * enums, classes and nested annotations are skipped. RouteTable uses it for ARouter's annotations,
 * which are not kept at run time.
 */
object ClassFileAnnotations {

    fun read(bytes: ByteArray): Map<String, Map<String, Any>> {
        val input = DataInputStream(ByteArrayInputStream(bytes))
        input.readInt() // magic
        input.readUnsignedShort() // minor
        input.readUnsignedShort() // major
        val count = input.readUnsignedShort()
        val pool = arrayOfNulls<Any>(count)
        // Pool entries are numbered from 1, as the class file format numbers them, so slot 0 stays
        // empty.
        var i = 1
        while (i < count) {
            // With an unknown tag the sizes of the later entries can't be known, so the whole read
            // returns an empty map and the class shows no annotations.
            when (input.readUnsignedByte()) {
                1 -> pool[i] = input.readUTF()
                3 -> pool[i] = input.readInt()
                4 -> pool[i] = input.readFloat()
                // Long and Double entries take two pool slots, so the index moves one extra: for a
                // long at slot 5, the next entry is slot 7.
                5 -> { pool[i] = input.readLong(); i++ }
                6 -> { pool[i] = input.readDouble(); i++ }
                // Entries that only hold indexes are read past, because an annotation element
                // never takes its value from them.
                7, 8, 16, 19, 20 -> input.readUnsignedShort()
                9, 10, 11, 12, 17, 18 -> input.readInt()
                15 -> { input.readUnsignedByte(); input.readUnsignedShort() }
                else -> return emptyMap()
            }
            i++
        }
        input.readUnsignedShort() // access
        input.readUnsignedShort() // this
        input.readUnsignedShort() // super
        repeat(input.readUnsignedShort()) { input.readUnsignedShort() } // interfaces
        repeat(2) { // fields, then methods
            repeat(input.readUnsignedShort()) {
                // Fields and methods share one layout: access flags, name index, descriptor index,
                // then their attributes.
                input.readUnsignedShort(); input.readUnsignedShort(); input.readUnsignedShort()
                skipAttributes(input)
            }
        }
        val result = LinkedHashMap<String, Map<String, Any>>()
        repeat(input.readUnsignedShort()) {
            val name = pool[input.readUnsignedShort()]
            val length = input.readInt()
            if (name == "RuntimeInvisibleAnnotations" || name == "RuntimeVisibleAnnotations") {
                repeat(input.readUnsignedShort()) {
                    val (type, values) = annotation(input, pool)
                    result[type] = values
                }
            } else {
                // Any other class attribute is skipped by its declared length.
                input.skipBytes(length)
            }
        }
        return result
    }

    private fun skipAttributes(input: DataInputStream) {
        repeat(input.readUnsignedShort()) {
            input.readUnsignedShort()
            input.skipBytes(input.readInt())
        }
    }

    private fun annotation(input: DataInputStream, pool: Array<Any?>): Pair<String, Map<String, Any>> {
        val type = pool[input.readUnsignedShort()] as String
        val values = LinkedHashMap<String, Any>()
        repeat(input.readUnsignedShort()) {
            val name = pool[input.readUnsignedShort()] as String
            val value = elementValue(input, pool)
            if (value != null) values[name] = value
        }
        return type to values
    }

    private fun elementValue(input: DataInputStream, pool: Array<Any?>): Any? {
        // Byte, char and short constants are stored as int pool entries, so they come back as Int.
        // A boolean is an int entry too and becomes true only when it is 1. Enums, classes, nested
        // annotations and arrays are read past and give null, which annotation drops.
        return when (val tag = input.readUnsignedByte().toChar()) {
            's', 'I', 'J', 'F', 'D', 'B', 'C', 'S' -> pool[input.readUnsignedShort()]
            'Z' -> pool[input.readUnsignedShort()] == 1
            'e' -> { input.readUnsignedShort(); input.readUnsignedShort(); null }
            'c' -> { input.readUnsignedShort(); null }
            '@' -> { annotation(input, pool); null }
            '[' -> { repeat(input.readUnsignedShort()) { elementValue(input, pool) }; null }
            else -> throw IllegalStateException("bad element value tag $tag")
        }
    }
}
