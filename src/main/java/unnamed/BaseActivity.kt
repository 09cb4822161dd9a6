package unnamed

/** The presenter-driven screen base, under the name the top categories screen uses. */
typealias BaseActivity<V, P> = fr.lantabex.pulsar.sdk.ui.BaseActivity2<V, P>
