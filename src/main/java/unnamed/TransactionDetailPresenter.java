/*
 * Loads the data for a transaction detail screen and updates the transaction's flag.
 * getTransactionWithAccount first zips the account list with the transaction to find the owning
 * account's label. It then loads a card keyed by the contract id that resolveAccountLabel picks
 * from the transaction's category. Finally it builds a TransactionDetail, which includes merchant
 * details only when the map feature is on, the operation type qualifies and the merchant address
 * is complete. A failed card lookup becomes an empty Optional, while failures of the accounts or
 * transaction requests reach the caller. Merchant search and flag updates go straight to their
 * repositories.
 */
package unnamed;

import fr.lantabex.pulsar.accounts.configuration.FeatureFlag;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import kotlin.Pair;
import io.reactivex.SingleSource;
import io.reactivex.Completable;

public final class TransactionDetailPresenter {
    @NotNull
    private final TransactionRepository transactionRepository;

    @NotNull
    private final SynthesisRepository synthesisRepository;

    @NotNull
    private final LocationRepository locationRepository;

    @NotNull
    private final AppConfig pulsarConf;

    public TransactionDetailPresenter(@NotNull TransactionRepository transactionRepository, @NotNull SynthesisRepository synthesisRepository, @NotNull LocationRepository locationRepository, @NotNull AppConfig pulsarConf) {
        Intrinsics.checkNotNullParameter(transactionRepository, "transactionRepository");
        Intrinsics.checkNotNullParameter(synthesisRepository, "synthesisRepository");
        Intrinsics.checkNotNullParameter(locationRepository, "locationRepository");
        Intrinsics.checkNotNullParameter(pulsarConf, "pulsarConf");
        this.transactionRepository = transactionRepository;
        this.synthesisRepository = synthesisRepository;
        this.locationRepository = locationRepository;
        this.pulsarConf = pulsarConf;
    }

    @NotNull
    public final Single<Transaction> getTransaction(int transactionId) {
        return this.transactionRepository.getTransaction(transactionId);
    }

    @NotNull
    public final Single<TransactionDetail> getTransactionWithAccount(int transactionId) {
        // An error from either half of the zip fails the whole Single, but a missing card does
        // not.
        Single detail = getTransactionWithAccountLabel(transactionId).flatMap(pair -> loadTransactionDetail(this, pair));
        Intrinsics.checkNotNullExpressionValue(detail, "getTransactionWithAccoun\u2026)\n            }\n        }");
        return detail;
    }

    @NotNull
    public final Single<Optional<MerchantLocation>> searchMerchantLocation(@NotNull String merchantName, @NotNull String merchantAddress) {
        Intrinsics.checkNotNullParameter(merchantName, "merchantName");
        Intrinsics.checkNotNullParameter(merchantAddress, "merchantAddress");
        // The name and address are joined with a single space into one query; for example, "A" and
        // "B" become "A B".
        return this.locationRepository.searchLocation(merchantName + " " + merchantAddress);
    }

    @NotNull
    public final Single<Pair<Transaction, String>> getTransactionWithAccountLabel(int transactionId) {
        // zip subscribes to both requests and builds the pair only once both succeed.
        Single zipped = Single.zip(SynthesisRepository.getAccounts$default(this.synthesisRepository, null, false, 3, null), this.transactionRepository.getTransaction(transactionId), (list, transaction) -> findAccountForTransaction(list, transaction));
        Intrinsics.checkNotNullExpressionValue(zipped, "zip(\n        synthesisRe…rEmpty())\n        }\n    )");
        return zipped;
    }

    private final Single<Optional<Card>> loadCard(String accountLabel) {
        // A null contract id becomes the empty string, so the repository is still called. Any
        // error, including a card that is not found, becomes an empty Optional, so the detail
        // still loads without a card.
        if (accountLabel == null) {
            accountLabel = "";
        }
        Single<Optional<Card>> optionalCard = this.synthesisRepository.getCard(accountLabel).map(card -> toOptionalCard(card)).onErrorReturnItem(new Optional<>(null));
        Intrinsics.checkNotNullExpressionValue(optionalCard, "synthesisRepository.getC…eturnItem(Optional(null))");
        return optionalCard;
    }

