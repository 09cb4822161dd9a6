/*
 * Presents the form for an account balance alert: it loads notifications and accounts together,
 * picks the account balance notification and its settings entry at selectedIndex, and lets the
 * user edit type, amount and accounts before saving or deleting. Edits go to the settings use
 * case, whose initial settings are set on load and again after a successful save. After an edit of
 * amount, type or confirmed accounts, the save button is enabled by validity and by whether the
 * settings differ from the initial ones. Save and delete send the same update request, built from
 * the cached notification content, the loaded notification and selectedIndex, and differ only in
 * the flag passed. Results arrive in nested handler classes that reach private state through
 * static accessors, so start must run before saving or counting accounts.
 */
package fr.lantabex.pulsar.coach.ui.notifications.accountamount;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Account;
import unnamed.AccountAmountPresenterContract;
import unnamed.AccountAmountView;
import unnamed.AlertType;
import unnamed.BasePresenter;
import unnamed.CoachPlurals;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.NotificationAccountsChoiceUseCase;
import unnamed.CoachNotificationIdEnum;
import unnamed.NotificationItem;
import unnamed.NotificationLookupKt;
import unnamed.NotificationSettings;
import unnamed.NotificationSettingsMapper;
import unnamed.NotificationSettingsRequest;
import unnamed.NotificationSettingsUseCase;
import unnamed.NotificationsUseCase;
import com.fasterxml.jackson.databind.ObjectMapper;
import kotlin.Pair;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TagManager;
import unnamed.TransferStrings;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class AccountAmountPresenter extends BasePresenter<AccountAmountView> implements AccountAmountPresenterContract {

    /**
     * Null until SettingsLoadHandler finds the account balance notification; while it is null
     * saveSettings falls back to default settings.
     */
    @Nullable
    private NotificationItem notifications;
    private final NotificationsUseCase notificationsUseCase;
    private final ObjectMapper objectMapper;
    /**
     * Account labels from the last load; starts empty, so the total shown before a load is 0.
     */
    private List<String> accounts;
    private final NotificationAccountsChoiceUseCase notificationsAccountsChoiceUseCase;
    private final NotificationSettingsUseCase notificationsSettingsUseCase;
    private final TagManager tagManager;
    /**
     * Index of the edited entry in the notification's settings list; -1 hides delete, and
     * getOrNull returns null for it, so saveSettings starts from defaults.
     */
    private final int selectedIndex;

    /**
     * Makes the current settings the new initial ones, so later isUnchanged checks compare against
     * what was just saved.
     */
    private static final class SaveSuccessHandler extends Lambda implements Function1 {
        final AccountAmountPresenter presenter;

        @Override
        public Object invoke(Object value) {
            invoke((List) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull List<NotificationItem> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            presenter.getView().showSuccessMessage(TransferStrings.saveSuccess);
            presenter.getSettingsUseCase(presenter).setInitialSettings(presenter.getSettingsUseCase(presenter).getSettings());
        }

        SaveSuccessHandler(AccountAmountPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    /**
     * Shows the save error and re-enables the form that onSave disabled.
     */
    private static final class SaveErrorHandler extends Lambda implements Function1 {
        final AccountAmountPresenter presenter;

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            presenter.getView().showErrorMessage(TransferStrings.saveError);
            AccountAmountView.DefaultImpls.setFormEnabled$default(presenter.getView(), true, false, 2, null);
        }

        SaveErrorHandler(AccountAmountPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }
    }

    public AccountAmountPresenter(
            @NotNull Scheduler scheduler,
            @NotNull NotificationsUseCase notificationsUseCase,
            @NotNull NotificationSettingsUseCase notificationsSettingsUseCase,
            @NotNull NotificationAccountsChoiceUseCase notificationsAccountsChoiceUseCase,
            @NotNull ObjectMapper objectMapper,
            @NotNull TagManager tagManager,
            int selectedIndex
    ) {
        super(scheduler);
        this.notificationsUseCase = notificationsUseCase;
        this.notificationsSettingsUseCase = notificationsSettingsUseCase;
        this.notificationsAccountsChoiceUseCase = notificationsAccountsChoiceUseCase;
        this.objectMapper = objectMapper;
        this.tagManager = tagManager;
        this.selectedIndex = selectedIndex;
        accounts = CollectionsKt.emptyList();
    }

    /**
     * Pushes the chosen account ids to the notifications use case as strings, e.g. ids 12 and 7
     * become "12" and "7"; the list capacity is the collection size, or 10 when the iterable has
     * none.
     */
    private final void updateNotificationTypes() {
        NotificationsUseCase useCase = notificationsUseCase;
        Iterable iterable = notificationsSettingsUseCase.getSettings().getAccountIds();
        ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>) iterable) {
            list.add(String.valueOf(number.intValue()));
        }

        useCase.setSelectedAccountIds(list);
    }

    /**
     * Amount and the type's tracking value are sent as parameters only when both are set;
     * otherwise the bare event is sent, e.g. while no amount has been entered.
     */
    private final void trackEvent(String eventName) {
        Integer amount = notificationsSettingsUseCase.getSettings().getAmount();
        AlertType type = notificationsSettingsUseCase.getSettings().getType();
        String typeName = null;
        if (type != null) {
            typeName = type.getTrackingValue();
        }

        if (amount != null && typeName != null) {
            tagManager.sendTagWithParams(eventName, TuplesKt.to("type", typeName),
                    TuplesKt.to("type", typeName),
                    TuplesKt.to("montantNotification", amount.toString()));
        } else {
            tagManager.sendTag(eventName);
        }
    }

    private final void updateSaveButton() {
        AccountAmountView view = getView();
        // The first flag is validity; the second is true when the settings differ from the initial
        // ones.
        view.setSaveButtonState(notificationsSettingsUseCase.isValid(), notificationsSettingsUseCase.isUnchanged() ^ true);
    }

    @Override
    public void onSave() {
        // Tracked before the request, with the amount and type as they stand at click time.
        this.trackEvent("comptes_application_Clickevent_configurermonseuilalertesolde_enregistrer");
        // Disabled while the save runs; the error handler turns the form back on.
        AccountAmountView.DefaultImpls.setFormEnabled$default(getView(), false, false, 2, null);
        getView().showProgressMessage(TransferStrings.saveInProgress);
        SaveSuccessHandler onSuccess = new SaveSuccessHandler(this);
        SaveErrorHandler onError = new SaveErrorHandler(this);
        // false goes to buildSettingsRequest here, true in onDelete.
        BasePresenter.subscribe$default(this, this.notificationsUseCase.updateNotification(this.buildSettingsRequest(false)), onSuccess, onError, null, 4, null);
    }

    @Override
    public void onAmountChanged(@NotNull String amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // "150" gives 150, while "", "1.5" or a value beyond Int range gives null, and that null
        // is stored as the amount.
        Integer parsedAmount = StringsKt.toIntOrNull(amount);
        this.notificationsSettingsUseCase.setAmount(parsedAmount);
        this.updateSaveButton();
    }

    @Override
    public void onTypeSelected(@NotNull AlertType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.notificationsSettingsUseCase.setType(type);
        this.updateSaveButton();
    }

    @Override
    public void onAccountsChosen() {
        // Only a confirmed selection replaces the accounts; the settings are shown again either
        // way, so an unconfirmed choice keeps the previous accounts and count.
        if (this.notificationsAccountsChoiceUseCase.isSelectionConfirmed()) {
            NotificationSettingsUseCase settingsUseCase = notificationsSettingsUseCase;
            Iterable iterable = notificationsAccountsChoiceUseCase.getSelectedIds();
            ArrayList list = new ArrayList();
            for (Object element : iterable) {
                String item = (String) element;
                // Ids that are not integers are dropped: "12", "abc", "7" become 12 and 7.
                Integer parsed = StringsKt.toIntOrNull(item);
                if (parsed != null) {
                    list.add(parsed);
                }

            }
            settingsUseCase.setSelectedAccounts(list);
            updateSaveButton();
        }

        showSettings();
    }

    @Override
    public void onDelete() {
        getView().showProgressMessage(TransferStrings.deleteInProgress);
        AccountsLoadHandler onSuccess = new AccountsLoadHandler(this);
        AccountsLoadErrorHandler onError = new AccountsLoadErrorHandler(this);
        // Same update call as save with true as the request flag; its handlers only show the
        // delete messages.
        BasePresenter.subscribe$default(this, this.notificationsUseCase.updateNotification(this.buildSettingsRequest(true)), onSuccess, onError, null, 4, null);
    }

    @Override
    public void start() {
        loadData();
        AccountAmountView.DefaultImpls.setFormEnabled$default(getView(), false, false, 2, null);
        // Delete is offered only when an existing entry is edited, that is when selectedIndex is
        // not -1.
        getView().setDeleteVisible(selectedIndex != -1);
    }

    @Override
    public void onAccountsClicked() {
        // The current account ids are pushed to the use case before the choice screen is opened.
        updateNotificationTypes();
        getView().openAccountsChoice();
    }

    public final void loadData() {
        getView().showLoading();
        SettingsLoadHandler onSuccess = new SettingsLoadHandler(this);
        SettingsLoadErrorHandler onError = new SettingsLoadErrorHandler(this);
        // Success goes to SettingsLoadHandler; a failure of either source goes to
        // SettingsLoadErrorHandler.
        BasePresenter.subscribe$default(this, combineNotificationsAndAccounts(), onSuccess, onError, null, 4, null);
    }

    private final Single<Pair<List<NotificationItem>, List<Account>>> combineNotificationsAndAccounts() {
        // zip waits for both Singles and pairs their values; if either fails, the combined Single
        // fails.
        Single combined = Single
                .zip(notificationsUseCase.getNotifications(), notificationsUseCase.getAccounts(), Pair::new);
        Intrinsics.checkNotNullExpressionValue(combined, "zip(\n            notific\u2026         ::Pair\n        )");
        return combined;
    }


    private final NotificationSettingsRequest buildSettingsRequest(boolean withAccounts) {
        // The cached notification content, the loaded notification and selectedIndex feed the
        // request; withAccounts is the one input that save and delete change.
        return notificationsSettingsUseCase.buildRequest(objectMapper, notificationsUseCase.getCache().getContent(), notifications, selectedIndex, withAccounts);
    }

    /**
     * Sets the form's starting point from loaded data: the entry at selectedIndex becomes the
     * initial settings, or a default object when the notification, its mapped list or that index
     * is missing; then the form is shown and the page load is tracked.
     */
    private final void saveSettings() {
        NotificationSettings settings = null;
        if (notifications != null) {
            List<NotificationSettings> settingsList = NotificationSettingsMapper.toSettingsList(notifications, objectMapper);
            if (settingsList != null) {
                settings = CollectionsKt.getOrNull(settingsList, selectedIndex);
            }
        }

        NotificationSettings settingsToSave;
        if (settings == null) {
            // Default settings with every constructor argument left at its default value.
            settingsToSave = new NotificationSettings(null, null, null, 7, null);
        } else {
            settingsToSave = settings;
        }

        notificationsSettingsUseCase.setInitialSettings(settingsToSave);
        showSettings();
        trackEvent("comptes_application_Pageload_configurermonseuilalertesolde");
    }

    private final void showSettings() {
        AccountAmountView view = getView();
        view.showTypes(notificationsSettingsUseCase.getSettings().getType(), AlertType.Companion.getValues());
        view.showAmount(notificationsSettingsUseCase.getSettings().getAmount());
        showSelectedCount();
    }

    /**
     * Shows selected over total, e.g. 2 selected of 5 labels gives the plural form for 2 with the
     * arguments "2" and "5".
     */
    private final void showSelectedCount() {
        int selectedItemCount = notificationsSettingsUseCase.getSettings().getAccountIds().size();
        getView().showSelectedAccounts(LabelFactory
                .formatPlural(CoachPlurals.selectedAccounts, selectedItemCount, String.valueOf(selectedItemCount), String.valueOf(accounts.size())));
    }

    /**
     * Static accessors that give the nested handler classes the presenter's private state.
     */
    public static final NotificationItem getNotifications(AccountAmountPresenter presenter) {
        return presenter.notifications;
    }

    public static final void setAccounts(AccountAmountPresenter presenter, List accounts) {
        presenter.accounts = accounts;
    }

    public static final NotificationsUseCase getNotificationsUseCase(AccountAmountPresenter presenter) {
        return presenter.notificationsUseCase;
    }

    public static final NotificationSettingsUseCase getSettingsUseCase(AccountAmountPresenter presenter) {
        return presenter.notificationsSettingsUseCase;
    }

    public static final void setNotifications(AccountAmountPresenter presenter, NotificationItem notificationItem) {
        presenter.notifications = notificationItem;
    }

    /**
     * Failure handler for the request started in onDelete; it shows the delete error and leaves
     * the form state unchanged.
     */
    private static final class AccountsLoadErrorHandler extends Lambda implements Function1 {
        final AccountAmountPresenter this$0;

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            this$0.getView().showErrorMessage(TransferStrings.deleteError);
        }

        AccountsLoadErrorHandler(AccountAmountPresenter this$0) {
            super(1);
            this.this$0 = this$0;
        }
    }

    /**
     * Success handler for the request started in onDelete; it shows the delete success message
     * only.
     */
    private static final class AccountsLoadHandler extends Lambda implements Function1 {
        final AccountAmountPresenter this$0;

        @Override
        public Object invoke(Object value) {
            invoke((List) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull List<NotificationItem> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            this$0.getView().showSuccessMessage(TransferStrings.deleteSuccess);
        }

        AccountsLoadHandler(AccountAmountPresenter this$0) {
            super(1);
            this.this$0 = this$0;
        }
    }

    /**
     * Any load failure, from either source, shows the service-unavailable state.
     */
    private static final class SettingsLoadErrorHandler extends Lambda implements Function1 {
        final AccountAmountPresenter this$0;

        @Override
        public Object invoke(Object value) {
            invoke((Throwable) value);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            this$0.getView().showServiceUnavailable();
        }

        SettingsLoadErrorHandler(AccountAmountPresenter this$0) {
            super(1);
            this.this$0 = this$0;
        }
    }

    private static final class SettingsLoadHandler extends Lambda implements Function1 {
        final AccountAmountPresenter this$0;

        @Override
        public Object invoke(Object value) {
            invoke((Pair) value);
            return Unit.INSTANCE;
        }

        /**
         * Without a notification coded ACCOUNT_BALANCE the service-unavailable state is shown and
         * the form is not set up; otherwise the loader is hidden, labels are stored and
         * saveSettings builds the form.
         */
        public final void invoke(@NotNull Pair<? extends List<NotificationItem>, ? extends List<Account>> notificationsAndAccounts) {
            Intrinsics.checkNotNullParameter(notificationsAndAccounts, "$dstr$notifications$accounts");
            List<NotificationItem> notificationList = notificationsAndAccounts.component1();
            List<Account> accounts = notificationsAndAccounts.component2();

            setNotifications(this$0, NotificationLookupKt.findNotification(CoachNotificationIdEnum.ACCOUNT_BALANCE.getCode(), notificationList));
            if (getNotifications(this$0) == null) {
                this$0.getView().showServiceUnavailable();
            } else {
                this$0.getView().hideLoading();
                // Labels are stored before saveSettings, whose showSettings uses their count as
                // the total.
                setAccounts(this$0, getNotificationsUseCase(this$0).getAccountLabels(accounts));
                this$0.saveSettings();
            }
        }

        SettingsLoadHandler(AccountAmountPresenter this$0) {
            super(1);
            this.this$0 = this$0;
        }
    }
}
