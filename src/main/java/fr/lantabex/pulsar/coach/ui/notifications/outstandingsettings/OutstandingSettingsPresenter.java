/*
 * Edits the amount and frequency of the card-outstanding notification. start loads the
 * notifications, keeps the CARD_OUTSTANDING entry, parses its value into a frequency and an
 * amount, fills the form and seeds the settings use case with them. Each edit then goes into that
 * use case, and the form is redrawn from it. Save disables the button, tracks the event and sends
 * a request built from the edited settings and the user's identifier. Success shows a
 * confirmation, and failure shows an error and turns save back on. trackEvent reads the settings
 * use case, so it must run only after initSettings.
 */
package fr.lantabex.pulsar.coach.ui.notifications.outstandingsettings;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BasePresenter;
import unnamed.CoachNotificationIdEnum;
import unnamed.CoachNotificationSettings;
import unnamed.CoachNotificationsUseCase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.NotificationFrequency;
import unnamed.NotificationItem;
import unnamed.NotificationLookupKt;
import unnamed.NotificationValueParser;
import unnamed.OutstandingSettingsUseCase;
import unnamed.OutstandingSettingsPresenterContract;
import unnamed.OutstandingSettingsView;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TagManager;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class OutstandingSettingsPresenter extends BasePresenter<OutstandingSettingsView> implements OutstandingSettingsPresenterContract {

    /**
     * The CARD_OUTSTANDING notification from the last load, null before any load or when the entry
     * is missing; populateForm reads its value.
     */
    @Nullable
    private NotificationItem selectedAccount;
    private final OutstandingSettingsUseCase notificationsSettingsUseCase;
    private final CoachNotificationsUseCase notificationsUseCase;
    private final TagManager tagManager;


    public OutstandingSettingsPresenter(@NotNull Scheduler scheduler,
                                        @NotNull TagManager tagManager,
                                        @NotNull CoachNotificationsUseCase notificationsUseCase,
                                        @NotNull OutstandingSettingsUseCase notificationsSettingsUseCase) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(notificationsUseCase, "notificationsUseCase");
        Intrinsics.checkNotNullParameter(notificationsSettingsUseCase, "notificationsSettingsUseCase");

        this.tagManager = tagManager;
        this.notificationsUseCase = notificationsUseCase;
        this.notificationsSettingsUseCase = notificationsSettingsUseCase;
    }

    @Override
    public void start() {
        loadOutstandingNotifications();
        // Save starts disabled, even before the load finishes.
        OutstandingSettingsView.DefaultImpls.setSaveEnabled$default((OutstandingSettingsView) getView(), false, false, 2, (Object) null);
    }

    private void loadOutstandingNotifications() {
        ((OutstandingSettingsView) getView()).showLoader();

        BasePresenter.subscribeAndHandle$default(this, notificationsUseCase.getNotifications(), new NotificationsLoaded(),
                new NotificationsLoadError(), null, 4, null);
    }

    @Override
    public void onFrequencySelected(@NotNull NotificationFrequency frequency) {
        Intrinsics.checkNotNullParameter(frequency, "frequency");

        notificationsSettingsUseCase.setFrequency(frequency);
        updateFrequencyDisplay();
    }


    /**
     * The form state always comes from the settings use case rather than from raw input, and the
     * second argument is whether it differs from the values given to initSettings.
     */
    private void updateFrequencyDisplay() {
        ((OutstandingSettingsView) getView()).updateForm(notificationsSettingsUseCase.getFormState(), !notificationsSettingsUseCase.isUnchanged());
    }

    @Override
    public void onSaveClicked() {
        // Disabled before the request, so it stays off while saving; only SettingsSaveError turns
        // it back on.
        OutstandingSettingsView.DefaultImpls.setSaveEnabled$default((OutstandingSettingsView) getView(), false, false, 2, (Object) null);
        // Tracked before sending, so the event records the values being saved whatever the
        // outcome.
        trackEvent("comptes_application_Clickevent_configurermonseuilalerte_enregistrer");
        ((OutstandingSettingsView) getView()).showSaving();

        CoachNotificationsUseCase useCase = notificationsUseCase;
        // The request combines the edited settings with the identifier from the notifications use
        // case's user context.
        Single saveRequest = useCase.updateNotification(notificationsSettingsUseCase.buildRequest(useCase.getUserContext().getIdentifier()));

        BasePresenter.subscribeAndHandle$default(this, saveRequest, new SettingsSaved(), new SettingsSaveError(), null, 4, null);
    }

    private void trackEvent(String eventName) {
        // Both values come from the current settings, so the page-load and save events report
        // whatever initSettings or the latest edit left there.
        String freqName = notificationsSettingsUseCase.getSettings().getFrequency().getTrackingLabel();
        String amountStr = String.valueOf(notificationsSettingsUseCase.getSettings().getAmount());

        tagManager.track(eventName, TuplesKt.to("typeDeCompte", freqName), TuplesKt.to("montantNotification", amountStr));
    }

    @Override
    public void onAmountChanged(@NotNull String amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");

        // Input that is empty, non-numeric or beyond the int range becomes 0. For example "" and
        // "12a" give 0, and "250" gives 250.
        Integer intOrNull = StringsKt.toIntOrNull(amount);
        int parsedAmount = intOrNull != null ? ((Number) intOrNull).intValue() : 0;

        notificationsSettingsUseCase.setAmount(parsedAmount);
        updateFrequencyDisplay();
    }

    private void populateForm() {
        NotificationItem selectedAccount = this.selectedAccount;
        String notificationValue = selectedAccount != null ? selectedAccount.getValue() : null;

        // Frequency and amount are both parsed from the same notification value string.
        NotificationFrequency frequency = NotificationValueParser.parseFrequency(notificationValue);
        ((OutstandingSettingsView) getView()).showFrequencies(NotificationFrequency.Companion.getAll(), frequency);

        NotificationItem currentAccount = this.selectedAccount;
        String currentValue = currentAccount != null ? currentAccount.getValue() : null;

        int amount = NotificationValueParser.parseAmount(currentValue);
        ((OutstandingSettingsView) getView()).showAmount(String.valueOf(amount));

        // These parsed values become the baseline that later edits are compared against.
        notificationsSettingsUseCase.initSettings(new CoachNotificationSettings(amount, frequency));

        // Runs after initSettings so that trackEvent reads the loaded values.
        trackEvent("comptes_application_Pageload_configurermonseuilalerte");
    }

    private class NotificationsLoaded extends Lambda implements Function1 {
        public final void handleNotifications(@NotNull List<NotificationItem> notifications) {
            Intrinsics.checkNotNullParameter(notifications, "notifications");

            // Without a CARD_OUTSTANDING entry the form is never filled and the settings are never
            // initialised, so the error view replaces it.
            selectedAccount = NotificationLookupKt.findNotification(CoachNotificationIdEnum.CARD_OUTSTANDING.getCode(), notifications);
            if (selectedAccount == null) {
                ((OutstandingSettingsView) getView()).showError();
            } else {
                ((OutstandingSettingsView) getView()).showContent();
                populateForm();
            }
        }

        @Override
        public Object invoke(Object p1) {
            handleNotifications((List<NotificationItem>) p1);
            return Unit.INSTANCE;
        }

        NotificationsLoaded() {
            super(1);
        }
    }

    private class NotificationsLoadError extends Lambda implements Function1 {
        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");

            ((OutstandingSettingsView) getView()).showError();
        }

        @Override
        public Object invoke(Object p1) {
            invoke((Throwable) p1);
            return Unit.INSTANCE;
        }

        NotificationsLoadError() {
            super(1);
        }
    }

    private class SettingsSaved extends Lambda implements Function1 {
        /**
         * The returned list is ignored, and save stays disabled after a successful save.
         */
        public final void handleSaved(@NotNull List<NotificationItem> it) {
            Intrinsics.checkNotNullParameter(it, "it");

            ((OutstandingSettingsView) getView()).showSaveSuccess();
        }

        @Override
        public Object invoke(Object p1) {
            handleSaved((List<NotificationItem>) p1);
            return Unit.INSTANCE;
        }

        SettingsSaved() {
            super(1);
        }
    }

    private class SettingsSaveError extends Lambda implements Function1 {
        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");

            ((OutstandingSettingsView) getView()).showSaveError();
            // Turned back on so the user can retry with the same settings.
            OutstandingSettingsView.DefaultImpls.setSaveEnabled$default((OutstandingSettingsView) getView(), true, false, 2, (Object) null);
        }

        @Override
        public Object invoke(Object p1) {
            invoke((Throwable) p1);
            return Unit.INSTANCE;
        }

        SettingsSaveError() {
            super(1);
        }
    }
}
