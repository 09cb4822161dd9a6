package unnamed

/** The message of a string resource id. */
fun Int.toMessage(): StringResource = LabelFactory.resource(this)
