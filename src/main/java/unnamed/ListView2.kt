package unnamed

/**
 * View contract of a screen driven by a presenter.
 *
 * @param P the presenter of the screen
 */
interface ListView2<P> {
    val presenter: P
}
