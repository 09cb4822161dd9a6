package fr.lantabex.pulsar.sdk.utils.resourcefactory.string

import android.content.Context
import unnamed.TextResource

/** Resolves TextResources to the strings shown on screen. */
object StringResourceFactory {

    @JvmStatic
    fun resolve(text: TextResource, context: Context): String = text.resolve(context)

    @JvmStatic
    fun getString(text: TextResource, context: Context): String = text.resolve(context)
}

/** The text this resource stands for in [context]. */
fun TextResource.resolve(context: Context): String = StringResourceFactory.resolve(this, context)

/** The text this resource stands for in [context]. */
@JvmName("resolveText")
fun resolve(stringResourced: TextResource, context: Context): String = StringResourceFactory.resolve(stringResourced, context)

/** Same as [resolve]. */
fun TextResource.asString(context: Context): String = resolve(context)

/** Same as [resolve]. */
fun TextResource.get(context: Context): String = resolve(context)

/** Same as [resolve]. */
fun TextResource.toString(context: Context): String = resolve(context)
