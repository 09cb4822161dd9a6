package unnamed

/** The current time, in milliseconds since the epoch. */
open class Clock2 {
    open fun now(): Long = System.currentTimeMillis()
}
