/*
 * Shows one card transaction together with details of its card, plus the actions offered for it.
 * loadTransactions chains three steps: it fetches the card, fails if the card has no pfm id, and
 * otherwise fetches the transaction by the input's id. It then builds an OperationItem, or fails
 * when the transaction has no amount. Any failure reaches the view's showError with its Throwable.
 * loadOperations needs no request: it always offers TRANSACTIONS, and adds MANAGE_CARD only when
 * the configuration enables card management and the input allows it.
 */
package fr.lantabex.pulsar.accounts.ui.product.globaloperation;

import java.time.LocalDate;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AmountLabel;
import unnamed.AmountLabels;
import unnamed.AppConfig;
import unnamed.Attrs;
import unnamed.BasePresenter;
import kotlin.jvm.functions.Function1;
import unnamed.ConfigurationRules;
import unnamed.GlobalOperationContract;
import unnamed.GlobalOperationInput;
import unnamed.GlobalOperationView;
import unnamed.LabelFactory;
import kotlin.Unit;
import unnamed.OperationItem;
import kotlin.TuplesKt;
import unnamed.Scheduler;
import unnamed.StringIds;
import unnamed.Strings;
import unnamed.SynthesisRepository;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import unnamed.TextResource;
import unnamed.Transaction;
import unnamed.TransactionRepository;
import kotlin.Pair;

public final class GlobalOperationPresenter extends BasePresenter<GlobalOperationView> implements GlobalOperationContract {
    @NotNull
    private final SynthesisRepository synthesisRepository;
    @NotNull
    private final TransactionRepository transactionRepository;
    @NotNull
    private final AppConfig configuration;
    @NotNull
    private final GlobalOperationInput input;

    public GlobalOperationPresenter(@NotNull Scheduler scheduler, @NotNull SynthesisRepository synthesisRepository,
            @NotNull TransactionRepository transactionRepository, @NotNull AppConfig configuration,
            @NotNull GlobalOperationInput input) {
        super(scheduler);
        this.synthesisRepository = synthesisRepository;
        this.transactionRepository = transactionRepository;
        this.configuration = configuration;
        this.input = input;
    }

    /**
     * An empty masked number gives the bank name alone; otherwise the number and the bank name are
     * formatted together into one label.
     */
    private final TextResource labelWithBank(TextResource bankName, String maskedNumber) {
        return maskedNumber.length() != 0
                ? LabelFactory.format(StringIds.card_label_with_number, LabelFactory.text(maskedNumber), bankName)
                : bankName;
    }

    // Groups the number by four characters and shows the masking X as bullets.
    private final String maskCardNumber(String number) {
        // Example: "1234XXXX" becomes "1234 ••••", and an empty string stays empty because
        // chunking it yields no groups.
        return StringsKt.replace(
                CollectionsKt.joinToString(StringsKt.chunked(number, 4), " ", "", "", -1, "...", null),
                'X', '\u2022', false);
    }

    private final void loadOperations() {
        // The second slot stays null when card management is off or not allowed, and listOfNotNull
        // drops it. The list therefore holds TRANSACTIONS alone, or TRANSACTIONS followed by
        // MANAGE_CARD.
        OperationType[] types = new OperationType[2];
        types[0] = OperationType.TRANSACTIONS;
        OperationType manageCard = OperationType.MANAGE_CARD;
        types[1] = ConfigurationRules.isCardManagementEnabled(configuration) && input.canManageCard() ? manageCard : null;
        List list = CollectionsKt.listOfNotNull(types);
        getView().showActions(list);
    }

    private final void loadTransactions() {
        // Each flatMap runs only if the step before it succeeded. A failed card lookup, a missing
        // pfm id, a failed transaction lookup or a missing amount each end in onError.
        Single task = synthesisRepository.getCard(input.getCardId())
                .flatMap(card -> fetchCardTransaction(this, card))
                .flatMap(cardAndTransaction -> toOperationItem(this, cardAndTransaction));
        Function1 onSuccess = item -> {
            getView().showOperation((OperationItem) item);
            return Unit.INSTANCE;
        };
        Function1 onError = error -> {
            getView().showError((Throwable) error);
            return Unit.INSTANCE;
        };
        BasePresenter.subscribe(this, task, onSuccess, onError, null, 4, null);
    }

    private static final SingleSource<Pair> fetchCardTransaction(GlobalOperationPresenter presenter, CardInfo card) {
        // The pfm id is only checked for presence here; the transaction itself is looked up by the
        // input's transaction id, and the card is paired with it for the next step.
        return card.getPfmId() == null ? Single.error(new IllegalStateException("Missing card pfmId"))
                : presenter.transactionRepository.getTransaction(presenter.input.getTransactionId())
                        .map(transaction -> pairWithCard(card, transaction));
    }

    private static final Pair pairWithCard(CardInfo card, Transaction transaction) {
        return TuplesKt.to(card, transaction);
    }

    private static final SingleSource toOperationItem(GlobalOperationPresenter presenter, Pair cardAndTransaction) {
        CardInfo card = (CardInfo) cardAndTransaction.getFirst();
        Transaction transaction = (Transaction) cardAndTransaction.getSecond();
        Single task;
        // Only the amount is required. A missing transaction date gives a null date string, and a
        // missing card description gives an empty one.
        if (transaction.getAmount() == null) {
            task = Single.error(new IllegalStateException("Missing transaction amount"));
        } else {
            String number = card.getNumber();
            String maskedNumber = presenter.maskCardNumber(number == null ? "" : number);
            TextResource label = presenter.labelWithBank(card.getBankName(), maskedNumber);
            // When fromAmount returns null for the amount, an empty amount label is used.
            AmountLabel amount = AmountLabels.fromAmount(transaction.getAmount(), Attrs.amountColor);
            AmountLabel amountLabel = amount == null ? AmountLabels.empty() : amount;
            LocalDate date = transaction.getDate();
            String description = card.getDescription();
            OperationItem item = new OperationItem(card.getName(), label, amountLabel,
                    date == null ? null : Strings.formatDate(date), description != null ? description : "");
            task = Single.just(item);
        }
        return task;
    }

    @Override
    public void start() {
        super.start();
        loadTransactions();
        // loadOperations makes no request and calls showActions directly, so it needs no result
        // from loadTransactions.
        loadOperations();
    }
}
