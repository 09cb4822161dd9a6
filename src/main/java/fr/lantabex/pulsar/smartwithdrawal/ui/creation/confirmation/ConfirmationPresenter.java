/*
 * Backs the withdrawal confirmation screen using the account and amount stored in
 * SmartWithdrawalUseCase. loadSummary and showRecap convert the selected amount's text value into
 * a euro Amount, falling back to 0 when any part is missing. showRecap also adds a date, time and
 * status recap from buildRecap when the amount carries a date. confirmCreation renders Loading and
 * asks the use case to create a token. On success it clears the selection, stores the token and
 * shows success. On failure it maps one service error code to MAX_TOKEN_COUNT and every other
 * failure to a generic error state.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;
import fr.lantabex.pulsar.sdk.ui.CurrencyDisplay;
import fr.lantabex.pulsar.sdkblue.datasource.wapi.WapiServiceError;
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.ValueUnitWapi;

import java.time.LocalDateTime;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import unnamed.BasePresenter;
import unnamed.ConfirmationContract;
import unnamed.ConfirmationRecap;
import unnamed.ConfirmationView;
import unnamed.ConfirmationViewState;
import unnamed.DateFormats;
import unnamed.DateFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import unnamed.LabelKey;
import unnamed.Scheduler;
import unnamed.SmartWithdrawalUseCase;
import unnamed.TagManager;
import unnamed.Token;
import unnamed.TokenAmount;
import kotlin.Unit;

public final class ConfirmationPresenter extends BasePresenter<ConfirmationView> implements ConfirmationContract {

    @NotNull
    private final SmartWithdrawalUseCase useCase;
    @NotNull
    private final TagManager tagManager;

    static {
        new Companion(null);
    }

    public ConfirmationPresenter(@NotNull Scheduler scheduler,
                                 @NotNull SmartWithdrawalUseCase useCase,
                                 @NotNull TagManager tagManager) {
        super(scheduler);
        this.useCase = useCase;
        this.tagManager = tagManager;
    }

    @NotNull
    private ConfirmationRecap buildRecap(String date) {
        String formattedDate;
        String formattedTime;
        String dateWithoutGMT = date;
        // Drop the GMT offset ("+...") before parsing
        if (date != null) {
            // The split has no limit. For text without '+', the only element is the whole string,
            // so the first element is always the part before any offset; for example "X+01:00"
            // becomes "X".
            List<String> dateList = StringsKt.split(date, new String[]{"+"}, false, 0);
            if (dateList != null) {
                String firstElement = dateList.get(0);
                if (firstElement != null) {
                    dateWithoutGMT = firstElement;
                }
            }
        }

        // Parsing throws DateTimeParseException if the remaining text does not match the format,
        // and nothing in this class catches it.
        LocalDateTime rawLocalDateTime = LocalDateTime.parse(dateWithoutGMT, DateFormats.INSTANCE.getLocalDatePreciseTime());
        formattedDate = DateFormatter.formatDate(rawLocalDateTime);

        LocalDateTime rawLocalTime = LocalDateTime.parse(dateWithoutGMT, DateFormats.INSTANCE.getLocalDatePreciseTime());
        formattedTime = DateFormatter.formatTime(rawLocalTime);

        // For example, a status code of 2 selects LabelKey.status with both formatted values,
        // while 1 selects LabelKey.statusShort with none.
        int statusCode = this.useCase.userActionStatusCode();
        return new ConfirmationRecap(formattedDate, formattedTime,
                statusCode != 0 ? statusCode != 1
                        ? LabelFactory.create(LabelKey.status, formattedDate, formattedTime)
                        : LabelFactory.create(LabelKey.statusShort)
                        : LabelFactory.create(LabelKey.statusDefault));
    }

    @Override
    public void loadSummary() {
        ConfirmationView view = view();
        ValueUnitWapi valueUnit;
        String value;

        Account account = this.useCase.getSelectedAccount();
        String name = account != null ? account.getName() : null;
        TokenAmount selectedAmount = this.useCase.getSelectedAmount();
        // Stays 0 when the amount, its value unit or its value is missing. Double.parseDouble
        // throws NumberFormatException on non-numeric text.
        double amount = 0;
        if (selectedAmount != null) {
            valueUnit = selectedAmount.getValueUnit();
            if (valueUnit != null) {
                value = valueUnit.getValue();
                if (value != null) {
                    amount = Double.parseDouble(value);
                }
            }
        }
        // The currency is always euros, whatever the selected amount's unit says.
        String currencyCode = CurrencyDisplay.EUROS.getCurrencyCode();
        view.showAccount(name, new Amount(amount, currencyCode));
    }

    @Override
    public void confirmCreation() {
        // The loading state is rendered before the request starts, so that the callbacks below
        // always replace it.
        view().render(ConfirmationViewState.Loading.INSTANCE);
        execute(this.useCase.createToken(), new Function1<Token, Unit>() {
            @Override
            public Unit invoke(@NotNull Token model) {
                // The selection is cleared before the created token is stored, so that a later
                // flow starts with no account or amount chosen.
                useCase.clearSelection(null);
                useCase.setCreatedToken(model);
                view().render(new ConfirmationViewState.Content(null, null, null, 7, null));
                view().showSuccess();
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(@NotNull Throwable error) {
                timber.log.Timber.e(error, "Fail to create new token");
                // Only a WapiServiceError whose body code equals this exact string counts as the
                // token limit. An error with a null body, or with any other code, falls through to
                // the generic branch.
                if ((error instanceof WapiServiceError) && Intrinsics.areEqual(((WapiServiceError) error).getBody() != null ? ((WapiServiceError) error).getBody().getCode() : null, "nbreMaxJetonEnCoursAtteint")) {
                    view().render(new ConfirmationViewState.Error(ConfirmationError.MAX_TOKEN_COUNT));
                } else {
                    // Network failures and all other exceptions reach this generic error state.
                    view().render(new ConfirmationViewState.Error(null, 1, null));
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void showRecap() {
        ConfirmationView view = view();
        ValueUnitWapi valueUnit;
        String value;

        Account account = this.useCase.getSelectedAccount();
        // This same selected amount supplies both the displayed value and the recap date.
        TokenAmount token = this.useCase.getSelectedAmount();

        double amount = 0;
        if (token != null) {
            valueUnit = token.getValueUnit();
            if (valueUnit != null) {
                value = valueUnit.getValue();
                if (value != null) {
                    amount = Double.parseDouble(value);
                }
            }
        }
        String currencyCode = CurrencyDisplay.EUROS.getCurrencyCode();
        Amount amountUI = new Amount(amount, currencyCode);

        token = this.useCase.getSelectedAmount();

        String date = token == null ? null : token.getDate();
        // buildRecap only runs when a date is present. Without one, Content gets a null recap.
        ConfirmationRecap dataRecap = date == null ? null : buildRecap(date);
        view.render(new ConfirmationViewState.Content(account, amountUI, dataRecap));
    }

    @Override
    public void start() {
        this.tagManager.track("smartretrait_application_Pageload_recapitulatifduretrait");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
