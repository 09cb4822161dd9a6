package fr.lantabex.pulsar.sdk.authentication.datasource.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes a key image of a server keypad. */
open class SvkImageParser {
    open fun parse(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
