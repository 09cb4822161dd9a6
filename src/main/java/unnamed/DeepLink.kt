package unnamed

/** A deep link split into its destination id and its query parameters. */
data class DeepLink(val destination: String, val arguments: Map<String, String>)
