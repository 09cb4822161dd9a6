/*
 * Loads the user's coach notifications and accounts together and turns them into the rows of a
 * notifications list. On each resume it shows a loader, zips the two use-case Singles into one
 * Pair and hands the pair to NotificationsLoaded. That handler builds a header followed by one
 * action row per notification kind, and the order of the calls fixes the order of the rows. A kind
 * gets a row only if its account or card condition holds, its feature flag is on and a fetched
 * notification matches its code. Each row's click goes through NotificationClickHandler back to
 * onSimpleNotificationClicked.
 */
package fr.lantabex.pulsar.coach.ui.notifications.main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.coach.ui.notifications.common.adapters.NotificationActionItem;

import unnamed.Account;
import unnamed.AppConfig;
import unnamed.BaseItem;
import unnamed.BasePresenter;
import unnamed.Card;
import unnamed.CardStatus;
import unnamed.CoachConfigMapper;
import unnamed.CoachNotificationIdEnum;
import unnamed.CoachNotificationsPresenterContract;
import unnamed.CoachNotificationsSubscriptions;
import unnamed.CoachNotificationsUseCase;
import unnamed.ConfigValues;
import unnamed.FeatureModuleConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LoaderView;
import unnamed.NotificationCode;
import unnamed.NotificationItem;
import unnamed.NotificationLookupKt;
import unnamed.NotificationsHeaderItem;
import kotlin.Pair;
import unnamed.Scheduler;
import unnamed.SimpleNotificationModel;
import io.reactivex.Single;
import unnamed.TransferStrings;
import kotlin.Unit;

public final class CoachNotificationsPresenter extends BasePresenter<LoaderView> implements CoachNotificationsPresenterContract {

    /**
     * Feature configuration mapped once in the constructor; addNotificationItem reads it for every
     * kind, so a configuration change is not seen until a new presenter is built.
     */
    private final FeatureModuleConfig configurationState;
    private final CoachNotificationsUseCase coachUseCase;

    public CoachNotificationsPresenter(@NotNull Scheduler scheduler,
                                       @NotNull AppConfig configuration,
                                       @NotNull CoachNotificationsUseCase coachNotificationsUseCase) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(coachNotificationsUseCase, "coachNotificationsUseCase");

        coachUseCase = coachNotificationsUseCase;

