package unnamed

/** The subscriber of the session. */
object SubscriberExtensions {

    /** The id of the session's subscriber: the user id of the session. */
    @JvmStatic
    fun getSubscriberId(configuration: AppConfig): String = configuration.session.userId.orEmpty()
}
