/*
 * A text view that blurs or unblurs itself as a discreet-mode stream emits. The stream comes from
 * a manager resolved through Koin. It subscribes while attached to a window and drops the
 * subscription when detached.
 */
package fr.lantabex.pulsar.sdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import unnamed.BaseTextView
import unnamed.DiscreetModeManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinScopeComponent
import io.reactivex.rxkotlin.plusAssign

class DiscreetTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : BaseTextView(context, attrs, defStyleAttr),
    KoinComponent {

    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val discreetModeManager: DiscreetModeManager by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(DiscreetModeManager::class, null, null)
    }

    /**
     * Holds the subscription made on each attach.
     */
    private val lifecycleDisposables = CompositeDisposable()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach adds one subscription, and every emitted flag switches the blur on or off.
        lifecycleDisposables.plusAssign(
            discreetModeManager.discreetModeEnabledObservable.subscribe { applyBlur(this, it) }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the held subscriptions but leaves the container usable, so a later attach
        // can subscribe again.
        lifecycleDisposables.clear()
    }

    private fun applyBlur(view: DiscreetTextView, shouldBlur: Boolean) {
        if (shouldBlur) {
            view.blur()
        } else {
            view.unblur()
        }
    }

}
