package unnamed

/** The screens of the app, as navigation keys: the PageTarget. */
typealias NavigationDestination = PageTarget
