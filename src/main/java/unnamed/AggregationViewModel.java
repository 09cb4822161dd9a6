/*
 * Drives the bank-aggregation flow. It loads a bank user's products and lets the user choose the
 * ones not yet aggregated, assign account families and link cards to accounts, then saves and
 * synchronises them. Remote work goes through AggregationRepository as Rx Single or Completable
 * values that callers must subscribe to; loadProducts and fetchTermsStatus record state only when
 * they succeed. Screen changes are pushed onto a BehaviorSubject that the UI observes. The
 * selection holds references to the same product objects as the loaded list, so family and
 * card-link assignments edit those objects in place.
 */
package unnamed;

import fr.lantabex.pulsar.comm.meniga.model.aggregation.AuthenticateParameterMeniga;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AggregationViewModel {
    /**
     * Source of every remote call; each method below builds its Single or Completable from it
     * without subscribing.
     */
    @NotNull
    private final AggregationRepository aggregationRepository;

    /**
     * Holds the current screen; as a BehaviorSubject it replays the latest screen to each new
     * observer.
     */
    @NotNull
    private final BehaviorSubject<AggregateBankScreen> screenSubject;

    /**
     * Set by a successful loadProducts to the realm user id passed there, then sent with the saved
     * products and with the synchronisation call; -1 until then.
     */
    private int selectedIndex;
    /**
     * Number of already aggregated products that are accounts, recomputed on each successful
     * product load; cards are not counted.
     */
    private int aggregatedCount;
    // Identifier of the aggregation terms, passed back when accepting them
    private int accountIndex;

    /**
     * Products the user picked, drawn from the selectable (not yet aggregated) products, so they
     * are the same objects as in products; starts empty.
     */
    @NotNull
    private List<? extends AggregationProduct> selectedProducts;
    /**
     * Full product list of the bank user, null until loadProducts succeeds. The private getters
     * that read it throw UninitializedPropertyAccessException before then; computeScreenToDisplay
     * treats null as empty instead.
     */
    private List<? extends AggregationProduct> products;

    static {
        new Companion(null);
    }

    /**
     * Starts with -1 in selectedIndex and accountIndex as "not known yet" markers, an empty
     * selection and no products.
     */
    public AggregationViewModel(@NotNull AggregationRepository aggregationRepository) {
        Intrinsics.checkNotNullParameter(aggregationRepository, "aggregationRepository");
        this.aggregationRepository = aggregationRepository;
        this.selectedIndex = -1;
        this.accountIndex = -1;
        BehaviorSubject<AggregateBankScreen> subject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<AggregateBankScreen>()");
        this.screenSubject = subject;
        this.selectedProducts = CollectionsKt.emptyList();
    }

    /**
     * Products still to aggregate, filtered from products in their original order; throws if no
     * product list has been loaded yet.
     */
    private final List<AggregationProduct> getSelectableProducts() {
        List<? extends AggregationProduct> list = this.products;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("products");
            list = null;
        }
        Iterable<? extends AggregationProduct> source = list;
        Collection destination = new ArrayList();
        for (Object element : source) {
            AggregationProduct it = (AggregationProduct) element;
            if (!it.isAggregated()) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Picks the next card-linking screen: CardLink(newIndex) if a selected card sits at that
     * position, otherwise Completed. With two selected cards, index 1 gives CardLink(1) and index
     * 2 gives Completed; with no cards, index 0 gives Completed at once.
     */
    private final void emitStepState(int newIndex) {
        if (getCardAccounts().size() > newIndex) {
            this.screenSubject.onNext(new AggregateBankScreen.CardLink(newIndex));
        } else {
            this.screenSubject.onNext(AggregateBankScreen.Completed.INSTANCE);
        }
    }

    /**
     * Takes the first entry whose terms type equals "Agregation" (case-sensitive) and stores that
     * terms' id in accountIndex, or -1 when the id is missing. It then returns ACCEPTED or
     * NOT_ACCEPTED from the entry's status. With no matching entry, accountIndex keeps its
     * previous value and NOT_FOUND is returned.
     */
    private static final TermsResponse toTermsResponse(AggregationViewModel viewModel, List terms) {
        TermsResponse status;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(terms, "terms");
        Iterator iterator = terms.iterator();
        Object next;
        // Linear search; an entry whose terms object is null never matches, because its type is
        // compared as null.
        while (true) {
            if (iterator.hasNext()) {
                next = iterator.next();
                TermsAcceptance term = (TermsAcceptance) next;
                Terms termsInfo = term.getTerms();
                if (StringsKt.equals(termsInfo == null ? null : termsInfo.getType(), "Agregation", false)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        TermsAcceptance aggregationTerm = (TermsAcceptance) next;
        if (aggregationTerm == null) {
            status = null;
        } else {
            Terms termsInfo = aggregationTerm.getTerms();
            int termsId = -1;
            if (termsInfo != null) {
                Integer id = termsInfo.getId();
                if (id != null) {
                    termsId = id;
                }
            }
            viewModel.accountIndex = termsId;
            status = viewModel.isAcceptedTerm(aggregationTerm) ? TermsResponse.ACCEPTED : TermsResponse.NOT_ACCEPTED;
        }
        return status == null ? TermsResponse.NOT_FOUND : status;
    }

    /**
     * True only when the status text is exactly "Accepted", case included; null, empty or
     * "accepted" all count as not accepted.
     */
    private final boolean isAcceptedTerm(TermsAcceptance term) {
        CharSequence a2 = term.getStatus();
        return !(a2 == null || a2.length() == 0) && StringsKt.equals(term.getStatus(), "Accepted", false);
    }

    /**
     * Runs after an update reply is mapped. Only a Success status tells the repository that
     * realmUserId's credentials changed; other statuses leave it untouched.
     */
    private static final void onUpdateStatus(AggregationViewModel viewModel, int realmUserId, AggregationStatus it) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (it instanceof AggregationStatus.Success) {
            viewModel.aggregationRepository.onCredentialsUpdated(realmUserId);
        }
    }

    /**
     * Copies the list while checking each identifier. One empty identifier throws
     * IllegalStateException, which fails the loadProducts Single before storeProducts runs, so
     * nothing is stored.
     */
    private static final List checkProductIdentifiers(List accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(accounts, 10));
        for (Object element : accounts) {
            AggregationProduct account = (AggregationProduct) element;
            if (account.getIdentifier().length() == 0) {
                throw new IllegalStateException("Account identifier shall not be empty".toString());
            }
            destination.add(account);
        }
        return (List) destination;
    }

    /**
     * Saves a validated product list: keeps the list, recounts aggregated accounts and records
     * realmUserId in selectedIndex. Example: an aggregated account, an aggregated card and a
     * non-aggregated account give a count of 1.
     */
    private static final void storeProducts(AggregationViewModel viewModel, int realmUserId, List aggregationProducts) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(aggregationProducts, "aggregationProducts");
        viewModel.products = aggregationProducts;
        Collection destination = new ArrayList();
        for (Object element : aggregationProducts) {
            AggregationProduct it = (AggregationProduct) element;
            if (it.isAggregated()) {
                destination.add(element);
            }
        }
        List aggregated = (List) destination;
        int count = 0;
        if (!aggregated.isEmpty()) {
            Iterator iterator2 = aggregated.iterator();
            while (iterator2.hasNext()) {
                Object object = iterator2.next();
                AggregationProduct it = (AggregationProduct) object;
                // Only Account instances are counted; the negative check throws if the counter
                // wraps past Integer.MAX_VALUE.
                if (it instanceof AggregationProduct.Account && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        viewModel.setAggregatedCount(count);
        viewModel.selectedIndex = realmUserId;
    }

    /**
     * Every Account among the loaded products, aggregated or not, in list order; throws if nothing
     * was loaded.
     */
    private final List<AggregationProduct.Account> getAggregationAccounts() {
        List<? extends AggregationProduct> list = this.products;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("products");
            list = null;
        }
        Iterable<? extends AggregationProduct> source = list;
        Collection destination = new ArrayList();
        for (Object element : source) {
            if (element instanceof AggregationProduct.Account) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Wraps the repository's public key string in a JwkCipher.
     */
    private static final fr.lantabex.pulsar.accounts.utils.JwkCipher toJwkCipher(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new fr.lantabex.pulsar.accounts.utils.JwkCipher(it);
    }

    /**
     * Converts the authentication reply into the domain status with AggregationStatus.fromDto;
     * toUpdateStatus below does the same for credential updates.
     */
    private static final AggregationStatus toAuthenticationStatus(AggregationStatusDto it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AggregationStatus.Companion.fromDto(it);
    }

    private static final AggregationStatus toUpdateStatus(AggregationStatusDto it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return AggregationStatus.Companion.fromDto(it);
    }

    public final int getAggregatedCount() {
        return this.aggregatedCount;
    }

    /**
     * Pairs each selectable product with whether it is currently selected. Membership is tested
     * with contains (equals) on selectedProducts, and the order is that of the loaded products.
     */
    @NotNull
    public final List<Pair<AggregationProduct, Boolean>> getProductSelections() {
        Iterable<AggregationProduct> source = getSelectableProducts();
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (Object element : source) {
            AggregationProduct it = (AggregationProduct) element;
            destination.add(TuplesKt.to(it, this.selectedProducts.contains(it)));
        }
        return (List) destination;
    }

    /**
     * Shows the loading state; resetSelection later pushes the matching Loading(false).
     */
    public final void showLoading() {
        this.screenSubject.onNext(new AggregateBankScreen.Loading(true));
    }

    /**
     * Completes with the aggregation terms' status and, when they are found, leaves their id in
     * accountIndex for createAccountUpdate.
     */
    @NotNull
    public final Single<TermsResponse> fetchTermsStatus() {
        Single x2 = this.aggregationRepository.getTerms().map(list -> toTermsResponse(this, list));
        Intrinsics.checkNotNullExpressionValue(x2, "aggregationRepository.ge\u2026ponse.NOT_FOUND\n        }");
        return x2;
    }

    /**
     * Passes the selection list held at call time. A later selectProducts replaces the field with
     * a new list, which a Completable built earlier won't see.
     */
    @NotNull
    public final Completable buildSubmitCompletable() {
        return this.aggregationRepository.saveSelectedProducts(this.selectedIndex, this.selectedProducts);
    }

    public final void setAggregatedCount(int n) {
        this.aggregatedCount = n;
    }

    /**
     * Hides the loading state and preselects every selectable product, replacing any previous
     * choice.
     */
    public final void resetSelection() {
        this.screenSubject.onNext(new AggregateBankScreen.Loading(false));
        this.selectedProducts = getSelectableProducts();
    }

    /**
     * Sets the family of the selected account with this identifier; the first match wins and the
     * method returns at once. No match, including an account that exists but wasn't selected,
     * throws NoSuchElementException.
     */
    public final void assignFamilyType(@NotNull String accountIdentifier, @NotNull AccountFamilyType familyType) {
        Intrinsics.checkNotNullParameter(accountIdentifier, "accountIdentifier");
        Intrinsics.checkNotNullParameter(familyType, "familyType");
        for (AggregationProduct.Account it : getSelectedAccounts()) {
            if (!Intrinsics.areEqual(it.getIdentifier(), accountIdentifier)) continue;
            it.setFamilyType(familyType);
            return;
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Links the selected card with cardIdentifier to accountIdentifier, then moves to the card
     * after position index. Linking the card at index 0 emits CardLink(1), or Completed if it was
     * the only card. An unknown card identifier throws NoSuchElementException and emits nothing.
     */
    public final void assignCardAccount(@NotNull String cardIdentifier, @NotNull String accountIdentifier, int index) {
        Intrinsics.checkNotNullParameter(cardIdentifier, "cardIdentifier");
        Intrinsics.checkNotNullParameter(accountIdentifier, "accountIdentifier");
        for (AggregationProduct.Card it : getCardAccounts()) {
            if (!Intrinsics.areEqual(it.getIdentifier(), cardIdentifier)) continue;
            it.setLinkedAccountIdentifier(accountIdentifier);
            this.emitStepState(index + 1);
            return;
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Turns each credential entry into a key/value parameter, in the map's iteration order, sends
     * them and maps the reply with AggregationStatus.fromDto.
     */
    @NotNull
    public final Single<AggregationStatus> authenticate(@NotNull Map<String, String> credentials) {
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        List<AuthenticateParameterMeniga> destination = new ArrayList<>(credentials.size());
        for (Map.Entry<String, String> entry : credentials.entrySet()) {
            AuthenticateParameterMeniga authenticateParameterMeniga = new AuthenticateParameterMeniga(entry.getKey(), entry.getValue());
            destination.add(authenticateParameterMeniga);
        }
        Single x2 = this.aggregationRepository.authenticate(destination).map(dto -> toAuthenticationStatus(dto));
        Intrinsics.checkNotNullExpressionValue(x2, "aggregationRepository.au\u2026ationStatus.fromDto(it) }");
        return x2;
    }

    /**
     * Same conversion as authenticate, but it updates realmUserId's existing credentials. A
     * Success result also calls onCredentialsUpdated before it reaches the subscriber.
     */
    @NotNull
    public final Single<AggregationStatus> authenticateWithCredentials(int realmUserId, @NotNull Map<String, String> credentials) {
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        List<AuthenticateParameterMeniga> destination = new ArrayList<>(credentials.size());
        for (Map.Entry<String, String> entry : credentials.entrySet()) {
            AuthenticateParameterMeniga authenticateParameterMeniga = new AuthenticateParameterMeniga(entry.getKey(), entry.getValue());
            destination.add(authenticateParameterMeniga);
        }
        Single x2 = this.aggregationRepository.updateCredentials(realmUserId, destination).map(dto -> toUpdateStatus(dto)).doOnSuccess(status -> onUpdateStatus(this, realmUserId, status));
        Intrinsics.checkNotNullExpressionValue(x2, "aggregationRepository.up\u2026          }\n            }");
        return x2;
    }

    /**
     * Fetches the user's products and rejects the whole list if any identifier is empty, then
     * stores it. State changes on each successful subscription; a failure leaves any earlier
     * products in place.
     */
    @NotNull
    public final Single<List<AggregationProduct>> loadProducts(int realmUserId) {
        Single x2 = this.aggregationRepository.getProducts(realmUserId).map(list -> checkProductIdentifiers(list)).doOnSuccess(list -> storeProducts(this, realmUserId, list));
        Intrinsics.checkNotNullExpressionValue(x2, "aggregationRepository.ge\u2026serId = realmUserId\n    }");
        return x2;
    }

    /**
     * Starts card linking at the first selected card, or emits Completed if no card was selected.
     */
    public final void emitFirstStep() {
        this.emitStepState(0);
    }

    /**
     * Keeps the selectable products whose identifier is in productIdsSelected; unknown ids are
     * ignored. With no selected account the family-type step is skipped and card linking starts;
     * otherwise AccountTypes comes next. Example: choosing only two cards emits CardLink(0).
     */
    public final void selectProducts(@NotNull List<String> productIdsSelected) {
        Intrinsics.checkNotNullParameter(productIdsSelected, "productIdsSelected");
        Iterable<AggregationProduct> source = getSelectableProducts();
        Collection destination = new ArrayList();
        for (Object element : source) {
            AggregationProduct it = (AggregationProduct) element;
            if (productIdsSelected.contains(it.getIdentifier())) {
                destination.add(element);
            }
        }
        this.selectedProducts = (List) destination;
        if (this.getSelectedAccounts().isEmpty()) {
            this.emitStepState(0);
        } else {
            this.screenSubject.onNext(AggregateBankScreen.AccountTypes.INSTANCE);
        }
    }

    /**
     * Accepts the terms whose id fetchTermsStatus stored; before any match it sends -1.
     */
    @NotNull
    public final Completable createAccountUpdate() {
        return this.aggregationRepository.acceptTerms(this.accountIndex);
    }

    /**
     * Sends an update with no credentials for realmUserId and returns the raw DTO. Unlike
     * authenticateWithCredentials, nothing is mapped and onCredentialsUpdated isn't called.
     */
    @NotNull
    public final Single<AggregationStatusDto> fetchAccountDetails(int realmUserId) {
        return this.aggregationRepository.updateCredentials(realmUserId, CollectionsKt.emptyList());
    }

    @NotNull
    public final Single<AggregationStatusDto> fetchPendingRequests(int realmUserId) {
        return this.aggregationRepository.getStatus(realmUserId);
    }

    @NotNull
    public final Single<List<AggregationBank>> fetchAggregationCatalog() {
        return this.aggregationRepository.getBanks();
    }

    /**
     * The argument is used as a position among the selected cards, so an out-of-range value throws
     * IndexOutOfBoundsException. Current accounts (family COMPTE_COURANT) come from all loaded
     * accounts; the other choices are getAllAccounts minus those. Example: selected current A,
     * selected savings B and aggregated current C give current [A, C] and others [B].
     */
    @NotNull
    public final CardLinkingState buildAccountSummary(int realmUserId) {
        AggregationProduct.Card primary = this.getCardAccounts().get(realmUserId);
        Iterable<AggregationProduct.Account> source = this.getAggregationAccounts();
        Collection destination = new ArrayList();
        for (Object element : source) {
            AggregationProduct.Account it = (AggregationProduct.Account) element;
            if (it.getFamilyType() == AccountFamilyType.COMPTE_COURANT) {
                destination.add(element);
            }
        }
        List currentAccounts = (List) destination;
        return new CardLinkingState(realmUserId, this.getCardAccounts().size(), primary, currentAccounts, CollectionsKt.minus(this.getAllAccounts(), currentAccounts));
    }

    /**
     * Selected products that are cards, in selection order; emitStepState and assignCardAccount
     * work on positions in this list.
     */
    @NotNull
    public final List<AggregationProduct.Card> getCardAccounts() {
        Iterable<? extends AggregationProduct> source = this.selectedProducts;
        Collection destination = new ArrayList();
        for (Object element : source) {
            if (element instanceof AggregationProduct.Card) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Selected products that are accounts; an empty result lets selectProducts skip the family
     * step.
     */
    @NotNull
    public final List<AggregationProduct.Account> getSelectedAccounts() {
        Iterable<? extends AggregationProduct> source = this.selectedProducts;
        Collection destination = new ArrayList();
        for (Object element : source) {
            if (element instanceof AggregationProduct.Account) {
                destination.add(element);
            }
        }
        return (List) destination;
    }

    /**
     * Accounts offered when linking cards: the selected accounts first, then those already
     * aggregated.
     */
    @NotNull
    public final List<AggregationProduct.Account> getAllAccounts() {
        Iterable<AggregationProduct.Account> source = this.getAggregationAccounts();
        Collection destination = new ArrayList();
        for (Object element : source) {
            AggregationProduct.Account it = (AggregationProduct.Account) element;
            if (it.isAggregated()) {
                destination.add(element);
            }
        }
        return CollectionsKt.plus(this.getSelectedAccounts(), (List) destination);
    }

    /**
     * Typed as Observable, so observers get screens but have no onNext to push their own.
     */
    @NotNull
    public final Observable<AggregateBankScreen> getScreenSubject() {
        return this.screenSubject;
    }

    @NotNull
    public final Single<String> getAggregationPublicKey() {
        return this.aggregationRepository.getPublicKey();
    }

    /**
     * Same key as getAggregationPublicKey, handed back already wrapped in a JwkCipher.
     */
    @NotNull
    public final Single<fr.lantabex.pulsar.accounts.utils.JwkCipher> getAggregationCipher() {
        Single x2 = this.getAggregationPublicKey().map(key -> toJwkCipher(key));
        Intrinsics.checkNotNullExpressionValue(x2, "getAggregationPublicKey().map { JwkCipher(it) }");
        return x2;
    }

    /**
     * The banks of the aggregation catalogue, as banks of the app: their code (entity code) and
     * name.
     */
    @NotNull
    public final Single<List<Bank>> getBankList() {
        // The bank code fills two of Bank's fields; the remaining optional fields are null and the
        // flag is false.
        return this.aggregationRepository.getBanks().map(banks -> {
            List<Bank> result = new ArrayList<>(banks.size());
            for (AggregationBank bank : banks) {
                result.add(new Bank(bank.getName(), null, bank.getCode(), bank.getCode(), null, null, null, false));
            }
            return result;
        });
    }

    /** The id of the aggregation session, opened on first use. */
    @NotNull
    public final Single<String> getAggregationSessionId() {
        return this.aggregationRepository.getSessionId();
    }

    /** Asks the linked bank's connection for the fields of its login form. */
    @NotNull
    public final Single<ConnectionResponse> requestConnection(int connectionId) {
        return this.aggregationRepository.requestConnection(connectionId);
    }

    /** Sends the (encrypted) login fields to the bank being connected and reads where the login stands. */
    @NotNull
    public final Single<PollStatus> fetchConnectionStatus(@NotNull Map<String, String> fields) {
        // Same parameter conversion as authenticate, but the reply is read as a PollStatus rather
        // than an AggregationStatus.
        List<AuthenticateParameterMeniga> parameters = new ArrayList<>(fields.size());
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            parameters.add(new AuthenticateParameterMeniga(entry.getKey(), entry.getValue()));
        }
        return this.aggregationRepository.authenticate(parameters).map(PollStatus::fromDto);
    }

    /**
     * Emits the first screen of the products' choice: the products to choose among, else the
     * deferred-debit cards still to link, else the synchronisation; NoChoice when the bank user
     * has no product.
     */
    public final void computeScreenToDisplay() {
        // A missing or empty product list stops here, so this method doesn't throw before products
        // are loaded.
        List<? extends AggregationProduct> list = this.products;
        if (list == null || list.isEmpty()) {
            this.screenSubject.onNext(AggregateBankScreen.NoChoice.INSTANCE);
            return;
        }
        // Any product not yet aggregated means the user still has a choice to make.
        if (!getSelectableProducts().isEmpty()) {
            this.screenSubject.onNext(new AggregateBankScreen.AccountsChoice(getProductSelections()));
            return;
        }
        // Reached only when every product is aggregated. Cards come from the whole product list,
        // not just the selection, and a card with a null linked account counts as unlinked.
        List<AggregationProduct.Card> unlinked = new ArrayList<>();
        for (AggregationProduct product : list) {
            if (product instanceof AggregationProduct.Card && ((AggregationProduct.Card) product).getLinkedAccountIdentifier() == null) {
                unlinked.add((AggregationProduct.Card) product);
            }
        }
        this.screenSubject.onNext(unlinked.isEmpty() ? AggregateBankScreen.Synchronization.INSTANCE : new AggregateBankScreen.DeferredDebitCards(unlinked));
    }

    /** Saves the products chosen (with their families and linked accounts), then synchronises the bank user's accounts. */
    @NotNull
    public final Completable synchronize() {
        // The repository synchronisation starts only after the save completes, and Exit is emitted
        // only when both succeed. An error in either skips Exit and reaches the subscriber.
        return buildSubmitCompletable().andThen(this.aggregationRepository.synchronize(this.selectedIndex))
                .doOnComplete(() -> this.screenSubject.onNext(AggregateBankScreen.Exit.INSTANCE));
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
