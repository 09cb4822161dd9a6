package fr.lantabex.pulsar.sdk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.ListView2
import unnamed.PresenterBase

/**
 * Basic fragment, can be extended to be a custom fragment linked to a specific presenter (inheriting of
 * [unnamed.PresenterBase]).
 */
abstract class PresenterFragment<V, P> @JvmOverloads constructor(layout: Int = 0) : BaseFragment(layout), ListView2<P> {

    /** The presenter; subclasses give either this or [providePresenter]. */
    override val presenter: P
        get() = providePresenter()

    /** Same as [presenter], for screens that provide it through a function. */
    open fun providePresenter(): P = presenter

    /**
     * The presenter is attached here, before onViewCreated calls start, so it always starts with a
     * view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attach the view when its active
        (presenter as? PresenterBase<V>)?.attachView(this as V)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The presenter is stopped after the fragment's own teardown has run.
        super.onDestroyView()

        // Stop the presenter once the view is destroyed
        (presenter as? PresenterBase<*>)?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as? PresenterBase<*>)?.start()
    }
}
