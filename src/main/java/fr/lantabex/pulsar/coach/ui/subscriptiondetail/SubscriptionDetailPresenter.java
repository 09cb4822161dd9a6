/*
 * Presents one subscription's detail screen: header data (title, logo or icon, amount) and a paged
 * list of its transactions for the period held by PagingPeriodManager. start fills the header from
 * the selected subscription, registers the period callback and loads the first page; onResume and
 * period changes go through refreshScreen, which clears disposables and reloads both the detail
 * and the first page. The PaginationPresenter base pulls pages through createPageSource, turns
 * them into rows with createPageItems, decides on more pages with getLoadCondition and adds a
 * loading row through onBeforeLoad. Every request uses the same from and to dates formatted from
 * the period manager.
 */
package fr.lantabex.pulsar.coach.ui.subscriptiondetail;

import android.graphics.Bitmap;

import fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity;
import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;
import fr.lantabex.pulsar.sdk.ui.pagination.PaginationPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KFunction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigurationFlags;
import unnamed.DateFormats;
import unnamed.FormattedAmount;
import unnamed.ImageLoader2;
import unnamed.ImageType;
import unnamed.LabelFactory;
import unnamed.MerchantModel;
import unnamed.PageItem;
import unnamed.PagingPeriodManager;
import unnamed.ResourceWrapper;
import unnamed.Scheduler;
import unnamed.SubscriptionDetailContract;
import unnamed.SubscriptionDetailItem;
import unnamed.SubscriptionDetailView;
import unnamed.SubscriptionInfo;
import unnamed.SubscriptionsUseCase;
import unnamed.TagManager;
import unnamed.Transaction;
import unnamed.TransactionSource;
import unnamed.TransactionUiModel;
import unnamed.TransactionUiModelMapper;
import unnamed.TransferStrings;
import unnamed.UserFunctionalPreferencesUseCase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import io.reactivex.Completable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import io.reactivex.Single;

public final class SubscriptionDetailPresenter extends PaginationPresenter implements SubscriptionDetailContract {

    // Kotlin companion instance
    static {
        new Companion(null);
    }

    @NotNull
    private final AppConfig pulsarConfiguration;

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private final SubscriptionsUseCase subscriptionsUseCase;

    @NotNull
    private final ResourceWrapper resourceWrapper;

    @NotNull
    private final UserFunctionalPreferencesUseCase userPreferencesUseCase;

    /**
     * Source of the current period; its start and end dates feed every request, and its callback
     * is how period changes lead to reloads.
     */
    @NotNull
    private final PagingPeriodManager pagingPeriodManager;

    @NotNull
    private final ImageLoader2 imageLoader;

    /**
     * Identifies the subscription in the detail request, the transaction page requests and the
     * transaction detail navigation.
     */
    @NotNull
    private final String subscriptionId;

    /**
     * Handed to the pagination base class through getLoadCondition to decide whether another page
     * is fetched.
     */
    @NotNull
    private final KFunction<Boolean> shouldLoadNextPageRef = new ShouldLoadNextPageFunction(PaginationPresenter.Companion);

