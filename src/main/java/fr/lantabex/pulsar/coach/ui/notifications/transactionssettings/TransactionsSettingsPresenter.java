/*
 * Drives the screen that edits one transactions-notification setting: it loads the user's
 * notifications, finds the TRANSACTIONS one, parses its settings list and binds the entry at
 * position, or a default, to the view. Form edits go through NotificationsSettingsUseCase, which
 * holds the working settings, and each edit refreshes the save button from its form state and
 * change flag. Save and delete build one request from the profile id, the stored notification and
 * position, differing only in the delete flag. start must run first, since selectedNotification is
 * only filled by the load it triggers.
 */
package fr.lantabex.pulsar.coach.ui.notifications.transactionssettings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BasePresenter;
import unnamed.IncomeOption;
import unnamed.LabelFactory;
import unnamed.NotificationLookupKt;
import unnamed.NotificationItem;
import unnamed.NotificationSettingsParser;
import unnamed.NotificationSettingsRequest;
import unnamed.CoachNotificationIdEnum;
import unnamed.NotificationsSettingsUseCase;
import unnamed.NotificationsUseCase;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TextResource;
import unnamed.TransactionType;
import unnamed.TransactionsSettings;
import unnamed.TransactionsSettingsContract;
import unnamed.TransactionsSettingsView;
import unnamed.TransferStrings;
import kotlin.TuplesKt;
import com.fasterxml.jackson.databind.ObjectMapper;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TransactionsSettingsPresenter extends BasePresenter<TransactionsSettingsView> implements TransactionsSettingsContract {

    /**
     * Filled by the success handler in loadNotifications; stays null before that load completes or
     * when no TRANSACTIONS notification is found.
     */
    @Nullable
    private NotificationItem selectedNotification;

    @NotNull
    private final TagManager tagManager;

    @NotNull
    private final NotificationsUseCase notificationsUseCase;

    @NotNull
    private final NotificationsSettingsUseCase notificationsSettingsUseCase;

    @NotNull
    private final ObjectMapper objectMapper;

    /**
     * Index of the edited entry in the parsed settings list; -1 marks a new entry, which hides the
     * delete button and, since getOrNull returns null for -1, starts from default settings.
     */
    private final int position;

    public TransactionsSettingsPresenter(@NotNull Scheduler scheduler, @NotNull TagManager tagManager, @NotNull NotificationsUseCase notificationsUseCase, @NotNull NotificationsSettingsUseCase notificationsSettingsUseCase, @NotNull ObjectMapper objectMapper, int position) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(notificationsUseCase, "notificationsUseCase");
        Intrinsics.checkNotNullParameter(notificationsSettingsUseCase, "notificationsSettingsUseCase");
        Intrinsics.checkNotNullParameter(objectMapper, "objectMapper");
        this.tagManager = tagManager;
        this.notificationsUseCase = notificationsUseCase;
        this.notificationsSettingsUseCase = notificationsSettingsUseCase;
        this.objectMapper = objectMapper;
        this.position = position;
    }

    /**
     * Resolves the settings to edit and fills every view field from them. Example: with position 2
     * and a parsed list of two entries, getOrNull returns null and a TransactionsSettings with its
     * leading fields null is used instead.
     */
    private final void bindSettingsToView() {
        NotificationItem notificationItem = this.selectedNotification;
        TransactionsSettings transactionsSettings = null;
        List<TransactionsSettings> list = notificationItem == null ? null : NotificationSettingsParser.parse(notificationItem, this.objectMapper);
        if (list != null) {
            transactionsSettings = CollectionsKt.getOrNull(list, this.position);
        }
        if (transactionsSettings == null) {
            transactionsSettings = new TransactionsSettings(null, null, null, null, 15, null);
        }
        // Must come before trackEvent below, which reads the amount, income and types back from
        // the use case rather than from the local variable.
        this.notificationsSettingsUseCase.setSettings(transactionsSettings);
        TransactionsSettingsView view = getView();
        String name = transactionsSettings.getName();
        // Only a null name gets the default title resource; an empty name is passed to fromText as
        // is.
        TextResource title = name == null ? null : LabelFactory.fromText(name);
        if (title == null) {
            title = LabelFactory.fromRes(TransferStrings.transactions_settings_default_title);
        }
        view.setScreenTitle(title);
        String name2 = transactionsSettings.getName();
        if (name2 == null) {
            name2 = "";
        }
        // The flag handed to setNameInput is true when the name is null or empty, false otherwise.
        boolean isEmpty = true;
        if (transactionsSettings.getName() != null && transactionsSettings.getName().length() != 0) {
            isEmpty = false;
        }
        view.setNameInput(name2, isEmpty);
        view.setAmount(transactionsSettings.getAmount());
        IncomeOption.Companion companion = IncomeOption.Companion;
        // Each choice list receives the current selection together with every option from the
        // companion's getAll.
        view.setIncomeChoices(transactionsSettings.getIncome(), companion.getAll());
        view.setTransactionTypes(transactionsSettings.getTypeList(), TransactionType.Companion.getAll());
        trackEvent("comptes_application_Pageload_parametrertransactionsasuivre");
    }

    /**
     * Save and delete share this builder; the use case receives the profile id, the stored
     * notification (null if the load has not found one) and position alongside the delete flag.
     */
    private final NotificationSettingsRequest createSettingsRequest(boolean delete) {
        return this.notificationsSettingsUseCase.buildRequest(this.objectMapper, this.notificationsUseCase.getProfile().getId(), this.selectedNotification, this.position, delete);
    }

    /**
     * Shows the loading state, then fetches all notifications; on success it stores the
     * TRANSACTIONS notification and binds it, while a missing match or a request error both end in
     * the error state.
     */
    private final void loadNotifications() {
        TransactionsSettingsView view = getView();
        view.showLoading();
        final class OnNotificationsLoaded extends Lambda implements Function1 {
            OnNotificationsLoaded() {
                super(1);
            }

            public final void handle(@NotNull List<NotificationItem> notifications) {
                Intrinsics.checkNotNullParameter(notifications, "notifications");
                // The match is kept in the field so later save and delete requests refer to the
                // same notification.
                TransactionsSettingsPresenter.this.selectedNotification = NotificationLookupKt.findNotification(CoachNotificationIdEnum.TRANSACTIONS.getCode(), notifications);
                if (TransactionsSettingsPresenter.this.selectedNotification == null) {
                    TransactionsSettingsPresenter.this.getView().showError();
                } else {
                    TransactionsSettingsPresenter.this.getView().hideLoading();
                    TransactionsSettingsPresenter.this.bindSettingsToView();
                }
            }

            @Override
            public Object invoke(Object o1) {
                handle((List) o1);
                return Unit.INSTANCE;
            }
        }
        final class OnNotificationsError extends Lambda implements Function1 {
            OnNotificationsError() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Throwable) o1);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TransactionsSettingsPresenter.this.getView().showError();
            }
        }
        BasePresenter.subscribeSingle(this, this.notificationsUseCase.getNotifications(), new OnNotificationsLoaded(), new OnNotificationsError(), null, 4, null);
    }

    /**
     * The save button gets the use case's form state and is marked as changed whenever isUnchanged
     * is false; every edit handler calls this right after updating the use case.
     */
    private final void refreshToggles() {
        getView().updateSaveButton(this.notificationsSettingsUseCase.getFormState(), !this.notificationsSettingsUseCase.isUnchanged());
    }

    /**
     * Sends the event alone when no amount is set; otherwise attaches the income name (empty when
     * no income is chosen), the amount as text and the comma-joined type names. Example: amount 50
     * with types named A and B gives montantNotification "50" and a type list "A,B".
     */
    private final void trackEvent(String event) {
        Integer amount = this.notificationsSettingsUseCase.getSettings().getAmount();
        if (amount == null) {
            this.tagManager.track(event);
        } else {
            String str2 = "";
            for (TransactionType type : this.notificationsSettingsUseCase.getSettings().getTypeList()) {
                str2 = str2 + type.getName() + ",";
            }
            TagManager tagManager = this.tagManager;
            Pair[] pairs = new Pair[3];
            IncomeOption income = this.notificationsSettingsUseCase.getSettings().getIncome();
            String incomeName = income == null ? null : income.getName();
            pairs[0] = TuplesKt.to("custom.choixSuiviNotification", incomeName != null ? incomeName : "");
            pairs[1] = TuplesKt.to("montantNotification", amount.toString());
            // Separator ",", empty prefix and postfix and limit -1, so every name is joined and
            // the "..." marker never appears; TransactionTypeNameMapper supplies each name.
            pairs[2] = TuplesKt.to("custom.typeTransactionNotification", CollectionsKt.joinToString(this.notificationsSettingsUseCase.getSettings().getTypeList(), ",", "", "", -1, "...", TransactionTypeNameMapper.INSTANCE));
            tagManager.track(event, pairs);
        }
    }

    /**
     * Sends the request with delete set to true and reports the outcome with the delete success or
     * error message; unlike save, it does not touch the form's enabled state.
     */
    @Override
    public void onDeleteClicked() {
        TransactionsSettingsView view = getView();
        view.showProgress(TransferStrings.transactions_settings_delete_progress);
        final class OnDeleted extends Lambda implements Function1 {
            OnDeleted() {
                super(1);
            }

            public final void handle(@NotNull List<NotificationItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TransactionsSettingsPresenter.this.getView().showSuccess(TransferStrings.transactions_settings_delete_success);
            }

            @Override
            public Object invoke(Object o1) {
                handle((List) o1);
                return Unit.INSTANCE;
            }
        }
        final class OnDeleteError extends Lambda implements Function1 {
            OnDeleteError() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Throwable) o1);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TransactionsSettingsPresenter.this.getView().showFailure(TransferStrings.transactions_settings_delete_error);
            }
        }
        BasePresenter.subscribeSingle(this, this.notificationsUseCase.updateNotifications(createSettingsRequest(true)), new OnDeleted(), new OnDeleteError(), null, 4, null);
    }

    @Override
    public void onTransactionTypeSelected(@NotNull TransactionType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.notificationsSettingsUseCase.toggleType(type);
        refreshToggles();
    }

    @Override
    public void onAmountChanged(@NotNull String amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // toIntOrNull returns null for empty, non-numeric or out-of-int-range text, and null is
        // stored as 0: "250" gives 250, while "" and "12a" both give 0.
        Integer value = StringsKt.toIntOrNull(amount);
        this.notificationsSettingsUseCase.setAmount(value != null ? value.intValue() : 0);
        refreshToggles();
    }

    @Override
    public void onTitleChanged(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.notificationsSettingsUseCase.setName(title);
        refreshToggles();
    }

    @Override
    public void onSaveClicked() {
        // The form is disabled before the request goes out; only the error handler below turns it
        // back on.
        TransactionsSettingsView.DefaultImpls.setFormEnabled(getView(), false, false, 2, null);
        trackEvent("comptes_application_Clickevent_parametrertransactionsasuivre_enregistrer");
        TransactionsSettingsView view = getView();
        view.showProgress(TransferStrings.transactions_settings_save_progress);
        final class OnSaved extends Lambda implements Function1 {
            OnSaved() {
                super(1);
            }

            public final void handle(@NotNull List<NotificationItem> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TransactionsSettingsPresenter.this.getView().showSuccess(TransferStrings.transactions_settings_save_success);
                // Passes the current settings back through setSettings, the same call
                // bindSettingsToView uses when loading them.
                TransactionsSettingsPresenter.this.notificationsSettingsUseCase.setSettings(TransactionsSettingsPresenter.this.notificationsSettingsUseCase.getSettings());
            }

            @Override
            public Object invoke(Object o1) {
                handle((List) o1);
                return Unit.INSTANCE;
            }
        }
        final class OnSaveError extends Lambda implements Function1 {
            OnSaveError() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((Throwable) o1);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TransactionsSettingsPresenter.this.getView().showFailure(TransferStrings.transactions_settings_save_error);
                // Re-enables the form after a failed save so the values can be edited and saved
                // again.
                TransactionsSettingsView.DefaultImpls.setFormEnabled(TransactionsSettingsPresenter.this.getView(), true, false, 2, null);
            }
        }
        BasePresenter.subscribeSingle(this, this.notificationsUseCase.updateNotifications(createSettingsRequest(false)), new OnSaved(), new OnSaveError(), null, 4, null);
    }

    @Override
    public void onIncomeSelected(@NotNull IncomeOption income) {
        Intrinsics.checkNotNullParameter(income, "income");
        this.notificationsSettingsUseCase.setIncome(income);
        refreshToggles();
    }

    @Override
    public void start() {
        // The load starts first; the form is then disabled, and the delete button is shown only
        // for an existing entry, that is a position other than -1.
        loadNotifications();
        TransactionsSettingsView.DefaultImpls.setFormEnabled(getView(), false, false, 2, null);
        getView().setDeleteButtonVisible(this.position != -1);
    }
}
