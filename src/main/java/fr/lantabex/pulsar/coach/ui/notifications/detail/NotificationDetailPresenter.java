/*
 * Drives the detail screen of one coach notification. start sets the toolbar title and tracks the
 * page load. Each onResume, and each successful channel update, reloads notifications and accounts
 * together. It then stores the notification matching the configured id in the notifications field
 * and builds the header, alert, channel and settings items from it. Almost every private check
 * reads that field and the feature flags, so their answers depend on the last refresh. A channel
 * toggle flips the channel state first, sends a request built from the current account and
 * threshold settings, and flips it back if the request fails.
 */
package fr.lantabex.pulsar.coach.ui.notifications.detail;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.Account;
import unnamed.AccountBalanceSettings;
import unnamed.AccountSetting;
import unnamed.AppConfig;
import unnamed.BalanceSetting;
import unnamed.BaseItem;
import unnamed.BasePresenter;
import unnamed.ChannelUpdateMapper;
import unnamed.ChannelUpdateRequest;
import unnamed.CoachNotificationsSubscriptions;
import unnamed.CoachNotificationsUseCase;
import unnamed.ConfigValues;
import unnamed.DetailItem;
import unnamed.FeatureKey;
import unnamed.FeatureModuleConfig;
import unnamed.FeatureModuleFactory;
import unnamed.FrequencySetting;
import unnamed.HeaderItem;
import unnamed.IncomeType;
import unnamed.InfoBoxDelegate;
import unnamed.JsonMapper;
import unnamed.LabelFactory;
import unnamed.NotificationChannelState;
import unnamed.NotificationCode;
import unnamed.NotificationContract;
import unnamed.NotificationDetailView;
import unnamed.NotificationItem;
import unnamed.NotificationLookupKt;
import unnamed.NotificationsConfig;
import kotlin.Pair;
import unnamed.Plurals;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TagManager;
import unnamed.TextActionModel;
import unnamed.TextWithActionItem;
import unnamed.ThresholdHelper;
import unnamed.TitleBinderItem;
import unnamed.TitleModel;
import unnamed.TitleWarning;
import unnamed.TransactionsSettings;
import unnamed.TransactionsSettingsHelper;
import unnamed.TransferStrings;
import unnamed.TwoLineTextItemBinder;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class NotificationDetailPresenter extends BasePresenter<NotificationDetailView> implements NotificationContract {

    /**
     * Passed in place of an existing item id when a "new" alert row is clicked, so the opened
     * screen receives -1 rather than an item id.
     */
    private static final int NEW_NOTIFICATION_ID = -1;

    /**
     * Set on each refresh to the notification whose id matches the configured one. It is null
     * before the first load or when no match is found, and the helpers below then treat the
     * settings as absent.
     */
    @Nullable
    private NotificationItem notifications;
    @NotNull
    private final CoachNotificationsUseCase coachNotificationsUseCase;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final JsonMapper objectMapper;
    @NotNull
    private final FeatureModuleConfig featureFlags;
    /**
     * Ids of all accounts from the last render, empty until then. Its size is the total in the
     * "selected of total" labels and is handed to the account balance settings.
     */
    @NotNull
    private List<String> accountIds;

    public NotificationDetailPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig configuration,
            @NotNull CoachNotificationsUseCase coachNotificationsUseCase, @NotNull TagManager tagManager,
            @NotNull JsonMapper objectMapper) {
        super(scheduler);
        this.coachNotificationsUseCase = coachNotificationsUseCase;
        this.tagManager = tagManager;
        this.objectMapper = objectMapper;
        // Built once. Each is*Enabled check below needs both the use case to report availability
        // and the matching flag to be on.
        featureFlags = FeatureModuleFactory.create(configuration);
        accountIds = CollectionsKt.emptyList();
    }

    /**
     * Opens the accounts choice.
     */
    public void onAccountsChoiceClicked() {
        getView().openAccountsChoice();
    }

    /**
     * Opens the cards choice.
     */
    public void onCardsChoiceClicked() {
        getView().openCardsChoice();
    }

    /**
     * Opens the cards outstanding settings.
     */
    public void onCardsOutstandingSettingsClicked() {
        getView().openCardsOutstandingSettings();
    }

    /**
     * Reports the toggle, switches the channel state and sends the update.
     * The state is switched back if the update fails.
     */
    public void onChannelToggled(@NotNull NotificationChannelState channel) {
        // The status message is chosen from the state before the switch ("Désactivation…" for an
        // active channel), the tag from the state after it.
        showChannelStatus(channel);
        // The switch comes before the request is built, so the request and the tracking tag both
        // see the new state.
        channel.setActive(!channel.isActive());
        showToggleMessage(channel);

        // The settings carry the selected account setting and, when thresholds are enabled, the
        // two threshold entries; see buildSettingsWithThresholds.
        ChannelUpdateRequest request = ChannelUpdateMapper.toRequest(channel, buildSettingsWithThresholds());

        BasePresenter.subscribe$default(this, coachNotificationsUseCase.updateChannel(request),
                (Function1<List<NotificationItem>, Unit>) updated -> {
                    int res = channel.isActive() ? TransferStrings.channel_update_active
                            : TransferStrings.channel_update_inactive;
                    getView().showChannelMessage(LabelFactory.getString(res, channel.getDetail().getName()));
                    // Reloading rebuilds every item, so the list reflects the state after the
                    // update instead of the locally switched one.
                    refreshNotifications();
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) error -> {
                    Timber.e(error);
                    // Switching again restores the state held before the toggle. For example,
                    // active becomes inactive on the toggle and active again on failure, before
                    // the error is shown.
                    channel.setActive(!channel.isActive());
                    getView().showChannelError(channel);
                    return Unit.INSTANCE;
                },
                null, 4, null);
    }

    /**
     * Opens the creation of a notification on an account amount.
     */
    public void onNewNotificationAccountAmountClicked(int itemId) {
        // itemId is ignored; the creation screen always receives NEW_NOTIFICATION_ID.
        getView().openAccountAmount(NEW_NOTIFICATION_ID);
    }

    /**
     * Opens the creation of a notification on a transaction.
     */
    public void onNewNotificationTransactionClicked(int itemId) {
        getView().openTransaction(NEW_NOTIFICATION_ID);
    }

    /**
     * Opens the notification on an account amount.
     */
    public void onNotificationAccountAmountClicked(int itemId) {
        getView().openAccountAmount(itemId);
    }

    /**
     * Opens the notification on a transaction.
     */
    public void onNotificationTransactionClicked(int itemId) {
        getView().openTransaction(itemId);
    }

    @Override
    public void onResume() {
        // Every resume reloads, so changes made in the screens opened from here appear on return.
        refreshNotifications();
    }

    @Override
    public void start() {
        NotificationsConfig config = coachNotificationsUseCase.getConfig();
        getView().setTitle(config.getHeader().getToolbarTitle());
        tagManager.track(config.getTags().getPageLoadTag());
    }

    private void showToggleMessage(NotificationChannelState channel) {
        String message = channel.isActive()
                ? coachNotificationsUseCase.getConfig().getTags().getActivateToggleTag()
                : coachNotificationsUseCase.getConfig().getTags().getDeactivateToggleTag();
        // The tracked event carries a "libelle" parameter holding the channel's tag label.
        tagManager.track(message, TuplesKt.to("libelle", channel.getDetail().getTagLabel()));
    }

    /**
     * Shows a message about the status of the channel.
     */
    private void showChannelStatus(NotificationChannelState channel) {
        int res = channel.isActive() ? TransferStrings.channel_status_active : TransferStrings.channel_status_inactive;
        getView().showMessage(LabelFactory.getString(res, channel.getDetail().getName()));
    }

    /**
     * Loads the notification configurations.
     */
    private void refreshNotifications() {
        // Each path below ends in showEmpty or, through renderAccounts, in showItems or showEmpty.
        getView().showLoading();
        BasePresenter.subscribe$default(this, zipNotificationsAndAccounts(),
                (Function1<Pair<List<NotificationItem>, List<Account>>, Unit>) pair -> {
                    List<NotificationItem> items = pair.component1();
                    List<Account> accounts = pair.component2();
                    // The field is stored before rendering because every item builder and check
                    // reads it rather than taking it as a parameter.
                    notifications = NotificationLookupKt.findNotification(
                            coachNotificationsUseCase.getConfig().getNotificationId(), items);
                    if (notifications == null) {
                        getView().showEmpty();
                    } else {
                        renderAccounts(accounts);
                    }
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) error -> {
                    // A failure of either request shows the empty state. Unlike the channel update
                    // error, it is not logged here.
                    getView().showEmpty();
                    return Unit.INSTANCE;
                },
                null, 4, null);
    }

    /**
     * Combines the list of notifications and the list of accounts.
     */
    private Single<Pair<List<NotificationItem>, List<Account>>> zipNotificationsAndAccounts() {
        // zip emits the pair only when both Singles succeed; if either fails, the error callback
        // of refreshNotifications runs.
        return Single.zip(
                coachNotificationsUseCase.getNotifications(),
                coachNotificationsUseCase.getAccounts(),
                Pair::new
        );
    }

    /**
     * Builds and shows the items of the current notification.
     */
    private void renderAccounts(List<Account> accounts) {
        // accountIds is set first because the default setting built in buildAccountSettings and
        // the totals in the labels use it.
        accountIds = coachNotificationsUseCase.mapAccountIds(accounts);
        // The selected ids decoded from the default account's setting are saved before any item is
        // built.
        coachNotificationsUseCase.saveAccountIds(parseAccountIds());

        ArrayList<BaseItem<?>> items = new ArrayList<>();
        // headerCount is 1 or 2 and is passed to showItems with the full list.
        int headerCount = createHeaderItems(items);
        List<CoachNotificationsSubscriptions> subscriptions = notifications == null ? null : notifications.getSubscriptions();
        addChannelItems(subscriptions, items);

        // Items appear only when the notification has at least one subscription. Otherwise the
        // screen shows the empty state even though header items were built. A non-empty list whose
        // channel codes are all unknown still shows items.
        if (subscriptions != null && !subscriptions.isEmpty()) {
            // The settings section from buildItems is appended after the channel rows.
            getView().showItems(CollectionsKt.plus(items, buildItems()), headerCount);
        } else {
            getView().showEmpty();
        }
    }

    /**
     * Adds the header items to the list.
     * Returns the number of items placed before the alert items.
     */
    private int createHeaderItems(List<BaseItem<?>> items) {
        items.add(new TitleBinderItem(new TitleModel(coachNotificationsUseCase.getConfig().getHeader().getTitle())));

        IncomeType incomeType = coachNotificationsUseCase.getConfig().getIncomeType();
        int headerCount;
        // headerCount counts the title and the optional info box. With an income type it is title
        // plus info box, so 2.
        if (incomeType == null) {
            headerCount = 1;
        } else {
            items.add(new InfoBoxDelegate(incomeType));
            headerCount = 2;
        }

        addAlertItems(items);

        // The plain channels header is used only when neither transactions nor account balance is
        // "available but empty". For example, enabled transactions whose decoded list is empty
        // switch to the warning variant.
        if (!isTransactionsEmpty() && !isAccountBalanceEmpty()) {
            items.add(new HeaderItem(TransferStrings.channels_header));
        } else {
            items.add(new TwoLineTextItemBinder(
                    new TitleWarning(TransferStrings.channels_header, TransferStrings.channels_warning)));
        }

        return headerCount;
    }

    /**
     * Adds the transaction and account balance alerts available for the current configuration.
     */
    private void addAlertItems(List<BaseItem<?>> items) {
        // Each alert kind is added only when its feature is enabled and the notification supports
        // it. The first lambda opens an existing alert by id, the second starts a new one.
        if (isTransactionsEnabled()) {
            NotificationItem item = notifications;
            if (item != null && TransactionsSettingsHelper.isTransactionAvailable(item)) {
                TransactionsSettingsHelper.addTransactionSettings(notifications, items, objectMapper,
                        (Function1<Integer, Unit>) itemId -> {
                            onNotificationTransactionClicked(itemId);
                            return Unit.INSTANCE;
                        },
                        (Function1<Integer, Unit>) itemId -> {
                            onNewNotificationTransactionClicked(itemId);
                            return Unit.INSTANCE;
                        });
            }
        }
        if (isAccountBalanceEnabled()) {
            NotificationItem item = notifications;
            if (item != null && AccountBalanceSettings.isAccountBalanceAvailable(item)) {
                // The total account count goes to the balance settings, not the number of selected
                // accounts.
                AccountBalanceSettings.addAccountBalanceSettings(notifications, items, accountIds.size(), objectMapper,
                        (Function1<Integer, Unit>) itemId -> {
                            onNotificationAccountAmountClicked(itemId);
                            return Unit.INSTANCE;
                        },
                        (Function1<Integer, Unit>) itemId -> {
                            onNewNotificationAccountAmountClicked(itemId);
                            return Unit.INSTANCE;
                        });
            }
        }
    }

    /**
     * Retrieves the setting of the default account from the notification settings.
     */
    private AccountSetting findSelectedAccountSetting() {
        NotificationItem item = notifications;
        if (item != null) {
            List<AccountSetting> settings = item.getSettings();
            if (settings != null) {
                for (AccountSetting setting : settings) {
                    // The first setting whose account id equals the configured default account id
                    // wins. With no settings or no match the result is null.
                    if (Intrinsics.areEqual(setting.getAccountId(), coachNotificationsUseCase.getConfig().getDefaultAccountId())) {
                        return setting;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Decodes the selected account setting to retrieve the list of selected accounts identifiers.
     */
    private List<String> parseAccountIds() {
        AccountSetting setting = findSelectedAccountSetting();
        String config;
        if (setting == null) {
            config = null;
        } else {
            config = setting.getConfig();
        }
        List<String> ids;
        try {
            // Without a setting the decoder receives an empty string. Any exception from decode
            // gives an empty list instead of reaching the refresh error callback.
            ids = ArraysKt.toList(objectMapper.decode(config == null ? "" : config, String[].class));
        } catch (Exception ex) {
            ids = CollectionsKt.emptyList();
        }
        return ids;
    }

    /**
     *  Constructs the list of items to display.
     *  Returns :
     *  - the accounts items, if the accounts section should be shown
     *  - the cards items, if the cards section should be shown
     *  - an empty list, otherwise
     */
    private List<BaseItem<?>> buildItems() {
        // The accounts section takes precedence, and the cards section is tried only when the
        // accounts section is not shown.
        return shouldShowAccountsSection() ? buildAccountsItems()
                : shouldShowCardsSection() ? buildCardsItems() : CollectionsKt.emptyList();
    }

    /**
     * Checks if the accounts section has to be displayed.
     */
    private boolean shouldShowAccountsSection() {
        // Both sections need the default account setting to exist; without it buildItems returns
        // an empty list.
        return (isAccountsChoiceEnabled() || isTransactionsEnabled()) && findSelectedAccountSetting() != null;
    }

    /**
     * Checks if the cards section has to be displayed.
     */
    private boolean shouldShowCardsSection() {
        return isCardsChoiceEnabled() && findSelectedAccountSetting() != null;
    }

    /**
     * Creates the section allowing to manage the cards settings.
     */
    private List<BaseItem<?>> buildCardsItems() {
        // The count and the total feed the quantity string. For example, 2 selected of 5 accounts
        // picks the plural form for 2 with arguments "2" and "5".
        int selectedAccounts = coachNotificationsUseCase.getSelectedAccounts().size();
        List<BaseItem<?>> items = new ArrayList<>();

        items.add(new HeaderItem(TransferStrings.settings_header));
        // The threshold row sits between the header and the cards choice and appears only when
        // thresholds are enabled.
        addThresholdItem(items);
        items.add(new TextWithActionItem(
                new TextActionModel(TransferStrings.cards_choice_title,
                        LabelFactory.getQuantityString(Plurals.cards_accounts_selected, selectedAccounts,
                                String.valueOf(selectedAccounts), String.valueOf(accountIds.size()))),
                (Function0<Unit>) () -> {
                    onCardsChoiceClicked();
                    return Unit.INSTANCE;
                }));

        return items;
    }

    /**
     * Adds the pending threshold item when the threshold settings are available.
     */
    private void addThresholdItem(List<BaseItem<?>> items) {
        if (isPendingThresholdEnabled()) {
            NotificationItem item = notifications;
            // A null notification passes null settings to the helper, which then supplies the
            // amount and frequency.
            int amount = ThresholdHelper.getThresholdValue(item == null ? null : item.getSettings());
            NotificationItem current = notifications;
            FrequencySetting frequency = ThresholdHelper.getFrequency(current != null ? current.getSettings() : null);
            items.add(new TextWithActionItem(
                    new TextActionModel(TransferStrings.cards_outstanding_title,
                            LabelFactory.getString(TransferStrings.cards_outstanding_summary, String.valueOf(amount),
                                    Integer.valueOf(frequency.getValue()))),
                    (Function0<Unit>) () -> {
                        onCardsOutstandingSettingsClicked();
                        return Unit.INSTANCE;
                    }));
        }
    }

    /**
     * Creates the section allowing to manage the accounts settings.
     */
    private List<BaseItem<?>> buildAccountsItems() {
        // The count is selected accounts and the total is all mapped accounts, as in the cards
        // section.
        int accounts = coachNotificationsUseCase.getSelectedAccounts().size();
        List<BaseItem<?>> items = new ArrayList<>();

        items.add(new HeaderItem(TransferStrings.settings_header));
        items.add(new TextWithActionItem(
                new TextActionModel(TransferStrings.accounts_choice_title,
                        LabelFactory.getQuantityString(Plurals.accounts_selected, accounts,
                                String.valueOf(accounts), String.valueOf(accountIds.size()))),
                (Function0<Unit>) () -> {
                    onAccountsChoiceClicked();
                    return Unit.INSTANCE;
                }));

        return items;
    }

    /**
     * Adds one item per known channel of the notification.
     */
    private void addChannelItems(List<CoachNotificationsSubscriptions> channels, List<BaseItem<?>> items) {
        if (channels != null) {
            for (CoachNotificationsSubscriptions channel : channels) {
                // A channel whose key NotificationCode does not recognise is skipped and gets no
                // row.
                NotificationCode code = NotificationCode.Companion.fromKey(channel.getChannel());
                if (code == null) {
                    continue;
                }
                items.add(new DetailItem(
                        new NotificationChannelState(coachNotificationsUseCase.getConfig().getNotificationId(), code,
                                channel.isSubscribedState(),
                                channel.getCanUpdateSubscription() && !isTransactionsEmpty() && !isAccountBalanceEmpty()),
                        (Function1<NotificationChannelState, Unit>) toggled -> {
                            onChannelToggled(toggled);
                            return Unit.INSTANCE;
                        }));
            }
        }
    }

    /**
     * Creates a default setting for the default account with the given account identifiers.
     */
    private AccountSetting createDefaultAccountSetting(List<String> accountIds) {
        return ThresholdHelper.createDefaultSetting(coachNotificationsUseCase.getConfig().getDefaultAccountId(), accountIds);
    }

    /**
     * Returns the account setting to send: a default one when no account is selected.
     */
    private List<AccountSetting> buildAccountSettings() {
        AccountSetting setting = findSelectedAccountSetting();
        // No default account setting sends no account setting. A setting with no selected accounts
        // is replaced by a default one built from all accountIds; otherwise the found setting is
        // sent as is.
        return setting == null ? CollectionsKt.emptyList()
                : coachNotificationsUseCase.getSelectedAccounts().isEmpty()
                        ? CollectionsKt.listOf(createDefaultAccountSetting(accountIds))
                        : CollectionsKt.listOf(setting);
    }

    /**
     * @see #isPendingThresholdEnabled
     */
    private List<AccountSetting> buildSettingsWithThresholds() {
        List<AccountSetting> settings = buildAccountSettings();
        NotificationItem item;
        NotificationItem current;
        // When thresholds are enabled, two entries keyed by name are appended, holding the current
        // threshold value as a string and the frequency code. For example, [default] becomes
        // [default, threshold, frequency].
        return isPendingThresholdEnabled()
                ? CollectionsKt.plus(settings,
                CollectionsKt.listOf(new AccountSetting[]{new AccountSetting("PendingThresholdEventThreshold",
                        String.valueOf(ThresholdHelper.getThresholdValue((item = notifications) == null ? null : item.getSettings()))),
                        new AccountSetting("PendingThresholdEventFrequency",
                                ThresholdHelper.getFrequency((current = notifications) != null ? current.getSettings() : null).getCode())}))
                : settings;
    }

    /**
     * Checks if the configuration for notification on accumulated pending transactions is available or not.
     */
    private boolean isPendingThresholdEnabled() {
        // All three conditions must hold, so both keyed entries have to be present in the
        // notification settings, not just the use case flag.
        return coachNotificationsUseCase.isThresholdAvailable() && hasThresholdAmountSetting() && hasThresholdFrequencySetting();
    }

    /**
     * Checks if the threshold value is present in the notification settings.
     */
    private boolean hasThresholdAmountSetting() {
        NotificationItem item = notifications;
        if (item != null) {
            List<AccountSetting> settings = item.getSettings();
            if (settings != null) {
                for (AccountSetting setting : settings) {
                    // The setting's account id field serves here as the key of the threshold
                    // entry.
                    if (Intrinsics.areEqual(setting.getAccountId(), "PendingThresholdEventThreshold")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Checks if the threshold frequency is present in the notification settings.
     */
    private boolean hasThresholdFrequencySetting() {
        NotificationItem item = notifications;
        if (item != null) {
            List<AccountSetting> settings = item.getSettings();
            if (settings != null) {
                for (AccountSetting setting : settings) {
                    if (Intrinsics.areEqual(setting.getAccountId(), "PendingThresholdEventFrequency")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Checks if the configuration for notification about account balance is available or not.
     */
    private boolean isAccountBalanceEnabled() {
        return coachNotificationsUseCase.isAccountBalanceAvailable()
                && ConfigValues.isEnabled(featureFlags, FeatureKey.NOTIFICATIONS_ACCOUNT_BALANCE);
    }

    /**
     * Checks if the configuration for notification about accounts choice is available or not.
     */
    private boolean isAccountsChoiceEnabled() {
        return coachNotificationsUseCase.isAccountsChoiceAvailable()
                && ConfigValues.isEnabled(featureFlags, FeatureKey.NOTIFICATIONS_ACCOUNTS_CHOICE);
    }

    /**
     * Checks if the configuration for notification about cards is available or not.
     */
    private boolean isCardsChoiceEnabled() {
        // The cards section can also be enabled when only the threshold is available, not just the
        // cards choice.
        return (coachNotificationsUseCase.isCardsChoiceAvailable() || coachNotificationsUseCase.isThresholdAvailable())
                && ConfigValues.isEnabled(featureFlags, FeatureKey.NOTIFICATIONS_CARDS_CHOICE);
    }

    /**
     * Checks if the configuration for notification about transactions is available or not.
     */
    private boolean isTransactionsEnabled() {
        return coachNotificationsUseCase.isTransactionsAvailable()
                && ConfigValues.isEnabled(featureFlags, FeatureKey.NOTIFICATIONS_TRANSACTIONS);
    }

    /**
     * Checks if the account balance alerts are available but none is configured.
     */
    private boolean isAccountBalanceEmpty() {
        if (isAccountBalanceEnabled()) {
            NotificationItem item = notifications;
            if (item != null && AccountBalanceSettings.isAccountBalanceAvailable(item)) {
                NotificationItem current = notifications;
                List<BalanceSetting> balances;
                // The list counts as empty only when decoding returns a non-null, empty list; a
                // null result counts as not empty.
                return current != null
                        && (balances = AccountBalanceSettings.getAccountBalance(current, objectMapper)) != null
                        && balances.isEmpty();
            }
        }
        return false;
    }

    /**
     * Checks if the transaction alerts are available but none is configured.
     */
    private boolean isTransactionsEmpty() {
        if (isTransactionsEnabled()) {
            NotificationItem item = notifications;
            if (item != null && TransactionsSettingsHelper.isTransactionAvailable(item)) {
                NotificationItem current = notifications;
                List<TransactionsSettings> transactions;
                // As with account balance, only a non-null, empty decoded list makes transactions
                // empty.
                return current != null
                        && (transactions = TransactionsSettingsHelper.getTransactions(current, objectMapper)) != null
                        && transactions.isEmpty();
            }
        }
        return false;
    }
}
