package unnamed

/** A screen driven by a presenter of type P. */
interface BaseView<P>
