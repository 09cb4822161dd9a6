package unnamed

import android.content.Context

/**
 * A text to show, kept unresolved until a Context is at hand: a string resource with its format
 * arguments, a plural, a plain text or a join of other texts. Format arguments that are
 * themselves TextResources are resolved with the same Context.
 */
abstract class TextResource {

    abstract fun resolve(context: Context): String

    companion object {
        @JvmStatic
        fun of(id: Int, vararg args: Any?): TextResource = ResourceTextResource(id, args.toList())
    }
}

/** A string resource, formatted with its arguments when there are any. */
data class ResourceTextResource(val id: Int, val args: List<Any?> = emptyList()) : TextResource() {
    override fun resolve(context: Context): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *resolveArgs(args, context))
}

/** A quantity string resource, formatted with its arguments (the quantity when there are none). */
data class PluralTextResource(val id: Int, val quantity: Int, val args: List<Any?> = emptyList()) : TextResource() {
    override fun resolve(context: Context): String =
        context.resources.getQuantityString(id, quantity, *(if (args.isEmpty()) arrayOf(quantity) else resolveArgs(args, context)))
}

/** A text given as is. */
data class RawTextResource(val text: CharSequence) : TextResource() {
    override fun resolve(context: Context): String = text.toString()
}

/**
 * Parts joined with a separator; a part is a TextResource, a string resource id or a text, and
 * null parts are left out.
 */
data class JoinedTextResource(val separator: String, val parts: List<Any?>) : TextResource() {
    override fun resolve(context: Context): String =
        parts.filterNotNull().joinToString(separator) { if (it is Int) context.getString(it) else resolveArg(it, context).toString() }
}

private fun resolveArg(arg: Any?, context: Context): Any? = when (arg) {
    is TextResource -> arg.resolve(context)
    else -> arg
}

private fun resolveArgs(args: List<Any?>, context: Context): Array<Any?> =
    args.map { resolveArg(it, context) }.toTypedArray()

/** A string resource, formatted with its arguments. */
fun fromResource(id: Int, vararg args: Any?): TextResource = ResourceTextResource(id, args.toList())

/** Same as [fromResource]. */
fun textResourceOf(id: Int, vararg args: Any?): TextResource = ResourceTextResource(id, args.toList())

/** This text as a TextResource. */
fun CharSequence.toTextResource(): TextResource = RawTextResource(this)
