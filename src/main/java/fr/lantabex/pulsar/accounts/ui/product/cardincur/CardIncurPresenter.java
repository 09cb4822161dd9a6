/*
 * On start, loads the summary of one card and that card's transactions, using the account id, card
 * id and period from CardIncurInput, and pushes each result to the view. loadCards combines the
 * account synthesis, used for its bank name, with the account's cards. It picks the card whose id
 * matches the input and builds a CardItem holding a masked-number label, the incurred amount and a
 * debit-date label for the period. loadTransactions fetches the card's transactions for the period
 * and sorts them newest first with TransactionDateComparator. It turns them into date headers and
 * rows, and the view gets an error, an empty state or the list. The two requests are started one
 * after the other from start, and neither uses the other's result.
 */
package fr.lantabex.pulsar.accounts.ui.product.cardincur;

import java.time.LocalDate;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AmountLabel;
import unnamed.AmountLabels;
import unnamed.BasePresenter;
import kotlin.jvm.functions.Function1;
import unnamed.CardData;
import unnamed.CardIncurContract;
import unnamed.CardIncurInput;
import unnamed.CardIncurView;
import unnamed.CardRepository;
import unnamed.CardTransaction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DateHeaderFactory;
import unnamed.DateManager;
import unnamed.DateScope;
import unnamed.LabelFactory;
import unnamed.ListItem;
import kotlin.Unit;
import unnamed.Scheduler;
import unnamed.StringIds;
import unnamed.Strings;
import unnamed.Synthesis;
import unnamed.SynthesisRepository;
import io.reactivex.Single;
import unnamed.TextResource;
import unnamed.TransactionBapiRepository;
import unnamed.TransactionRow;
import unnamed.TransactionRowFactory;
import kotlin.Pair;

public final class CardIncurPresenter extends BasePresenter<CardIncurView> implements CardIncurContract {
    @NotNull
    private final SynthesisRepository synthesisRepository;
    @NotNull
    private final CardRepository cardRepository;
    @NotNull
    private final TransactionBapiRepository transactionBapiRepository;
    @NotNull
    private final DateManager dateManager;
    /**
     * Supplies the account id, card id and period read by both requests and by the card item's
     * amount and date labels.
     */
    @NotNull
    private final CardIncurInput incurInput;

    public CardIncurPresenter(@NotNull Scheduler scheduler, @NotNull SynthesisRepository synthesisRepository,
            @NotNull CardRepository cardRepository, @NotNull TransactionBapiRepository transactionBapiRepository,
            @NotNull DateManager dateManager, @NotNull CardIncurInput incurInput) {
        super(scheduler);
        this.synthesisRepository = synthesisRepository;
        this.cardRepository = cardRepository;
        this.transactionBapiRepository = transactionBapiRepository;
        this.dateManager = dateManager;
        this.incurInput = incurInput;
    }

    /**
     * A card with no number reaches here as an empty masked string and gets the bank name alone;
     * otherwise the masked number and the bank name are formatted together into one label.
     */
    private final TextResource labelWithBank(TextResource bankName, String maskedNumber) {
        return maskedNumber.length() != 0
                ? LabelFactory.format(StringIds.card_label_with_number, LabelFactory.text(maskedNumber), bankName)
                : bankName;
    }

    /**
     * Returns null when the card's incur for this scope has no debit date. PREVIOUS_MONTH and
     * CURRENT_MONTH use the month wording, and any other scope uses the plain debit-date wording.
     */
    private final TextResource buildDateLabel(CardData card, DateScope dateScope) {
        LocalDate date = card.getIncur(dateScope).getDebitDate();
        TextResource label;
        if (date == null) {
            label = null;
        } else {
            String formatted = Strings.formatDate(date);
            label = dateScope != DateScope.PREVIOUS_MONTH && dateScope != DateScope.CURRENT_MONTH
                    ? LabelFactory.format(StringIds.card_debit_date, formatted)
                    : LabelFactory.format(StringIds.card_debit_date_month, formatted);
        }
        return label;
    }

    // Groups the number by four characters and shows the masking X as bullets.
    private final String maskCardNumber(String number) {
        // Example: "1234XXXXXXXX5678" is chunked into "1234", "XXXX", "XXXX", "5678", joined with
        // single spaces, and each X becomes a bullet. The -1 limit means the result is never
        // truncated, and an empty number gives an empty string.
        return StringsKt.replace(
                CollectionsKt.joinToString(StringsKt.chunked(number, 4), " ", "", "", -1, "...", null),
                'X', '\u2022', false);
    }

