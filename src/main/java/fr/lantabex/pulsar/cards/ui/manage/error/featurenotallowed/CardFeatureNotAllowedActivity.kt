/*
 * Tells the user that a card feature is not allowed. setUpView sets the lazily inflated binding as
 * the content view. setUpContent reads a service code and an activating flag from the intent and
 * hands them to the injected presenter. The presenter answers through the PairChangeListener
 * callbacks: onItemChanged sets the toolbar title and starts the loader, and onPairChanged turns
 * the loader into an error with a button that closes the screen.
 */
package fr.lantabex.pulsar.cards.ui.manage.error.featurenotallowed

import android.os.Bundle
import androidx.core.view.isVisible
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.closeScreen
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.CardFeatureNotAllowedBinding
import unnamed.FeatureNotAllowed
import unnamed.IntentParams
import unnamed.LayoutIds
import unnamed.PairChangeListener
import unnamed.TextResource

internal class CardFeatureNotAllowedActivity :
    BaseActivity2<PairChangeListener, FeatureNotAllowed>(), PairChangeListener {

    override val presenter: FeatureNotAllowed by inject()

    override val contentLayoutRes: Int
        get() = LayoutIds.activity_content

    /**
     * With LazyThreadSafetyMode.NONE, inflation is unsynchronized, so this binding must only be
     * touched on the main thread; setUpView's setContentView is what attaches it to the window.
     */
    private val binding: CardFeatureNotAllowedBinding by lazy(LazyThreadSafetyMode.NONE) {
        CardFeatureNotAllowedBinding.inflate(layoutInflater)
    }

    override fun setUpView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(false)
    }

    override fun setUpContent(savedInstanceState: Bundle?) {
        super.setUpContent(savedInstanceState)
        // The raw intent string is parsed here, so the presenter receives a typed
        // UserFunctionServiceCode instead of the string.
        val serviceCode = UserFunctionServiceCode.fromString(IntentParams.getServiceCode(intent))

        presenter.showFeatureNotAllowed(serviceCode, IntentParams.isActivating(intent))
    }

    override fun onItemChanged(mainTitle: TextResource) {
        with(binding) {
            toolbar.title = mainTitle.resolve(this@CardFeatureNotAllowedActivity)
            // The loader stays visible until onPairChanged replaces it with the title and message
            // error.
            featureLoader.show()
        }
    }

    override fun onPairChanged(
        titleToDisplay: TextResource,
        messageToDisplay: TextResource,
    ) {
        with(binding) {
            featureLoader.showError(
                titleToDisplay.resolve(this@CardFeatureNotAllowedActivity),
                messageToDisplay.resolve(this@CardFeatureNotAllowedActivity)
            ) {
                // The primary action is revealed and wired inside the block passed to showError,
                // so its only effect is closing this screen.
                primaryAction.isVisible = true
                primaryAction.setOnClickListener {
                    closeScreen()
                }
            }
        }
    }
}
