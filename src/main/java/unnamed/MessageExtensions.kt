package unnamed

/** The message of a string resource id. */
fun Int.toMessage(): TextResource = LabelFactory.resource(this)
