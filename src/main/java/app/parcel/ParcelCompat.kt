package app.parcel

import android.os.Parcel

/** Reads a boolean written by [writeBooleanCompat] (an int, 1 for true), on every API level. */
fun Parcel.readBooleanCompat(): Boolean = readInt() != 0

/** Writes a boolean as an int (1 or 0); Parcel.writeBoolean needs API 29. */
fun Parcel.writeBooleanCompat(value: Boolean) = writeInt(if (value) 1 else 0)