        configurationState = CoachConfigMapper.toFeatureConfig(configuration);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from a notification's detail shows fresh
        // subscription labels.
        loadNotifications();
    }

    @NotNull
    private List<BaseItem<?>> buildNotificationItems(List<NotificationItem> notifications, List<? extends Account> account) {
        List<BaseItem<?>> notificationsItems = new ArrayList<>();
        notificationsItems.add(new NotificationsHeaderItem(TransferStrings.coachNotificationsTitle));

        if (!account.isEmpty()) {
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.ACCOUNT_BALANCE);
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.SALARY);
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.RETIREMENT_DEPOSIT);
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.CHECK_DEBIT);
        }

        // True only if some account holds a card with a non-empty number and ACTIVE status;
        // CARD_OUTSTANDING below additionally needs such a card to report an outstanding.
        if (hasActiveMessages(account)) {
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.CARD_WITHDRAWAL);
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.CARD_PAYMENT);
        }
        if (hasOutstandingAlert(account)) {
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.CARD_OUTSTANDING);
        }
        if (!account.isEmpty()) {
            addNotificationItem(notificationsItems, notifications, CoachNotificationIdEnum.TRANSACTIONS);
        }
        return notificationsItems;
    }

    private void loadNotifications() {
        // The loader is shown before subscribing; each of the two handlers then replaces it with
        // either showAlerts or showError.
        getView().showLoader();

        BasePresenter.subscribeAndHandle$default(
                this,
                observeAccountsAndNotifications(),
                new NotificationsLoaded(),
                new NotificationsError(),
                null,
                4,
                null
        );
    }

    /**
     * Records the selection in the use case, whose configuration the detail then reads, and
     * has the view open that detail.
     */
    public void onSimpleNotificationClicked(@NotNull CoachNotificationIdEnum notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");

        coachUseCase.selectNotification(notification);

        getView().openNotificationDetail();
    }

    @NotNull
    private Single<Pair<List<NotificationItem>, List<Account>>> observeAccountsAndNotifications() {
        // zip emits only after both sources succeed, and a failure of either one goes to
        // NotificationsError. Notifications are first in the Pair and accounts second, which is
        // the order NotificationsLoaded destructures them in.
        Single<Pair<List<NotificationItem>, List<Account>>> single = Single.zip(coachUseCase.getNotifications(), coachUseCase.getAccounts(), Pair::new);
        Intrinsics.checkNotNullExpressionValue(single, "zip(\n            coachNo\u2026         ::Pair\n        )");
        return single;
    }

    /**
     * Adds nothing when the kind's feature flag is off or no fetched notification has its code.
     * Otherwise the row's labels are the subscribed channels, falling back to the kind's default
     * description.
     */
    private void addNotificationItem(List<BaseItem<?>> notificationsItems, List<NotificationItem> notifications, CoachNotificationIdEnum notificationId) {
        if (ConfigValues.isEnabled(configurationState, notificationId.getFeatureKey())) {
            NotificationItem notification = NotificationLookupKt.findNotification(notificationId.getCode(), notifications);
            if (notification != null) {
                List<Integer> subscriptions = mapNotificationIds(notification);
                if (subscriptions == null) {
                    // Reached when no subscription is both subscribed and on a channel fromKey
                    // recognises, for example when every subscription is unsubscribed.
                    subscriptions = CollectionsKt.listOf(Integer.valueOf(notificationId.getDisplay().getDefaultDescription()));
                }
                SimpleNotificationModel item = new SimpleNotificationModel(notificationId.getDisplay().getTitle(), subscriptions, notificationId);
                notificationsItems.add(new NotificationActionItem(item, new NotificationClickHandler(this)));
            }
        }
    }

    /**
     * Returns null rather than an empty list so the caller can substitute a default label. For
     * example, two subscriptions, one subscribed on a recognised channel and one unsubscribed,
     * give a one-element list.
     */
    private List<Integer> mapNotificationIds(NotificationItem notificationItem) {
        List<CoachNotificationsSubscriptions> subscribed = new ArrayList<>();
        for (CoachNotificationsSubscriptions subscription : notificationItem.getSubscriptions()) {
            if (subscription.isSubscribedState()) {
                subscribed.add(subscription);
            }
        }

        List<Integer> result = new ArrayList<>();
        for (CoachNotificationsSubscriptions subscriptionConfig : subscribed) {
            NotificationCode channel = NotificationCode.Companion.fromKey(subscriptionConfig.getChannel());
            // Channels that fromKey does not recognise are dropped without error.
            Integer labelRes = channel != null ? channel.getLabelRes() : null;
            if (labelRes != null) {
                result.add(labelRes);
            }
        }
        return result.isEmpty() ? null : result;
    }

    private boolean hasActiveMessages(List<? extends Account> accounts) {
        return !filterActiveItems(accounts).isEmpty();
    }

    /**
     * False for an empty active-card list; otherwise the loop stops at the first active card that
     * reports an outstanding.
     */
    private boolean hasOutstandingAlert(List<? extends Account> accounts) {
        List<Card> activeCards = filterActiveItems(accounts);
        boolean found = false;

        if ((activeCards instanceof Collection) && activeCards.isEmpty()) {
            found = false;
        } else {
            for (Card card : activeCards) {
                if (card.hasOutstanding()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    // Cards with a non-empty number whose status is ACTIVE, across all accounts
    private List<Card> filterActiveItems(List<? extends Account> accounts) {
        List<Card> activeCards = new ArrayList<>();
        for (Account account : accounts) {
            List<Card> accountCards = new ArrayList<>();
            for (Card card : account.getCards()) {
                CharSequence number = card.getNumber();
                boolean active = false;
                // A null number is treated like an empty one, and the status is then never read.
                if (number != null ? number.length() > 0 : false) {
                    active = Intrinsics.areEqual(card.getStatus().getCode(), CardStatus.ACTIVE.getCode());
                }
                if (active) {
                    accountCards.add(card);
                }
            }
            activeCards.addAll(accountCards);
        }
        return activeCards;
    }

    /**
     * Success callback for the zipped load; invoke casts the untyped argument and delegates to
     * handle.
     */
    private class NotificationsLoaded extends Lambda implements Function1 {
        public final void handle(@NotNull Pair<? extends List<NotificationItem>, ? extends List<? extends Account>> pair) {
            Intrinsics.checkNotNullParameter(pair, "$dstr$notifications$accounts");
            List<NotificationItem> notifications = pair.component1();
            List<? extends Account> accounts = pair.component2();

            List notificationItems = CoachNotificationsPresenter.combineNotifications(CoachNotificationsPresenter.this, notifications, accounts);
            // Compared with 1 rather than 0 because the header is always present. Header plus two
            // rows gives size 3 and shows the alerts, while header alone gives 1 and shows the
            // empty-notifications message.
            if (notificationItems.size() > 1) {
                ((LoaderView) getView()).showAlerts(notificationItems);
                return;
            }
            LoaderView.DefaultImpls.showError$default(getView(), 0, TransferStrings.coachNotificationsEmpty, 1, null);
        }

        @Override
        public Object invoke(Object p1) {
            handle((Pair<? extends List<NotificationItem>, ? extends List<? extends Account>>) p1);
            return Unit.INSTANCE;
        }

        NotificationsLoaded() {
            super(1);
        }
    }

    /**
     * Static bridge through which the inner handler reaches the private builder on the given
     * presenter.
     */
    public static final List combineNotifications(CoachNotificationsPresenter presenter, List notifications, List accounts) {
        return presenter.buildNotificationItems(notifications, accounts);
    }

    /**
     * Failure callback for either source of the zip; it shows the view's default error and ignores
     * the throwable.
     */
    private class NotificationsError extends Lambda implements Function1 {
        NotificationsError() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            invoke((Throwable) p1);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");


            LoaderView.DefaultImpls.showError$default(getView(), 0, 0, 3, null);
        }
    }
}
