/*
 * Presenter of the outband result screen for a translated authentication transaction. When the
 * confirmation state is ready, it maps the transaction, if any, to UI data for the view and sends
 * a page-load analytics event for that state. The secondary button clears the outband cache and
 * opens a result screen. The transaction type string decides the texts and the flag, with 3DS and
 * OPS treated as card operations.
 */
package unnamed;

import fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata.IcgAuthenticationTransaction;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TransactionOperationPresenter extends BasePresenter<OutbandSuccessView> implements OutbandSuccessPresenter {
    @NotNull
    private final TransactionTranslator transactionTranslator;
    @NotNull
    private final TagManager tagManager;
    @NotNull
    private final OutbandCache outbandCache;

    public TransactionOperationPresenter(@NotNull final Scheduler scheduler, @NotNull final TransactionTranslator transactionTranslator, @NotNull final TagManager tagManager, @NotNull final OutbandCache securPassOutbandCache) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(transactionTranslator, "transactionTranslator");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(securPassOutbandCache, "securPassOutbandCache");
        this.transactionTranslator = transactionTranslator;
        this.tagManager = tagManager;
        this.outbandCache = securPassOutbandCache;
    }

    @NotNull
    @Override
    public TextResource getSecondaryButtonText() {
        final TextResource textResource;
        final String type = transactionTranslator.getType();
        // The types 3DS and OPS get the card operation title; any other type, null included, gets
        // the general operation title.
        if (!Intrinsics.areEqual(type, "3DS") && !Intrinsics.areEqual(type, "OPS")) {
            textResource = LabelFactory.of(StringResources.operationTitle);
        } else {
            textResource = LabelFactory.of(StringResources.cardOperationTitle);
        }
        return textResource;
    }

    @Override
    public void onStateReady(@NotNull final ConfirmationState operationState) {
        Intrinsics.checkNotNullParameter(operationState, "operationState");
        final IcgAuthenticationTransaction transaction = transactionTranslator.getTransaction();
        // With no transaction, the view gets no UI data, but the analytics event below is still
        // sent.
        if (transaction != null) {
            final TransactionUiData map = TransactionUiMapper.map(transaction, operationState);

            final OutbandSuccessView view = getView();
            view.showUiData(map);
        }
        showOperationMessage(operationState);
    }

    @Override
    public void onSecondaryClick(@NotNull final ConfirmationState operationState) {
        Intrinsics.checkNotNullParameter(operationState, "operationState");
        // The cache is cleared before the view opens the result screen. DENIED selects the denied
        // message and every other state the ended message. The flag passed along is true only for
        // 3DS, not for OPS.
        outbandCache.clear();
        final int errorMessage = (operationState == ConfirmationState.DENIED) ? StringResources.operationDeniedMessage : StringResources.operationEndedMessage;
        final boolean areEqual = Intrinsics.areEqual(transactionTranslator.getType(), "3DS");

        final OutbandSuccessView view = getView();
        view.openResultScreen(errorMessage, areEqual);
    }

    private final void showOperationMessage(final ConfirmationState confirmationState) {
        // CONFIRMED, EXPIRED and DENIED each map to one page-load key. Any other state throws
        // NoWhenBranchMatchedException, which onStateReady does not catch.
        final String key = switch (confirmationState) {
            case CONFIRMED -> "securpass_application_Pageload_operationconfirmee";
            case EXPIRED -> "securpass_application_Pageload_operationexpiree";
            case DENIED -> "securpass_application_Pageload_operationrefusee";
            default -> throw new NoWhenBranchMatchedException();
        };
        AnalyticsTracker.track(this.tagManager, key, null, null, null, null, null, 62, null);
    }
}
