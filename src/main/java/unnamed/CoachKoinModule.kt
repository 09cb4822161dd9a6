/*
 * Declares the coach's Koin graph. Repositories, mappers and most use cases are singles shared by
 * every screen. Presenters are factories, built fresh on each request: their other arguments are
 * resolved from the graph with get(), and params.get() takes values the caller passes when it
 * asks. Period paging is a factory too, so each analysis gets its own PagingPeriodManager, except
 * the subscriptions screens, which share one through a named single. The two
 * AccountsChoicePresenter bindings differ only by qualifier.
 */
package unnamed

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity
import fr.lantabex.pulsar.coach.data.CoachMenigaRepository
import fr.lantabex.pulsar.coach.data.CoachRepository
import fr.lantabex.pulsar.coach.domain.repository.AccountsMenigaRepository
import fr.lantabex.pulsar.coach.domain.usecase.BalanceUseCase
import fr.lantabex.pulsar.coach.ui.balance.BalancePresenter
import fr.lantabex.pulsar.coach.ui.mysubscriptions.SubscriptionsPresenter
import fr.lantabex.pulsar.coach.ui.notifications.accountamount.AccountAmountPresenter
import fr.lantabex.pulsar.coach.ui.notifications.detail.NotificationDetailPresenter
import fr.lantabex.pulsar.coach.ui.notifications.main.CoachNotificationsPresenter
import fr.lantabex.pulsar.coach.ui.notifications.outstandingsettings.OutstandingSettingsPresenter
import fr.lantabex.pulsar.coach.ui.notifications.transactionssettings.TransactionsSettingsPresenter
import fr.lantabex.pulsar.coach.ui.subscriptiondetail.SubscriptionDetailPresenter
import fr.lantabex.pulsar.coach.ui.topcategories.CategoryTransactionsPresenter
import fr.lantabex.pulsar.coach.ui.topcategories.paging.TopCategoriesPagingPresenter
import fr.lantabex.pulsar.coach.ui.tracking.TrackingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import java.time.LocalDate

/**
 * Qualifier of the shared subscriptions period. Without it, get<PagingPeriodManager>() resolves
 * the unqualified factory below and hands each caller a new manager.
 */
private val SUBSCRIPTIONS_PERIOD = org.koin.core.qualifier.named("coachSubscriptionsPeriod")

/** How far back the coach's analyses go. */
private const val COACH_HISTORY_YEARS = 2L

/**
 * The coach: its analyses (balance, top categories, recurring payments, balance chart), their
 * period paging, the accounts they cover, and the alerts with their forms and pickers.
 */
val coachModule: Module = module {
    // The repository gets the remote repository bound under the connection qualifier, not an
    // unqualified one.
    single { CoachRepository(get<RemoteRepository>(QualifierFactory.connectionQualifier())) }
    single { ResourceWrapper(androidContext()) }
    single { JsonMapper(get()) }

    // Each analysis pages through its own periods, from the current month back two years.
    factory {
        val today = LocalDate.now()
        // The start is the first day of the year two years back, so the window spans up to three
        // calendar years: the two past years in full, plus the current year up to today. The first
        // and last arguments are both today.
        PagingPeriodManager(today, today.minusYears(COACH_HISTORY_YEARS).withDayOfYear(1), today, PeriodGranularity.MONTH)
    }

    factory { CoachMainPresenter(get()) }

    factory { BalanceUseCase(get()) }
    factory { BalancePresenter(get(), get(), get(), get()) }

    single { TopCategoriesUseCase(get()) }
    factory { TopCategoriesPresenter() }
    factory<TopCategoriesPagingContract> { params -> TopCategoriesPagingPresenter(get(), get(), get(), params.get(), get()) }
    factory { params -> CategoryTransactionsPresenter(get(), get(), params.get(), params.get(), params.get()) }

    single { SubscriptionsUseCase(get()) }
    single { UserFunctionalPreferencesUseCase(get()) }
    // The subscriptions list and its merchant's page share one period: the page opens on the list's.
    single(SUBSCRIPTIONS_PERIOD) { get<PagingPeriodManager>() }
    factory<CoachMySubscriptionsPresenter> {
        SubscriptionsPresenter(get(), get(), get(), get(SUBSCRIPTIONS_PERIOD), get(), get(), get())
    }
    factory { params ->
        SubscriptionDetailPresenter(get(), get(), get(), get(), get(), get(), get(SUBSCRIPTIONS_PERIOD), get(), params.get(), params.get())
    }

    single<AccountsMenigaRepository> { CoachMenigaRepository(get(), get()) }
    viewModel { params -> TrackingViewModel(get(), get(), params.get(), params.get()) }

    factory<AccountsChoicePresenter>(Qualifiers.coachAccountsChoice()) { CoachAccountsChoicePresenter(get(), get(), get()) }
    // The notifications version is bound under the qualifier from QualifierFactory.create(). A
    // caller must ask with that same qualifier to get it rather than the coach version.
    factory<AccountsChoicePresenter>(QualifierFactory.create()) { NotificationAccountsChoicePresenter(get(), get(), get()) }

    single { CoachNotificationsUseCase(get(), get(), get()) }
    single { NotificationAccountsChoiceUseCase() }
    single { NotificationsUseCase(get(), get(), get(), get()) }
    factory { NotificationSettingsUseCase() }
    // This use case holds a form's edited and initial settings, so it is a factory: each
    // transaction form gets its own, and one form's state does not leak into the next.
    factory { NotificationsSettingsUseCase() }
    factory { OutstandingSettingsUseCase() }
    factory<CoachNotificationsPresenterContract> { CoachNotificationsPresenter(get(), get(), get()) }
    factory<DetailPresenter> { NotificationDetailPresenter(get(), get(), get(), get(), get()) }
    factory<AccountAmountPresenterContract> { params -> AccountAmountPresenter(get(), get(), get(), get(), get(), get(), params.get()) }
    factory<OutstandingSettingsPresenterContract> { OutstandingSettingsPresenter(get(), get(), get(), get()) }
    factory<TransactionsSettingsContract> { params -> TransactionsSettingsPresenter(get(), get(), get(), get(), get(), params.get()) }
    factory { CardsChoicePresenter(get(), get()) }
}