    private final void loadTransactions() {
        Function1 onSuccess = result -> {
            List<CardTransaction> transactions = (List<CardTransaction>) result;
            // Sorting happens before toItems, so headers and rows are inserted newest first and
            // each row follows its date's header.
            List sorted = CollectionsKt.sortedWith(transactions, new TransactionDateComparator<>());
            List items = toItems(sorted);
            // A null list means at least one transaction lacked a required field; the whole list
            // is reported as an error instead of dropping that transaction.
            if (items == null) {
                getView().showError();
            } else if (items.isEmpty()) {
                getView().showEmpty();
            } else {
                getView().showTransactions(items);
            }
            return Unit.INSTANCE;
        };
        Function1 onError = error -> {
            getView().showError();
            return Unit.INSTANCE;
        };
        BasePresenter.subscribe(this,
                transactionBapiRepository.getTransactions(incurInput.getCardId(), incurInput.getPeriod()),
                onSuccess, onError, null, 4, null);
    }

    private final void loadCards() {
        // zip builds the card item only when both the synthesis and the card list succeed; a
        // failure in either one fails the combined Single.
        Single task = Single.zip(
                synthesisRepository.getSynthesis(incurInput.getAccountId()).map(synthesis -> bankNameOf(synthesis)),
                cardRepository.getCards(incurInput.getAccountId()),
                Pair::new)
                .map(bankNameAndCards -> toCardItem(this, bankNameAndCards));
        Function1 onSuccess = card -> {
            getView().showCard((CardItem) card);
            return Unit.INSTANCE;
        };
        BasePresenter.subscribe(this, task, onSuccess, null, null, 6, null);
    }

    private static final TextResource bankNameOf(Synthesis synthesis) {
        return synthesis.getBankName();
    }

    private static final CardItem toCardItem(CardIncurPresenter presenter, Pair bankNameAndCards) {
        TextResource bankName = (TextResource) bankNameAndCards.getFirst();
        Iterable cards = (List) bankNameAndCards.getSecond();
        for (CardData card : (Iterable<CardData>) cards) {
            // Intrinsics.areEqual compares with null-safe equality, so a card with a null id never
            // matches a non-null input id.
            if (Intrinsics.areEqual(card.getId(), presenter.incurInput.getCardId())) {
                String number = card.getNumber();
                // A missing card number becomes an empty string, which makes labelWithBank fall
                // back to the bank name alone.
                String maskedNumber = presenter.maskCardNumber(number == null ? "" : number);
                TextResource label = presenter.labelWithBank(bankName, maskedNumber);
                // The amount is the incur for the input's period, coloured with the primary text
                // colour; when fromAmount returns null, an empty amount label is used.
                AmountLabel amount = AmountLabels.fromAmount(card.getIncur(presenter.incurInput.getPeriod()).getAmount(),
                        android.R.attr.textColorPrimary);
                AmountLabel amountLabel = amount == null ? AmountLabels.empty() : amount;
                TextResource dateLabel = presenter.buildDateLabel(card, presenter.incurInput.getPeriod());
                return new CardItem(card.getName(), label, amountLabel, dateLabel, card.getVisual());
            }
        }
        // Reached when no card in the list has the input's card id. Because this runs inside the
        // map in loadCards, the exception fails that Single.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    // Returns null as soon as a transaction lacks its amount, label or date.
    private final List<ListItem> toItems(List<CardTransaction> transactions) {
        // The LinkedHashSet keeps insertion order and skips any element equal to one already
        // added. A header that equals an earlier one is therefore dropped, and its date's rows
        // stay under the first copy.
        Collection collection = new LinkedHashSet<>();
        for (CardTransaction transaction : transactions) {
            if (transaction.getAmount() != null && transaction.getLabel() != null && transaction.getDate() != null) {
                collection.add(new ListItem.Header(DateHeaderFactory.create(dateManager, transaction.getDate())));
                TransactionRow row = TransactionRowFactory.create(transaction, transaction.getAmount(),
                        transaction.getLabel(), transaction.getDate());
                collection.add(new ListItem.Transaction(row));
                continue;
            }
            return null;
        }
        return CollectionsKt.toList(collection);
    }

    @Override
    public void start() {
        super.start();
        loadCards();
        loadTransactions();
    }
}