    private static final Optional<Card> toOptionalCard(Card card) {
        Intrinsics.checkNotNullParameter(card, "it");
        return new Optional(card);
    }

    private final String resolveAccountLabel(Transaction transaction) {
        TransactionCategory category = transaction.getCategory();
        // Card and cash categories use the card contract id, and transfers use the contract id.
        // Any other category yields null, which loadCard turns into an empty string.
        if ((category instanceof CardCategory) || (category instanceof CashCategory)) {
            return transaction.getCardContractId();
        }
        if (category instanceof TransferCategory) {
            return transaction.getContractId();
        }
        return null;
    }

    /**
     * Looks first for the account whose contract id equals the transaction's. Only when none
     * matches does it search the accounts' cards. For example, if no account has contract id C but
     * account A holds a card with id C, the result is (transaction, A's label). The label is the
     * empty string when nothing matches or the matched account has no label.
     */
    private static final Pair findAccountForTransaction(List list, Transaction transaction) {
        Object obj;
        Intrinsics.checkNotNullParameter(list, "accounts");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            Account account = (Account) obj;
            // The first match wins when several accounts share the contract id. areEqual is
            // null-safe, so a null id on both sides counts as a match.
            if (Intrinsics.areEqual(account.getContractId(), transaction.getContractId())) {
                break;
            }
        }
        Account matchingAccount = (Account) obj;
        if (matchingAccount == null) {
            // Falls back to the first account holding a card with the transaction's contract id.
            Object found = null;
            Iterator accountIterator = list.iterator();
            accounts:
            while (accountIterator.hasNext()) {
                Object next = accountIterator.next();
                List<Card> cards = ((Account) next).getCards();
                // This guard only skips an empty card list and does not change the result.
                if (!(cards instanceof Collection) || !cards.isEmpty()) {
                    Iterator<Card> cardIterator = cards.iterator();
                    while (cardIterator.hasNext()) {
                        if (Intrinsics.areEqual(cardIterator.next().getContractId(), transaction.getContractId())) {
                            found = next;
                            break accounts;
                        }
                    }
                }
            }
            matchingAccount = (Account) found;
        }
        String label = matchingAccount != null ? matchingAccount.getLabel() : null;
        return new Pair(transaction, label != null ? label : "");
    }

    private static final SingleSource loadTransactionDetail(TransactionDetailPresenter transactionDetailPresenter, Pair pair) {
        Intrinsics.checkNotNullParameter(transactionDetailPresenter, "this$0");
        Intrinsics.checkNotNullParameter(pair, "$dstr$transaction$accountLabel");
        Transaction transaction = (Transaction) pair.component1();
        String accountLabel = (String) pair.component2();
        // The label from the zip is passed through unchanged; the card key is taken separately
        // from the transaction.
        return transactionDetailPresenter.loadCard(transactionDetailPresenter.resolveAccountLabel(transaction)).map(card -> buildDetail(transactionDetailPresenter, transaction, accountLabel, card));
    }

    private static final TransactionDetail buildDetail(TransactionDetailPresenter transactionDetailPresenter, Transaction transaction, String str, Optional optional) {
        Intrinsics.checkNotNullParameter(transactionDetailPresenter, "this$0");
        Intrinsics.checkNotNullParameter(transaction, "$transaction");
        Intrinsics.checkNotNullParameter(str, "$accountLabel");
        Intrinsics.checkNotNullParameter(optional, "card");
        // Merchant details are kept only when all three checks pass: the feature flag, a
        // qualifying operation type, and a complete address.
        boolean isMapFeatureEnabled = transactionDetailPresenter.isMapFeatureEnabled();
        boolean showMap = false;
        if (isMapFeatureEnabled && transactionDetailPresenter.isMapEligible(transaction)) {
            WithdrawalInfo info = transaction.getWithdrawalInfo();
            showMap = transactionDetailPresenter.hasAddressData(info != null ? info.getNameParts() : null);
        }
        WithdrawalInfo withdrawalInfo = transaction.getWithdrawalInfo();
        NameParts nameParts = withdrawalInfo != null ? withdrawalInfo.getNameParts() : null;
        WithdrawalInfo nameInfo = transaction.getWithdrawalInfo();
        String name = nameInfo != null ? nameInfo.getName() : null;
        if (name == null) {
            name = "";
        }
        String joinNameParts = nameParts != null ? TransactionAmountUtils.joinNameParts(nameParts) : null;
        if (joinNameParts == null) {
            joinNameParts = "";
        }
        // MerchantDetails is always built but dropped unless showMap is true. A missing name or
        // missing name parts become empty strings, and the location is null unless both
        // coordinates parse.
        MerchantDetails merchantDetails = new MerchantDetails(name, joinNameParts, transactionDetailPresenter.toLocation(nameParts != null ? nameParts.getLatitude() : null, nameParts != null ? nameParts.getLongitude() : null));
        // The card is null when the lookup produced an empty Optional.
        return new TransactionDetail(transaction, str, (Card) optional.getValue(), showMap ? merchantDetails : null);
    }

    private final boolean hasAddressData(NameParts value) {
        boolean hasData = false;
        if (value != null) {
            CharSequence street = value.getStreet();
            // Street, zip code and city must each be non-null and non-empty; for example, a street
            // and a city with an empty zip code give false.
            if (street != null && street.length() != 0) {
                CharSequence zipCode = value.getZipCode();
                if (zipCode != null && zipCode.length() != 0) {
                    CharSequence city = value.getCity();
                    if (city != null && city.length() != 0) {
                        hasData = true;
                    }
                }
            }
        }
        return hasData;
    }

    private final boolean isMapFeatureEnabled() {
        return ConfigValues.contains(ConfigHelper.getAccountFeatures(this.pulsarConf), FeatureFlag.ACCOUNT_FEATURE_TRANSACTION_DETAIL_MAP);
    }

    private final boolean isProximityPayment(Transaction transaction) {
        WithdrawalInfo w = transaction.getWithdrawalInfo();
        // A missing withdrawal info or search mode counts as not proximity.
        return (w != null ? w.getSearchMode() : null) == SearchMode.PROXIMITY;
    }

    private final boolean isMapEligible(Transaction transaction) {
        TransactionType type = transaction.getOperationType();
        // Card payments in either direction qualify only for proximity searches, cash withdrawals
        // always qualify, and every other type never does.
        switch (type) {
            case PaiementCBCashOut:
            case PaiementCBCashIn:
                return isProximityPayment(transaction);
            case RetraitEspeces:
                return true;
            default:
                return false;
        }
    }

    @NotNull
    public final Completable updateFlagged(int transactionId, boolean isFlagged) {
        // The repository's result value is dropped; only success or failure reaches the caller.
        Completable completable = this.transactionRepository.updateFlagged(transactionId, isFlagged).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "transactionRepository.up…sFlagged).ignoreElement()");
        return completable;
    }

    private final Location toLocation(String latitudeText, String longitudeText) {
        // Unparsable text becomes null. For example, "48.85" and "abc" give no location, while
        // "48.85" and "2.35" give Location(48.85, 2.35).
        Double latitude = latitudeText != null ? StringsKt.toDoubleOrNull(latitudeText) : null;
        Double longitude = longitudeText != null ? StringsKt.toDoubleOrNull(longitudeText) : null;
        if (latitude != null && longitude != null) {
            return new Location(latitude.doubleValue(), longitude.doubleValue());
        }
        return null;
    }
}
