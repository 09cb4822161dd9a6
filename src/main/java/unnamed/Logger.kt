package unnamed

import timber.log.Timber

/** The app's log, over Timber. */
open class Logger {
    open fun log(message: String) {
        Timber.d(message)
    }

    open fun error(error: Throwable, message: String) {
        Timber.e(error, message)
    }
}
