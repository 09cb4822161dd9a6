/*
 * Loads the subscriptions for the period held by pagingPeriodManager, turns them into a header
 * plus one row per subscription, and sends an analytics tag for every outcome. The period bounds
 * are formatted with the repository formatter before being passed to the use case. Period changes
 * reach loadSubscriptions through the callback registered in observePeriod, and each load then
 * waits 300 ms. start resets the use case and then follows the same path as onResume.
 */
package fr.lantabex.pulsar.coach.ui.mysubscriptions

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity
import java.util.concurrent.TimeUnit
import unnamed.AppConfig
import unnamed.AppSchedulers
import unnamed.BaseItem
import unnamed.BasePresenter
import unnamed.CoachMySubscriptionsPresenter
import unnamed.CoachMySubscriptionsView
import unnamed.CoachSubscriptionBinder
import unnamed.DateFormats
import unnamed.ImageLoader2
import unnamed.PagingPeriodManager
import unnamed.ResourceWrapper
import unnamed.SubscriptionUiModel
import unnamed.SubscriptionsHeaderItem
import unnamed.SubscriptionsSummary
import unnamed.SubscriptionsUseCase
import unnamed.TagManager
import unnamed.TransferStrings
import unnamed.isSubscriptionEnabled
import io.reactivex.Completable

class SubscriptionsPresenter(
    scheduler: AppSchedulers,
    private val pulsarConfiguration: AppConfig,
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val pagingPeriodManager: PagingPeriodManager,
    private val tagManager: TagManager,
    private val resourceWrapper: ResourceWrapper,
    private val imageLoader: ImageLoader2
) : BasePresenter<CoachMySubscriptionsView>(scheduler), CoachMySubscriptionsPresenter {

    override fun start() {
        // The reset runs before the first load, so the use case starts fresh when the screen
        // starts.
        subscriptionsUseCase.reset()
        onResume()
    }

    fun loadSubscriptions() {
        // Clears earlier disposables, shows the loading state, then requests subscriptions between
        // the formatted start and end dates.
        clearDisposables()
        view.showLoadingState()
        execute(
            subscriptionsUseCase.getSubscriptions(getDateFromFormattedForRepository(), getDateToFormattedForRepository()),
            { subscriptions ->
                val subscriptionList = subscriptions.items
                // A null list and an empty list both lead to the empty state and the no-operation
                // tag.
                if (subscriptionList.isNullOrEmpty()) {
                    view.showNoSubscriptions()
                    trackPageView("comptes_application_Pageload_mesabonnementsaucuneoperation")
                } else {
                    buildSubscriptionItems(subscriptions)
                    trackPageView("comptes_application_Pageload_mesabonnements")
                }
            },
            {
                // Any failure shows the generic error texts and sends the error tag.
                view.showLoader(TransferStrings.genericErrorTitle, TransferStrings.genericErrorMessage)
                trackPageView("comptes_application_Pageload_mesabonnementserreur")
            }
        )
    }

    /**
     * The header built from the formatted total is always added first, then one binder for each
     * item whose toDisplayItem is not null. For example, three items where one maps to null give
     * three rows: the header plus two.
     */
    private fun buildSubscriptionItems(subscriptionResponse: SubscriptionsSummary) {
        val subscriptionItems = mutableListOf<BaseItem<out SubscriptionUiModel>>()
        val periodItem = subscriptionResponse.total.formatted().run {
            SubscriptionUiModel.Header(this)
        }
        subscriptionItems.add(
            SubscriptionsHeaderItem(
                periodItem
            )
        )
        subscriptionResponse.items?.forEach { subscription ->
            subscription.toDisplayItem()?.let {
                subscriptionItems.add(
                    CoachSubscriptionBinder(
                        resourceWrapper,
                        it,
                        imageLoader,
                        {
                            // On tap, the subscription is stored in the use case and its
                            // merchantId is read back; a null merchantId shows the technical error
                            // instead of opening the merchant screen.
                            validateDates()
                            subscriptionsUseCase.selectSubscription(subscription)
                            if (subscriptionsUseCase.selectedSubscription.merchantId != null)
                                view.openMerchant(subscriptionsUseCase.selectedSubscription.merchantId.toString())
                            else view.showTechnicalError()
                        }
                    )
                )
            }
        }
        view.showSubscriptions(subscriptionItems)
    }

    override fun onPreviousPeriod() {
        pagingPeriodManager.previousPeriod()
    }

    override fun setPeriodReset(isSelectedPeriod: Boolean) {
        // Only true selects a year; false leaves the current period as it is.
        if (isSelectedPeriod) {
            pagingPeriodManager.selectYear()
        }
    }

    override fun getPeriodGranularity(): PeriodGranularity {
        return pagingPeriodManager.granularity
    }

    override fun getPeriodLabel(): Pair<String, Int> {
        return pagingPeriodManager.formattedLabel
    }

    override fun onYearSelected() {
        pagingPeriodManager.selectYear()
        // The tag is sent after the change, so buildAnalyticsParams reads the new granularity.
        trackPeriodChange()
    }

    override fun onMonthSelected() {
        pagingPeriodManager.selectMonth()
        trackPeriodChange()
    }

    override fun hasNextPeriod(): Boolean {
        return pagingPeriodManager.hasNextPeriod()
    }

    override fun hasPreviousPeriod(): Boolean {
        return pagingPeriodManager.hasPreviousPeriod()
    }

    override fun isFeatureEnabled() = pulsarConfiguration.isSubscriptionEnabled()

    override fun onResume() {
        // The period callback is registered again on every resume, before the immediate load.
        observePeriod()
        loadSubscriptions()
    }

    override fun onNextPeriod() {
        pagingPeriodManager.nextPeriod()
    }

    private fun observePeriod() {
        // The method reference is bound to this presenter, so the manager's callback triggers the
        // delayed load.
        pagingPeriodManager.setCallback(::loadSubscriptionsWithDebounce)
    }

    // Evaluates both period bounds; the results are not used
    fun validateDates() {
        val from: String = getDateFromFormattedForRepository()
        val to: String = getDateToFormattedForRepository()
    }

    private fun getDateFromFormattedForRepository() =
        pagingPeriodManager.startDate.format(DateFormats.repositoryFormatter())

    private fun getDateToFormattedForRepository() =
        pagingPeriodManager.endDate.format(DateFormats.repositoryFormatter())

    fun loadSubscriptionsWithDebounce() {
        // Each call loads 300 ms later, once the timer run through executeCompletable completes.
        val timer = Completable.timer(DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
        executeCompletable(timer, { loadSubscriptions() })
    }

    private fun trackPeriodChange() =
        trackPageView("comptes_application_Clickevent_affichagepopinperiodeanalysemesabonnements_changementperiode")

    private fun buildAnalyticsParams(): Pair<String, String> {
        // MONTH gives "analyse 1 mois"; any other granularity, including a year, gives "analyse 1
        // an".
        val periodLabel = if (pagingPeriodManager.granularity == PeriodGranularity.MONTH) {
            "analyse 1 mois"
        } else {
            "analyse 1 an"
        }
        return "libelle" to periodLabel
    }

    private fun trackPageView(tag: String) {
        // Every tag carries the "libelle" parameter describing the current period length.
        tagManager.sendTag(tag, buildAnalyticsParams())
    }

    companion object {
        private const val DEBOUNCE_MILLISECONDS = 300L
    }
}
