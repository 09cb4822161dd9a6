/*
 * Drives the detail screen for the token currently selected in SmartWithdrawalUseCase. start sends
 * a page-load tag that differs for ongoing and finished tokens. It then passes the token, the
 * configured user's full name, and the creation date and time labels to the view. If no token is
 * selected, start throws IllegalStateException. A cancel click is tagged and only asks the view to
 * confirm. The removal itself happens in deleteToken, which shows loading, runs the use case's
 * delete and reports deletion or an error to the view.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.details;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.DateFormats;
import unnamed.DateFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.LabelFactory;
import unnamed.LabelKey;
import unnamed.Scheduler;
import unnamed.SmartWithdrawalUseCase;
import unnamed.TagManager;
import unnamed.Token;
import unnamed.TokenDetailsContract;
import unnamed.TokenDetailsView;
import kotlin.Unit;

public final class TokenDetailsPresenter extends BasePresenter<TokenDetailsView> implements TokenDetailsContract {
    @NotNull
    private final SmartWithdrawalUseCase smartWithdrawalUseCase;
    @NotNull
    private final AppConfig pulsarConfiguration;
    @NotNull
    private final TagManager tagManager;

    public TokenDetailsPresenter(@NotNull Scheduler scheduler,
                                 @NotNull SmartWithdrawalUseCase smartWithdrawalUseCase,
                                 @NotNull AppConfig pulsarConfiguration,
                                 @NotNull TagManager tagManager) {
        super(scheduler);
        this.smartWithdrawalUseCase = smartWithdrawalUseCase;
        this.pulsarConfiguration = pulsarConfiguration;
        this.tagManager = tagManager;
    }

    @Override
    public void onCancelClick(@NotNull Token token) {
        this.tagManager.track("smartretrait_application_Clickevent_detailduretrait_annulersmartretrait");
        this.view().showCancelConfirmation(token);
    }

    /**
     * Reads the selected token again and parses its creation date with the history format. It
     * relies on start having already checked that a token is selected.
     */
    private String formatDateLabel() {
        Token token = this.smartWithdrawalUseCase.getSelectedToken();
        LocalDateTime parseFirstPart = LocalDateTime.parse(token != null ? token.getCreationDate() : null, DateFormats.INSTANCE.getLocalDateHistoryPreciseTime());
        return DateFormatter.formatDateLabel(parseFirstPart);
    }

    /**
     * Parses the same creation date a second time and keeps only the time of day for the label.
     */
    private String formatTimeLabel() {
        Token token = this.smartWithdrawalUseCase.getSelectedToken();
        LocalDateTime parseFirstPart = LocalDateTime.parse(token != null ? token.getCreationDate() : null, DateFormats.INSTANCE.getLocalDateHistoryPreciseTime());
        return DateFormatter.formatTime(parseFirstPart);
    }

    @Override
    public void start() {
        Token token = this.smartWithdrawalUseCase.getSelectedToken();
        // The tag is null only when no token is selected, so this choice also serves as the
        // presence check for the code below.
        String string = token != null ? token.isOngoing()
                ? "smartretrait_application_Pageload_detailduretraitencours"
                : "smartretrait_application_Pageload_detailduretraithistorique" : null;
        if (string != null) {
            this.tagManager.track(string);
            // The labels are built only after the token has been confirmed present, because both
            // formatting methods parse its creation date.
            this.view().showToken(token, this.pulsarConfiguration.getUser().getFullName(),
                    this.formatDateLabel(), this.formatTimeLabel());
            return;
        }
        throw new IllegalStateException("missing token".toString());
    }

    @Override
    public void deleteToken(@NotNull final String tokenId) {
        this.view().showLoading();
        // The delete is run as a completable, so the success callback receives no value and only
        // notifies the view.
        this.executeCompletable(this.smartWithdrawalUseCase.deleteToken(tokenId), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                view().onTokenDeleted();
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(@NotNull Throwable error) {
                timber.log.Timber.e(error, "Fail to delete token");
                // Every delete failure shows the same delete-error label, whatever the cause.
                view().showError(error, null, null, LabelFactory.create(LabelKey.deleteError));
                return Unit.INSTANCE;
            }
        });
    }
}