    public SubscriptionDetailPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig pulsarConfiguration, @NotNull TagManager tagManager, @NotNull SubscriptionsUseCase subscriptionsUseCase, @NotNull ResourceWrapper resourceWrapper, @NotNull UserFunctionalPreferencesUseCase userFunctionalPreferencesUseCase, @NotNull PagingPeriodManager pagingPeriodManager, @NotNull ImageLoader2 imageLoader, @NotNull String subscriptionId, int pageSize) {
        super(scheduler, pageSize);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(subscriptionsUseCase, "subscriptionsUseCase");
        Intrinsics.checkNotNullParameter(resourceWrapper, "resourceWrapper");
        Intrinsics.checkNotNullParameter(userFunctionalPreferencesUseCase, "userFunctionalPreferencesUseCase");
        Intrinsics.checkNotNullParameter(pagingPeriodManager, "pagingPeriodManager");
        Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
        Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
        this.pulsarConfiguration = pulsarConfiguration;
        this.tagManager = tagManager;
        this.subscriptionsUseCase = subscriptionsUseCase;
        this.resourceWrapper = resourceWrapper;
        this.userPreferencesUseCase = userFunctionalPreferencesUseCase;
        this.pagingPeriodManager = pagingPeriodManager;
        this.imageLoader = imageLoader;
        this.subscriptionId = subscriptionId;
    }

    /**
     * The dates are read from the manager on each call, so every request uses the period current
     * at that moment.
     */
    private final String getFormattedFromDate() {
        return this.pagingPeriodManager.getStartDate().format(DateFormats.INSTANCE.getApiFormatter());
    }

    private final String getFormattedToDate() {
        return this.pagingPeriodManager.getEndDate().format(DateFormats.INSTANCE.getApiFormatter());
    }

    /**
     * A row opens only when transaction detail is enabled in the configuration and the row itself
     * is not disabled.
     */
    private final boolean isTransactionClickable(TransactionUiModel transactionUIModel) {
        return ConfigurationFlags.isTransactionDetailEnabled(this.pulsarConfiguration) && !transactionUIModel.isDisabled();
    }

    /**
     * Requests the detail for the current period; on success it shows the price as the amount, or
     * hides the amount when there is no price, and tracks the page load; on error it replaces the
     * loading state with the detail error and tracks the error event.
     */
    private final void loadSubscriptionDetail() {
        ((SubscriptionDetailView) getView()).showDetailLoading();
        final class OnDetailLoaded extends Lambda implements Function1 {
            OnDetailLoaded() {
                super(1);
            }

            public final void handle(@NotNull MerchantModel subscription) {
                Intrinsics.checkNotNullParameter(subscription, "subscription");
                ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).hideDetailLoading();
                SubscriptionInfo.Price price = subscription.getPrice();
                if (price != null) {
                    ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).setAmount(price.getValue().getFormatted());
                } else {
                    ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).hideAmount();
                }
                SubscriptionDetailPresenter.this.tagManager.track("comptes_application_Pageload_detailsoperationsmesabonnements");
            }

            @Override
            public Object invoke(Object o1) {
                handle((MerchantModel) o1);
                return Unit.INSTANCE;
            }
        }
        final class OnDetailError extends Lambda implements Function1 {
            OnDetailError() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Throwable) o1);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).hideDetailLoading();
                ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).showDetailError();
                SubscriptionDetailPresenter.this.tagManager.track("comptes_application_Pageload_detailsoperationsmesabonnementserreur");
            }
        }
        BasePresenter.subscribeSingle(this, this.subscriptionsUseCase.getSubscriptionDetail(this.subscriptionId, getFormattedFromDate(), getFormattedToDate()), new OnDetailLoaded(), new OnDetailError(), null, 4, null);
    }

    /**
     * clearDisposables runs before the detail request and the first-page load are issued, so what
     * it clears are subscriptions from earlier loads, not these new ones.
     */
    private final void refreshScreen() {
        clearDisposables();
        loadSubscriptionDetail();
        startLoading();
    }

    /**
     * Example: icon name "music" looks up drawable "ic_music"; a null or empty name, or a name
     * with no matching drawable, shows the default merchant icon.
     */
    private final void showIcon(MerchantModel merchantModel) {
        int icon;
        int iconId;
        CharSequence iconName = merchantModel.getIconName();
        boolean hasIconName = false;
        if (!(iconName == null || iconName.length() == 0)) {
            hasIconName = true;
        }
        if (hasIconName) {
            Integer drawableId = this.resourceWrapper.getDrawableId(Intrinsics.stringPlus("ic_", merchantModel.getIconName()));
            if (drawableId == null) {
                iconId = MerchantModel.Companion.getDefaultIcon();
            } else {
                iconId = drawableId.intValue();
            }
            icon = iconId;
        } else {
            icon = MerchantModel.Companion.getDefaultIcon();
        }
        ((SubscriptionDetailView) getView()).setIcon(icon);
    }

    /**
     * With a non-empty logo URL it loads the image and shows it as the logo, falling back to
     * showIcon for the same merchant if loading fails; with no URL it goes straight to showIcon.
     */
    private final void showLogoOrIcon(MerchantModel merchantModel) {
        CharSequence logoUrl = merchantModel.getLogoUrl();
        if (!(logoUrl == null || logoUrl.length() == 0)) {
            final class OnLogoLoaded extends Lambda implements Function1 {
                OnLogoLoaded() {
                    super(1);
                }

                public final void handle(@NotNull Bitmap image) {
                    Intrinsics.checkNotNullParameter(image, "image");
                    ((SubscriptionDetailView) SubscriptionDetailPresenter.this.getView()).setLogo(image);
                }

                @Override
                public Object invoke(Object o1) {
                    handle((Bitmap) o1);
                    return Unit.INSTANCE;
                }
            }
            final class OnLogoError extends Lambda implements Function1 {
                /**
                 * Kept so the error path can still build the icon fallback for the merchant whose
                 * logo failed.
                 */
                final MerchantModel subscription;

                OnLogoError(MerchantModel subscription) {
                    super(1);
                    this.subscription = subscription;
                }

                @Override
                public Object invoke(Object o1) {
                    invoke((Throwable) o1);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull Throwable it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    SubscriptionDetailPresenter.this.showIcon(subscription);
                }
            }
            BasePresenter.subscribeSingle(this, this.imageLoader.load(ImageType.COACH_SUBSCRIPTION_LOGO, merchantModel.getLogoUrl()), new OnLogoLoaded(), new OnLogoError(merchantModel), null, 4, null);
        } else {
            showIcon(merchantModel);
        }
    }

    /**
     * Sets the first-load flag and shows the transactions loading state before asking the base
     * class to load a page.
     */
    private final void startLoading() {
        setFirstLoad(true);
        ((SubscriptionDetailView) getView()).showTransactionsLoading();
        PaginationPresenter.loadPage(this, false, 1, null);
    }

    /**
     * Turns one page of transactions into rows, each mapped with the user's preferences and the
     * enhanced-display flag. Example: three valid transactions give four items, the header
     * followed by three rows; an empty page gives an empty list with no header.
     */
    @Nullable
    public List<PageItem> buildTransactionItems(@NotNull List<Transaction> list, int i) {
        Intrinsics.checkNotNullParameter(list, "items");
        ArrayList arrayList = new ArrayList();
        // DescendingDateComparator orders by date, newest first, and TieBreakingComparator breaks
        // equal dates by time, latest first.
        List sorted = CollectionsKt.sortedWith(list, new TieBreakingComparator(new DescendingDateComparator()));
        Iterator it = sorted.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Transaction transaction = (Transaction) it.next();
            Amount amount = transaction.getAmount();
            Integer direction = transaction.getDirection();
            if (amount == null || direction == null) {
                // A transaction without amount or direction discards the whole page
                return null;
            } else {
                arrayList.add(new SubscriptionDetailItem.TransactionRow(TransactionUiModelMapper.map(transaction, amount, direction.intValue(), this.resourceWrapper, this.userPreferencesUseCase.getPreferences(), ConfigurationFlags.isEnhancedDisplayEnabled(this.pulsarConfiguration))));
            }
        }
        if (!sorted.isEmpty()) {
            // Inserted at index 0 after mapping, so the header precedes every row.
            arrayList.add(0, new SubscriptionDetailItem.Header(LabelFactory.fromRes(TransferStrings.subscription_detail_transactions_header)));
        }
        return arrayList;
    }

    @Override
    public List createPageItems(List list, Object key) {
        return buildTransactionItems(list, ((Number) key).intValue());
    }

    @Override
    @NotNull
    public Single<Pair<Integer, List<Transaction>>> createPageSource() {
        SubscriptionsUseCase useCase = this.subscriptionsUseCase;
        String subscriptionId = this.subscriptionId;
        String formattedFromDate = getFormattedFromDate();
        Intrinsics.checkNotNullExpressionValue(formattedFromDate, "getDateFromFormattedForRepository()");
        String formattedToDate = getFormattedToDate();
        Intrinsics.checkNotNullExpressionValue(formattedToDate, "getDateToFormattedForRepository()");
        return useCase.getTransactions(subscriptionId, formattedFromDate, formattedToDate);
    }

    @Override
    @NotNull
    public Pair<String, Integer> getFormattedLabel() {
        return this.pagingPeriodManager.getFormattedLabel();
    }

    @Override
    @NotNull
    public KFunction<Boolean> getLoadCondition() {
        return this.shouldLoadNextPageRef;
    }

    @Override
    public boolean hasNextPeriod() {
        return this.pagingPeriodManager.hasNextPeriod();
    }

    @Override
    public boolean hasPreviousPeriod() {
        return this.pagingPeriodManager.hasPreviousPeriod();
    }

    @Override
    public boolean isPastAutoEnabled() {
        return ConfigurationFlags.isPastAutoEnabled(this.pulsarConfiguration);
    }

    /**
     * Waits 300 ms and then runs refreshScreen; each call starts its own timer. LoadDetailFunction
     * calls this when the period manager fires its callback.
     */
    public void loadSubscriptionDetailAndTransactionsWithDebounce() {
        Completable timer = Completable.timer(300, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(timer, "timer(DEBOUNCE_MILLISECO\u2026S, TimeUnit.MILLISECONDS)");
        final class OnDebounceElapsed extends Lambda implements Function0 {
            OnDebounceElapsed() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                SubscriptionDetailPresenter.this.refreshScreen();
            }
        }
        BasePresenter.subscribeCompletable(this, timer, new OnDebounceElapsed(), null, null, 6, null);
    }

    @Override
    public void onTransactionClicked(@NotNull TransactionUiModel transactionUIModel) {
        Intrinsics.checkNotNullParameter(transactionUIModel, "transactionUIModel");
        if (isTransactionClickable(transactionUIModel)) {
            String subscriptionId = this.subscriptionId;
            String formattedFromDate = getFormattedFromDate();
            Intrinsics.checkNotNullExpressionValue(formattedFromDate, "getDateFromFormattedForRepository()");
            String formattedToDate = getFormattedToDate();
            Intrinsics.checkNotNullExpressionValue(formattedToDate, "getDateToFormattedForRepository()");
            TransactionSource.SubscriptionPeriod period = new TransactionSource.SubscriptionPeriod(subscriptionId, formattedFromDate, formattedToDate);
            Iterable items = getItems();
            // Only TransactionRow items are counted, so the header and any loading row are left
            // out: a header, five rows and a loading row give 5.
            Collection arrayList = new ArrayList();
            for (Object obj : items) {
                if (obj instanceof SubscriptionDetailItem.TransactionRow) {
                    arrayList.add(obj);
                }
            }
            ((SubscriptionDetailView) getView()).openTransactionDetail(transactionUIModel.getId(), arrayList.size(), getPageCount(), period);
            return;
        }
        ((SubscriptionDetailView) getView()).showTransactionUnavailable();
    }

    @Override
    public void onBeforeLoad() {
        ((SubscriptionDetailView) getView()).setItems(CollectionsKt.plus(getItems(), SubscriptionDetailItem.Loading.INSTANCE), false);
    }

    @Override
    public void onResume() {
        refreshScreen();
    }

    @Override
    public void onPreviousPeriodClicked() {
        this.pagingPeriodManager.previousPeriod();
    }

    @Override
    @NotNull
    public PeriodGranularity getPeriodGranularity() {
        return this.pagingPeriodManager.getGranularity();
    }

    @Override
    public void start() {
        String title = "";
        this.tagManager.track("comptes_application_Pageload_detailsoperationsmesabonnements");
        SubscriptionDetailView view = (SubscriptionDetailView) getView();
        String name = this.subscriptionsUseCase.getSelectedSubscription().getName();
        if (name != null) {
            title = name;
        }
        view.setTitle(title);
        showLogoOrIcon(this.subscriptionsUseCase.getSelectedSubscription());
        Amount amount = this.subscriptionsUseCase.getSelectedSubscription().getAmount();
        if (amount != null) {
            ((SubscriptionDetailView) getView()).setAmount(new FormattedAmount(amount, null, false, 6, null).getFormatted());
        }
        registerPeriodCallback();
        startLoading();
    }

    @Override
    public void onMonthSelected() {
        this.pagingPeriodManager.selectMonth();
    }

    @Override
    public void onYearSelected() {
        this.pagingPeriodManager.selectYear();
    }

    @Override
    public void registerPeriodCallback() {
        this.pagingPeriodManager.setCallback(new LoadDetailFunction(this));
    }

    @Override
    public void onNextPeriodClicked() {
        this.pagingPeriodManager.nextPeriod();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
