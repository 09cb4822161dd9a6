/*
 * Loads the user's cards into a shared CardDataProvider, adds per-card digital status and, when
 * mobile payment is enabled, mobile-payment status and eligibility, and answers questions about
 * the selected card from the provider and the feature flags. Results reach the UI only through
 * three PublishSubjects: screenStates for loading, content and empty states, cardEvents for
 * card-level events such as position, selection, refresh and close, and actionResults for the
 * START, SUCCEEDED, FAILED or CANCELED steps of lock, remote-payment, abroad-payment and
 * cash-withdraw changes. Each change goes through runCardAction, whose nested Function1 classes
 * send the request, then read the card again and replace it in the provider before emitting
 * success, or emit failure on error. Nearly every query and toggle reads the provider's selected
 * card, so its answer follows whatever the provider holds as selected at call time.
 */
package fr.lantabex.pulsar.cards.domain.usecase.card;

import fr.lantabex.pulsar.cards.ui.manage.ProcessState;
import fr.lantabex.pulsar.cards.ui.model.card.Card;
import fr.lantabex.pulsar.cards.ui.model.card.CardHolderMenuItem;
import fr.lantabex.pulsar.cards.ui.model.card.CardUiMapperKt;
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode;
import fr.lantabex.pulsar.cards.ui.model.mobpay.MobPayStatus;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;

import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.CardDataProvider;
import unnamed.CardFeature;
import fr.lantabex.pulsar.cards.domain.model.CardItem;
import unnamed.CardRepository;
import fr.lantabex.pulsar.cards.domain.model.CardState;
import unnamed.CardStatus;
import unnamed.CashWithdrawBlocking;
import unnamed.CardEvent;
import io.reactivex.CompletableSource;
import unnamed.ConfigValues;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DigitalStatus;
import kotlin.jvm.functions.Function1;
import unnamed.GeoBlocking;
import unnamed.GeoBlockingStatus;
import unnamed.ImageBaseUrls;
import kotlin.jvm.internal.Lambda;
import unnamed.LockState;
import unnamed.Locked;
import unnamed.ManageAction;
import unnamed.MobPayRepository;
import kotlin.Pair;
import unnamed.ParentChildType;
import unnamed.PayLibProvider;
import unnamed.ProductCode;
import unnamed.Region;
import unnamed.RemoteLockStatus;
import unnamed.RepresentativeType;
import unnamed.ScreenState;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import unnamed.StringIds;
import kotlin.TuplesKt;
import io.reactivex.Completable;
import unnamed.UnknownLockState;
import unnamed.UserBapiRepository;
import unnamed.UserFunctionEntity;
import kotlin.jvm.internal.Intrinsics;

public final class CardUseCase {
    @NotNull
    private final CardRepository cardRepository;
    @NotNull
    private final MobPayRepository mobPayRepository;
    @NotNull
    private final UserBapiRepository userBapiRepository;
    @NotNull
    private final AppConfig configuration;
    @NotNull
    private final CardDataProvider cardDataProvider;
    /**
     * Stream of card-level events (position, selection, refresh, close, secret-code reveal) for
     * the card screen.
     */
    @NotNull
    private final PublishSubject<CardEvent> cardEvents;
    /**
     * Stream of ManageAction steps for each card change; failures are reported here rather than
     * only through the returned Completable, which callers often swallow.
     */
    @NotNull
    private final PublishSubject<ManageAction> actionResults;
    /**
     * Stream of whole-screen states: Loading when loadCards is called, then Content, Empty or
     * CardNotFound from publishCards, and Loaded when all detail requests finish.
     */
    @NotNull
    private final PublishSubject<ScreenState> screenStates;
    /**
     * True from the moment loadCards is called until onCardsLoaded runs or a caller such as
     * refreshCards resets it after an error.
     */
    private boolean loading;

    static {
        new Companion(null);
    }

    public CardUseCase(@NotNull CardRepository cardRepository, @NotNull MobPayRepository mobPayRepository, @NotNull UserBapiRepository userBapiRepository, @NotNull AppConfig configuration, @NotNull CardDataProvider cardDataProvider) {
        Intrinsics.checkNotNullParameter(cardRepository, "cardRepository");
        Intrinsics.checkNotNullParameter(mobPayRepository, "mobPayRepository");
        Intrinsics.checkNotNullParameter(userBapiRepository, "userBapiRepository");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(cardDataProvider, "cardDataProvider");
        this.cardRepository = cardRepository;
        this.mobPayRepository = mobPayRepository;
        this.userBapiRepository = userBapiRepository;
        this.configuration = configuration;
        this.cardDataProvider = cardDataProvider;
        // A PublishSubject delivers only to observers subscribed at emission time, so anything
        // emitted before the UI subscribes is not replayed.
        PublishSubject<CardEvent> events = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(events, "create()");
        this.cardEvents = events;
        PublishSubject<ManageAction> actions = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(actions, "create()");
        this.actionResults = actions;
        PublishSubject<ScreenState> states = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(states, "create()");
        this.screenStates = states;
    }

    /**
     * Body of the flatMap in getAuthorizedRepresentatives: asks the repository for the
     * representatives of the fetched user and passes their names through formatNames.
     */
    private static final SingleSource fetchRepresentatives(CardUseCase useCase, UserInfo user) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(user, "user");
        return useCase.cardRepository.getRepresentatives(user).map(list -> formatRepresentativeNames(useCase, list));
    }

    private static final List formatRepresentativeNames(CardUseCase useCase, List names) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(names, "it");
        return useCase.formatNames(names);
    }

    // Zones outside France take the toggled abroad status; France is copied unchanged.
    private final GeoBlocking withAbroadStatus(GeoBlocking geoBlocking) {
        // Worked toggle: zones FR, ES blocked, US open give ACTIVATED, so toBlock is true and
        // every zone outside France is sent as blocked; if ES and US are both blocked, the status
        // is BLOCKED and they are sent as open.
        GeoBlockingStatus previousAbroadStatus = getAbroadStatus();

        boolean toBlock;
        switch (previousAbroadStatus) {
            case ACTIVATED:
                toBlock = true;
                break;
            case BLOCKED:
                toBlock = false;
                break;
            // A status is UNKNOWN only when the zone list is null, and updateGeoBlocking rules out
            // a null list before calling this, so this throw is not reached from that path.
            case UNKNOWN:
                throw new IllegalStateException("Abroad payment status is not known");
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Region is compared by code string, so a zone whose code differs from France's in any way
        // counts as abroad.
        if (!Intrinsics.areEqual(geoBlocking.getRegionCode(), Region.FRANCE.getCode())) {
            return GeoBlocking.copy$default(geoBlocking, (String) null, (String) null, toBlock, 3, (Object) null);
        } else {
            geoBlocking = GeoBlocking.copy$default(geoBlocking, (String) null, (String) null, false, 7, (Object) null);
            return geoBlocking;
        }
    }

    /**
     * Publishes the freshly fetched cards to the provider and the screen; the cardId form narrows
     * the provider down to the single card that was asked for.
     */
    private final void publishCards(List<CardItem> cards, String cardId) {
        // Empty input always emits Empty and resets the provider to a new empty list, whatever
        // cardId is.
        if (cards.isEmpty()) {
            screenStates.onNext(ScreenState.Empty.INSTANCE);
            cardDataProvider.setCards(new ArrayList<>());
        } else if (cardId != null && cardId.length() != 0) {
            // First pass only checks whether any card has the id; the second pass below builds the
            // narrowed list separately.
            Iterator<CardItem> iterator = cards.iterator();
            CardItem found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(found.getCardId(), cardId));

            // A missing id emits CardNotFound but does not stop the method: the provider is still
            // given the (then empty) filtered list and emitMenuState still emits Content.
            if (found == null) {
                screenStates.onNext(ScreenState.CardNotFound.INSTANCE);
            }

            CardDataProvider provider = cardDataProvider;

            // Example: cards A, B, C with cardId "B" leave the provider holding only [B];
            // duplicates of the same id would all be kept.
            Collection<CardItem> matchingCards = new ArrayList<>();
            Iterator<CardItem> cardIterator = cards.iterator();

            while (cardIterator.hasNext()) {
                CardItem card = cardIterator.next();
                if (Intrinsics.areEqual(card.getCardId(), cardId)) {
                    matchingCards.add(card);
                }
            }

            // Unlike the unfiltered branch, refresh is not called on the provider here.
            provider.setCards(CollectionsKt.toMutableList(matchingCards));

        } else {
            // A mutable copy is handed over, so later provider edits do not touch the repository's
            // list.
            cardDataProvider.setCards(CollectionsKt.toMutableList(cards));
            cardDataProvider.refresh();
        }

        // Runs on every branch, including the empty one, so the screen always receives a Content
        // state after the Empty or CardNotFound one.
        emitMenuState(cardDataProvider.getMenuItem());
    }

    /**
     * True when the selected card's product code equals the BP or CE product code; both
     * parent-child checks require this.
     */
    private final boolean isBpOrCeProduct() {
        return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getProductCode(), ProductCode.BP_PRODUCT_CODE.getCode()) || Intrinsics.areEqual(cardDataProvider.getSelectedCard().getProductCode(), ProductCode.CE_PRODUCT_CODE.getCode());
    }

    /**
     * doOnSuccess body of loadCard: stores the fetched digital status on the first card in
     * getAllCards with this id; no match leaves every card unchanged.
     */
    private static final void setCardStatus(CardUseCase useCase, String cardId, DigitalStatus digitalStatus) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(cardId, "$cardId");
        Iterator<CardItem> iterator = useCase.cardDataProvider.getAllCards().iterator();

        CardItem found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while (!Intrinsics.areEqual(found.getCardId(), cardId));

        if (found != null) {
            found.setDigitalStatus(digitalStatus);
        }

    }

    /**
     * Error fallback of loadCard: logs and yields an all-false status with no entries. It sits
     * after doOnSuccess, so this value is never stored on a card; it only turns the failure into
     * normal completion.
     */
    private static final DigitalStatus defaultCardStatus(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        Timber.e(throwable);
        return new DigitalStatus(false, false, false, CollectionsKt.emptyList());
    }

    /**
     * Default-argument bridge: when bit 1 of mask is set, cardId is replaced by null, so the call
     * loads and shows all cards.
     */
    public static Completable loadCardsDefault(CardUseCase useCase, String cardId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            cardId = null;
        }

        return useCase.loadCards(cardId);
    }

    /**
     * Completion step of loadCards: runs only after every detail request in loadCardDetails has
     * completed, and only when none failed in a way that escaped its own fallback.
     */
    private static final void onCardsLoaded(CardUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        useCase.setLoading(false);
        useCase.cardDataProvider.clear();
        useCase.getScreenStates().onNext(ScreenState.Loaded.INSTANCE);
    }

    private static final void onCardsFetched(CardUseCase useCase, String cardId, List list) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        useCase.publishCards((List<CardItem>) list, cardId);
    }

    /**
     * The fetched list is ignored here: loadCardDetails reads the provider instead, which relies
     * on onCardsFetched having already filled it in the preceding doOnSuccess.
     */
    private static final CompletableSource fetchCardsCompletable(CardUseCase useCase, List list) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        return useCase.loadCardDetails();
    }

    /**
     * Reads the PAYLIB digital status of one card and stores it in the provider; on failure it
     * logs and falls back to the list already in the provider, which is not stored again because
     * doOnSuccess sits before onErrorReturn, so the Completable always completes.
     */
    private final Completable loadDigitalStatus(String cardId) {
        Completable completable = mobPayRepository.getDigitalStatus(cardId, PayLibProvider.PAYLIB.getCode(), false).doOnSuccess(list -> saveDigitalStatus(this, cardId, list)).onErrorReturn(e1 -> onDigitalStatusError(this, cardId, e1)).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "mobPayRepository.getDigi…        }.ignoreElement()");
        return completable;
    }

    public static final CardDataProvider getCardDataProvider(CardUseCase useCase) {
        return useCase.cardDataProvider;
    }

    private static final void saveDigitalStatus(CardUseCase useCase, String cardId, List digitalStatusList) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(cardId, "$cardId");
        CardDataProvider provider = useCase.cardDataProvider;
        Intrinsics.checkNotNullExpressionValue(digitalStatusList, "digitalStatusList");
        provider.setDigitalStatus(cardId, digitalStatusList);
    }

    public static final CardRepository getCardRepository(CardUseCase useCase) {
        return useCase.cardRepository;
    }

    /**
     * Fallback for loadDigitalStatus: returns the provider's current list for the card so the
     * merged load in loadCardDetails does not fail.
     */
    private static final List onDigitalStatusError(CardUseCase useCase, String cardId, Throwable throwable) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(cardId, "$cardId");
        Intrinsics.checkNotNullParameter(throwable, "it");
        Timber.e(throwable);
        return useCase.cardDataProvider.getDigitalStatusList(cardId);
    }

    /**
     * Accessor used by LockToggle to reach the private lock or unlock request.
     */
    public static final Completable changeCardLockFor(CardUseCase useCase, String cardId) {
        return useCase.lockOrUnlockCard2(cardId);
    }

    /**
     * Sends all card ids in one eligibility request; on failure it logs and returns the provider's
     * current eligibility, so this part never fails the merge either.
     */
    private final Completable loadEligibility(List<String> cardIds) {
        Completable completable = mobPayRepository.getEligibility(cardIds).doOnSuccess(list -> saveEligibility(this, list)).onErrorReturn(e1 -> onEligibilityError(this, e1)).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "mobPayRepository.getElig…        }.ignoreElement()");
        return completable;
    }

    /**
     * Accessor used by the nested update classes to reach the private updateCard.
     */
    public static final Completable updateCardAndNotify(CardUseCase useCase, String cardId, CardItem card, ManageAction actionSuccess) {
        return useCase.updateCard(cardId, card, actionSuccess);
    }

    private static final void saveEligibility(CardUseCase useCase, List list) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        CardDataProvider provider = useCase.cardDataProvider;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        provider.setEligibility(list);
    }

    /**
     * Fallback for loadEligibility: keeps the eligibility already held by the provider.
     */
    private static final List onEligibilityError(CardUseCase useCase, Throwable throwable) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(throwable, "it");
        Timber.e(throwable);
        return useCase.cardDataProvider.getEligibility();
    }

    // Without a card id the given action is emitted and nothing is requested.
    private final Completable runCardAction(String cardId, ManageAction actionSuccess, Function1<? super String, ? extends Completable> callback) {

        Completable completable;
        boolean isNotEmpty = cardId.length() > 0;

        if (isNotEmpty) {
            completable = callback.invoke(cardId);
        } else {
            // Callers pass the FAILED variant of their action, so an empty id shows up in
            // actionResults as a failed change while the returned Completable completes normally.
            actionResults.onNext(actionSuccess);
            Completable complete = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(complete, "{\n            actionWith…able.complete()\n        }");
            completable = complete;
        }

        return completable;
    }

    /**
     * Decides from the provider's selected card, not from cardId: a selected card in LOCKED status
     * is unlocked, any other status is locked, and the current card state is sent either way.
     * LockToggle uses the same test, so request and local state agree.
     */
    private final Completable lockOrUnlockCard2(String cardId) {
        Completable completable = (Intrinsics.areEqual(CardStatus.LOCKED.getCode(), cardDataProvider.getSelectedCard().getCardState().getStatus()) ? cardRepository.unlockCard(cardId, cardDataProvider.getSelectedCard().getCardState()) : cardRepository.lockCard(cardId, cardDataProvider.getSelectedCard().getCardState())).ignoreElement();

        return completable;
    }

    /**
     * Example: "MONSIEUR A B" becomes "M. A B" and "madame C" becomes "Mme C"; only the first
     * space-separated word is rewritten, case-insensitively and wherever the title occurs inside
     * it.
     */
    private final List<String> formatNames(List<String> names) {
        List<String> formattedNames = new ArrayList<>();

        for (String name : names) {
            List<String> words = CollectionsKt.toMutableList(StringsKt.split(name, new String[]{" "}, false, 0));
            // The three titles do not overlap as substrings, so the order of the replacements does
            // not change the result.
            words.set(0, StringsKt.replace(StringsKt.replace(StringsKt.replace(words.get(0), "monsieur", "M.", true), "madame", "Mme", true), "mademoiselle", "Mlle", true));
            formattedNames.add(CollectionsKt.joinToString(words, " ", "", "", -1, "...", null));
        }

        return formattedNames;
    }

    /**
     * Builds one merged request over the provider's loadable cards: a status load per card, plus
     * per-card digital status and a single eligibility request when mobile payment is enabled.
     * Example: 3 loadable cards with the feature on give 3 + 3 + 1 = 7 Completables.
     */
    private final CompletableSource loadCardDetails() {
        List<CardItem> cards = cardDataProvider.getLoadableCards();

        Completable completable;

        if (!cards.isEmpty()) {
            Collection<Completable> cardRequests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));
            Iterator<CardItem> cardIterator = cards.iterator();

            while (cardIterator.hasNext()) {
                CardItem card = cardIterator.next();
                cardRequests.add(loadCard(card.getCardId()));
            }

            List<Completable> cardSpecificServices = CollectionsKt.toMutableList(cardRequests);
            // Feature flags are read from the configuration on each call, so a flag change takes
            // effect at the next load.
            if (ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_MOBILEPAYMENT)) {
                Collection<Completable> digitalStatusRequests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

                for (CardItem card : cards) {
                    digitalStatusRequests.add(loadDigitalStatus(card.getCardId()));
                }

                ArrayList<String> cardIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

                for (CardItem card : cards) {
                    cardIds.add(card.getCardId());
                }

                // The digital-status requests and the one eligibility request are appended after
                // the per-card loads; merge does not depend on this order.
                CollectionsKt.addAll(cardSpecificServices, CollectionsKt.plus(digitalStatusRequests, loadEligibility(cardIds)));
            }
            // Completable.merge subscribes to all sources at once and completes only when every
            // one has completed; each source already recovers from its own errors through
            // onErrorReturn.
            completable = Completable.merge(cardSpecificServices);
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            val cardSp…pecificService)\n        }");
        } else {
            completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            Completable.complete()\n        }");
        }

        return completable;
    }

    /**
     * Reads the card again from the repository after a successful change request and stores it; if
     * that read fails, the locally built newValueOfCard is stored instead.
     */
    private final Completable updateCard(String cardId, CardItem newValueOfCard, ManageAction actionSuccess) {
        // onErrorReturn comes before doOnSuccess, so both the fetched card and the fallback reach
        // replaceCard and the success action is emitted either way.
        Completable completable = cardRepository.getCard(cardId, true).onErrorReturn(e1 -> keepPreviousCard(newValueOfCard, e1)).doOnSuccess(card -> onCardUpdated(this, actionSuccess, card)).ignoreElement();

        Intrinsics.checkNotNullExpressionValue(completable, "cardRepository.getCard(c…        }.ignoreElement()");
        return completable;
    }

    /**
     * Replaces the card in the provider before emitting the success action, so observers that
     * react to the action already see the updated card.
     */
    private static final void onCardUpdated(CardUseCase this$0, ManageAction actionSuccess, CardItem card) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(actionSuccess, "$actionSuccess");
        CardDataProvider provider = this$0.cardDataProvider;
        Intrinsics.checkNotNullExpressionValue(card, "it");
        provider.replaceCard(card);
        this$0.getActionResults().onNext(actionSuccess);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @NotNull
    public final String getCardId() {
        return cardDataProvider.getSelectedCard().getCardId();
    }

    /**
     * Uses isSelectable(0) as the check for a first card; when it is false, the screen is told it
     * is empty.
     */
    public final void emitSelectedCardState() {
        if (cardDataProvider.isSelectable(0)) {
            screenStates.onNext(new ScreenState.CardSelected(cardDataProvider.getSelectedCard().getCardNumber()));
        } else {
            screenStates.onNext(ScreenState.Empty.INSTANCE);
        }
    }

    /**
     * Returns the UI model of the first card in getAllCards with the given id; a null id never
     * matches, so the loop runs to the end and null is returned.
     */
    @Nullable
    public final Card findCard(@Nullable String cardId) {
        Iterator<CardItem> iterator = cardDataProvider.getAllCards().iterator();

        CardItem found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (cardId == null || !Intrinsics.areEqual(found.getCardId(), cardId));

        return found != null ? CardUiMapperKt.toCardUi(found) : null;
    }

    /**
     * A negative index from the provider means there is nothing to scroll to, so no event is sent.
     */
    public final void emitCardPosition() {
        int position = cardDataProvider.getSelectedIndex();
        if (position > -1) {
            cardEvents.onNext(new CardEvent.Position(position));
        }
    }

    /**
     * Ids of the provider's current card list, in the same order, so positions match those in
     * Content states.
     */
    @NotNull
    public final List<String> getCardIds() {
        List<CardItem> cards = cardDataProvider.getCards();
        ArrayList<String> cardIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

        for (CardItem card : cards) {
            cardIds.add(card.getCardId());
        }

        return cardIds;
    }

    /**
     * Stores the menu item together with the third-party-accounts flag, then emits Content with
     * every card mapped to UI, the selected card's id and whether a menu item was given; the cards
     * are read after setMenuItem so the emission reflects it.
     */
    public final void emitMenuState(@Nullable CardHolderMenuItem item) {
        cardDataProvider.setMenuItem(item, ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_THIRD_PARTY_ACCOUNTS));
        PublishSubject<ScreenState> states = screenStates;
        List<CardItem> cards = cardDataProvider.getCards();
        ArrayList<Card> uiCards = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));

        for (CardItem card : cards) {
            uiCards.add(CardUiMapperKt.toCardUi(card));
        }

        String selectedCardId = cardDataProvider.getSelectedCard().getCardId();
        states.onNext(new ScreenState.Content(uiCards, selectedCardId, item != null));
    }

    @NotNull
    public final String getCardNumber() {
        return cardDataProvider.getSelectedCard().getCardNumber();
    }

    public final void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /**
     * Counts cards whose digital card is either CARD_ACTIVATED or CREATED; example: statuses
     * CARD_ACTIVATED, CREATED and one other give 2.
     */
    public final int getEnrolledCardsCount() {
        List<CardItem> cards = cardDataProvider.getCards();
        int count = 0;

        for (CardItem card : cards) {
            if (Intrinsics.areEqual(card.getDigitalCard().getStatus(), MobPayStatus.CARD_ACTIVATED.getValue()) || Intrinsics.areEqual(card.getDigitalCard().getStatus(), MobPayStatus.CREATED.getValue())) {
                count++;
            }
        }

        return count;
    }

    public final void emitGeoBlockingStart() {
        actionResults.onNext(new ManageAction.GeoBlocking(ProcessState.START));
    }

    /**
     * Holders who are themselves pro or part authorized representatives get an empty list at once;
     * any other holder triggers a user-info request followed by the representatives request.
     */
    @NotNull
    public final Single<List<String>> getAuthorizedRepresentatives() {
        String representativeCode = cardDataProvider.getSelectedCard().getHolder().getRepresentativeCode();

        Single representatives;
        if (!Intrinsics.areEqual(representativeCode, RepresentativeType.PRO_AUTHORIZED_REPRESENTATIVE.getCode()) && !Intrinsics.areEqual(representativeCode, RepresentativeType.PART_AUTHORIZED_REPRESENTATIVE.getCode())) {
            representatives = userBapiRepository.getUserInfo().flatMap(info -> fetchRepresentatives(this, info));
            Intrinsics.checkNotNullExpressionValue(representatives, "{\n            userBapiRe…}\n            }\n        }");
        } else {
            representatives = Single.just(CollectionsKt.emptyList());
            Intrinsics.checkNotNullExpressionValue(representatives, "{\n            Single.just(listOf())\n        }");
        }

        return representatives;
    }

    public final void emitLockingStart() {
        actionResults.onNext(new ManageAction.Lock(ProcessState.START, (Card) null, 2, (DefaultConstructorMarker) null));
    }

    public final void emitCashWithdrawStart() {
        actionResults.onNext(new ManageAction.CashWithdraw(ProcessState.START));
    }

    public final void emitEcomBlockingStart() {
        actionResults.onNext(new ManageAction.EcomBlocking(ProcessState.START));
    }

    /**
     * Only a Locked state whose isLocked is true counts; UnknownLockState and unlocked cards are
     * skipped.
     */
    public final int countBlockedCards() {
        List<CardItem> cards = cardDataProvider.getCards();
        int count = 0;

        for (CardItem card : cards) {
            if (card.getLockState() instanceof Locked && ((Locked) card.getLockState()).isLocked()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Flips abroad payment for the selected card by sending its whole zone list with the new
     * blocked flags; a null list yields an error Completable and emits no action result.
     */
    @NotNull
    public final Completable updateGeoBlocking() {
        Iterable<GeoBlocking> geoBlockingList = cardDataProvider.getSelectedCard().getGeoBlockingList();
        Completable completable;

        if (geoBlockingList == null) {
            completable = null;
        } else {
            ArrayList<GeoBlocking> updatedGeoBlockingList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(geoBlockingList, 10));

            for (GeoBlocking geoBlocking : geoBlockingList) {
                // Each zone is rebuilt through withAbroadStatus, which recomputes the selected
                // card's abroad status for every zone; the result is the same for each since the
                // list is not changed in between.
                updatedGeoBlockingList.add(withAbroadStatus(geoBlocking));
            }

            // The request and the later card copy both use updatedGeoBlockingList, so the stored
            // card holds exactly the zones that were sent.
            completable = runCardAction(cardDataProvider.getSelectedCard().getCardId(), new ManageAction.GeoBlocking(ProcessState.FAILED), new GeoBlockingUpdate(this, updatedGeoBlockingList));
        }

        if (completable == null) {
            Completable error = Completable.error(new IllegalStateException("Geographical zones are compulsory"));
            Intrinsics.checkNotNullExpressionValue(error, "error(IllegalStateExcept…l zones are compulsory\"))");
            completable = error;
        }

        return completable;
    }

    /**
     * The selected card's lockState reflects remote-payment blocking (EcomBlockingUpdate writes a
     * new Locked with the requested flag); any state other than Locked or UnknownLockState throws.
     */
    @NotNull
    public final RemoteLockStatus getRemoteBlockingStatus() {
        LockState previousState = cardDataProvider.getSelectedCard().getLockState();
        RemoteLockStatus status;
        if (previousState instanceof Locked) {
            status = ((Locked) previousState).isLocked() ? RemoteLockStatus.BLOCKED : RemoteLockStatus.ACTIVATED;
        } else {
            if (!(previousState instanceof UnknownLockState)) {
                throw new NoWhenBranchMatchedException();
            }
            status = RemoteLockStatus.UNKNOWN;
        }
        return status;
    }

    /**
     * The Lock action with FAILED is only emitted when the selected card's id is empty; otherwise
     * LockToggle does the work.
     */
    @NotNull
    public final Completable toggleCardLock() {
        return runCardAction(cardDataProvider.getSelectedCard().getCardId(), new ManageAction.Lock(ProcessState.FAILED, (Card) null, 2, (DefaultConstructorMarker) null), new LockToggle(this));
    }

    @NotNull
    public final Card getCurrentCard() {
        return CardUiMapperKt.toCardUi(cardDataProvider.getSelectedCard());
    }

    /**
     * Builds a new cash-withdraw value from the selected card's and sends it through
     * CashWithdrawUpdate.
     */
    @NotNull
    public final Completable toggleCashWithdraw() {
        CashWithdrawBlocking current = cardDataProvider.getSelectedCard().getCashWithdrawBlocking();
        CashWithdrawBlocking newValue = CashWithdrawBlocking.copy$default(current, false, false, false, 7, (Object) null);
        // The negated current blocked flag is passed in, so the request asks for the opposite of
        // the present blocking.
        newValue = CashWithdrawBlocking.copy$default(newValue, false, !newValue.isBlocked(), false, 5, (Object) null);
        return runCardAction(cardDataProvider.getSelectedCard().getCardId(), new ManageAction.CashWithdraw(ProcessState.FAILED), new CashWithdrawUpdate(this, newValue));
    }

    @NotNull
    public final PublishSubject<ScreenState> getScreenStates() {
        return screenStates;
    }

    /**
     * With no user-function entity both flags are true, so activation and deactivation stay
     * allowed by default; otherwise they come from the entity.
     */
    @NotNull
    public final Pair<Boolean, Boolean> getUserFunctionFlags(@NotNull UserFunctionServiceCode function) {
        Intrinsics.checkNotNullParameter(function, "function");
        UserFunctionEntity userFunction = cardDataProvider.getUserFunction(ConfigValues.isFeatureEnabled(ImageBaseUrls.from(configuration), CardFeature.CARD_FEATURE_USER_FUNCTION), function);
        return TuplesKt.to(userFunction == null ? true : userFunction.isActivation(), userFunction != null ? userFunction.isDeactivation() : true);
    }

    /**
     * Same toggle as abroad payment but on remote payments: ACTIVATED asks to block, BLOCKED asks
     * to unblock.
     */
    @NotNull
    public final Completable toggleEcomBlocking() {

        RemoteLockStatus status = getRemoteBlockingStatus();

        boolean toBlock;

        switch (status) {
            case ACTIVATED:
                toBlock = true;
                break;
            case BLOCKED:
                toBlock = false;
                break;
            // Thrown synchronously before any Completable exists; toggleRemotePayment catches it
            // and turns it into a FAILED action result.
            case UNKNOWN:
                throw new IllegalStateException("Remote payment status is not known");
            default:
                throw new NoWhenBranchMatchedException();
        }

        return runCardAction(cardDataProvider.getSelectedCard().getCardId(), new ManageAction.EcomBlocking(ProcessState.FAILED), new EcomBlockingUpdate(this, toBlock));
    }

    public final boolean hasPendingAction() {
        return cardDataProvider.hasPending();
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Compares the selected card's status code with the LOCKED code; any other status, including
     * unknown ones, counts as not locked.
     */
    public final boolean isCardLocked() {
        return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getCardState().getStatus(), CardStatus.LOCKED.getCode());
    }

    public final boolean isThirdPartyItem() {
        return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getMenuCode(), CardHolderMenuItem.THIRD_PARTY.getCode());
    }

    public final boolean isCashWithdrawBlocked() {
        return cardDataProvider.getSelectedCard().getCashWithdrawBlocking().isBlocked();
    }

    /**
     * False unless cash withdraw applies (see isCashWithdrawFeatureEnabled) and the card's
     * cash-withdraw setting is not restricted; only then does the holder's representative code
     * decide.
     */
    public final boolean isPartMinorCard() {
        if (isCashWithdrawFeatureEnabled() && !cardDataProvider.getSelectedCard().getCashWithdrawBlocking().isRestricted()) {
            return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getRepresentativeCode(), RepresentativeType.PART_MINOR.getCode());
        } else {
            return false;
        }
    }

    public final boolean isLegalRepresentativeCard() {
        if (isCashWithdrawFeatureEnabled() && !cardDataProvider.getSelectedCard().getCashWithdrawBlocking().isRestricted()) {
            return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getRepresentativeCode(), RepresentativeType.PART_LEGAL_REPRESENTATIVE.getCode());
        } else {
            return false;
        }
    }

    /**
     * Only an unblocked card can be toggled through this check, so it gates the blocking
     * direction.
     */
    public final boolean canToggleCashWithdraw() {
        return this.isCashWithdrawFeatureEnabled() && !this.isCashWithdrawBlocked();
    }

    /**
     * Requires all three: a minor parent-child card on a BP or CE product, the cash-withdraw
     * feature flag, and the card's cash-withdraw option being available.
     */
    public final boolean isCashWithdrawFeatureEnabled() {
        return this.isMinorParentChildCard() && ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_CASH_WITHDRAW) && cardDataProvider.getSelectedCard().getCashWithdrawBlocking().isAvailable();
    }

    /**
     * indexOf relies on CardItem equality; the selected card must be the first of the provider's
     * cards and have ACTIVE status.
     */
    public final boolean isFirstActiveCard() {
        return cardDataProvider.getCards().indexOf(cardDataProvider.getSelectedCard()) == 0 && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getCardState().getStatus(), CardStatus.ACTIVE.getCode());
    }

    /**
     * Requires the parent-child feature flag, a MAJOR parent-child holder and a BP or CE product;
     * isMinorParentChildCard differs only in the MINOR code.
     */
    public final boolean isMajorParentChildCard() {
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_PARENT_CHILD_OFFER) && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getParentChildType(), ParentChildType.MAJOR.getCode()) && this.isBpOrCeProduct();
    }

    public final boolean isMinorParentChildCard() {
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_PARENT_CHILD_OFFER) && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getParentChildType(), ParentChildType.MINOR.getCode()) && this.isBpOrCeProduct();
    }

    public final boolean isSamsungConfigured() {
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_SAMSUNG_CONFIGURATION);
    }

    /**
     * Requires a card the user owns, a PIN flag allowing the change and the PIN user function
     * being available (or absent).
     */
    public final boolean canChangePin() {
        return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getMenuCode(), CardHolderMenuItem.OWNED.getCode()) && cardDataProvider.getSelectedCard().getPinFlags().canChangePin() && this.isFunctionAllowed(UserFunctionServiceCode.PIN);
    }

    public final boolean isFirstCardDeactivatable() {
        return this.isFirstActiveCard() && cardDataProvider.getSelectedCard().getPinFlags().canDeactivate();
    }

    /**
     * A missing user-function entity means allowed; otherwise its availability flag decides.
     */
    public final boolean isFunctionAllowed(@NotNull UserFunctionServiceCode function) {
        Intrinsics.checkNotNullParameter(function, "function");
        UserFunctionEntity userFunction = cardDataProvider.getUserFunction(ConfigValues.isFeatureEnabled(ImageBaseUrls.from(configuration), CardFeature.CARD_FEATURE_USER_FUNCTION), function);
        return userFunction == null ? true : userFunction.isAvailability();
    }

    /**
     * Loads one card's digital status and stores it on the matching card; any failure is logged
     * and the Completable still completes.
     */
    @NotNull
    public final Completable loadCard(@NotNull String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Completable completable = CardRepository.DefaultImpls.getCardDigitalStatus$default(cardRepository, cardId, false, 2, (Object) null).doOnSuccess(digitalStatus -> setCardStatus(this, cardId, digitalStatus)).onErrorReturn(throwable -> defaultCardStatus(throwable)).ignoreElement();

        Intrinsics.checkNotNullExpressionValue(completable, "cardRepository\n         …        }.ignoreElement()");
        return completable;
    }

    /**
     * Emits Loading and sets the flag when called, not when subscribed, so a Completable that is
     * never subscribed leaves the screen in Loading.
     */
    @NotNull
    public final Completable loadCards(@Nullable String cardId) {
        screenStates.onNext(ScreenState.Loading.INSTANCE);
        loading = true;
        // Order matters: doOnSuccess publishes the cards to the provider first, flatMapCompletable
        // then loads details for the provider's loadable cards, and doOnComplete marks loading
        // done. An error in getCards skips all three and leaves loading true.
        Completable completable = cardRepository.getCards().doOnSuccess(list -> onCardsFetched(this, cardId, list)).flatMapCompletable(list -> fetchCardsCompletable(this, list)).doOnComplete(() -> {
            onCardsLoaded(this);
        });
        Intrinsics.checkNotNullExpressionValue(completable, "cardRepository.getCards(\u2026ullyLoaded)\n            }");
        return completable;
    }

    /**
     * A null activatable value counts as false, and a pending action on the provider also blocks
     * activation.
     */
    public final boolean isCardActivatable() {
        return Intrinsics.areEqual(cardDataProvider.getSelectedCard().getCardState().getActivation().getActivatable(), Boolean.TRUE) && !cardDataProvider.hasPending();
    }

    public final void emitRefreshEvent() {
        cardEvents.onNext(CardEvent.Refresh.INSTANCE);
    }

    public final void emitCloseEvent() {
        cardEvents.onNext(CardEvent.Close.INSTANCE);
    }

    /**
     * Only ECOMBLOCKING, GEOBLOCKING and LOCKING emit a CANCELED action; any other function code
     * emits nothing.
     */
    public final void emitCancelledAction(@NotNull UserFunctionServiceCode function) {
        Intrinsics.checkNotNullParameter(function, "function");
        switch (function) {
            case ECOMBLOCKING:
                actionResults.onNext(new ManageAction.EcomBlocking(ProcessState.CANCELED));
                return;
            case GEOBLOCKING:
                actionResults.onNext(new ManageAction.GeoBlocking(ProcessState.CANCELED));
                return;
            case LOCKING:
                actionResults.onNext(new ManageAction.Lock(ProcessState.CANCELED, (Card) null, 2, (DefaultConstructorMarker) null));
        }

    }

    // Counts cards whose zones outside France are all blocked.
    public final int countAbroadActiveCards() {
        List<CardItem> cards = cardDataProvider.getCards();
        int count = 0;

        for (CardItem card : cards) {
            Iterable<GeoBlocking> geoBlockingList = card.getGeoBlockingList();
            boolean matches;
            // A card with a null zone list never counts; a list with only France or no zones
            // counts, since the all-blocked check over an empty abroad list stays true.
            if (geoBlockingList != null) {
                ArrayList<GeoBlocking> abroadZones = new ArrayList<>();

                for (GeoBlocking geoBlocking : geoBlockingList) {
                    if (!Intrinsics.areEqual(geoBlocking.getRegionCode(), Region.FRANCE.getCode())) {
                        abroadZones.add(geoBlocking);
                    }
                }

                boolean allBlocked = true;
                for (GeoBlocking zone : abroadZones) {
                    if (!zone.isBlocked()) {
                        allBlocked = false;
                        break;
                    }
                }
                matches = allBlocked;
            } else {
                matches = false;
            }

            if (matches) {
                count++;
            }
        }

        return count;
    }

    /**
     * Null zone list gives UNKNOWN; otherwise BLOCKED when every zone outside France is blocked,
     * ACTIVATED when at least one is open.
     */
    @NotNull
    public final GeoBlockingStatus getAbroadStatus() {
        Iterable<GeoBlocking> geoBlockingList = cardDataProvider.getSelectedCard().getGeoBlockingList();
        GeoBlockingStatus status;
        if (geoBlockingList == null) {
            status = null;
        } else {
            ArrayList<GeoBlocking> abroadZones = new ArrayList<>();
            Iterator<GeoBlocking> iterator = geoBlockingList.iterator();

            while (iterator.hasNext()) {
                GeoBlocking geoBlocking = iterator.next();
                if (!Intrinsics.areEqual(geoBlocking.getRegionCode(), Region.FRANCE.getCode())) {
                    abroadZones.add(geoBlocking);
                }
            }

            // Starts true, so a card with no zone outside France is reported BLOCKED.
            boolean allBlocked = true;
            for (GeoBlocking zone : abroadZones) {
                if (!zone.isBlocked()) {
                    allBlocked = false;
                    break;
                }
            }

            status = allBlocked ? GeoBlockingStatus.BLOCKED : GeoBlockingStatus.ACTIVATED;
        }

        return status == null ? GeoBlockingStatus.UNKNOWN : status;
    }

    @NotNull
    public final PublishSubject<CardEvent> getCardEvents() {
        return cardEvents;
    }

    /**
     * Emits Selected with the number of the provider's selected card after isSelectable accepts
     * the position; a refused position emits nothing.
     */
    public final void emitCardSelected(int position) {
        if (cardDataProvider.isSelectable(position)) {
            cardEvents.onNext(new CardEvent.Selected(cardDataProvider.getSelectedCard().getCardNumber()));
        }
    }

    @NotNull
    public final PublishSubject<ManageAction> getActionResults() {
        return actionResults;
    }

    public final void deleteCard(@NotNull String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        cardDataProvider.removeCard(cardId);
    }

    /**
     * Fallback for updateCard: the locally built card stands in for the one that could not be read
     * again.
     */
    private static final CardItem keepPreviousCard(CardItem newValueOfCard, Throwable throwable) {
        Intrinsics.checkNotNullParameter(newValueOfCard, "$newValueOfCard");
        Intrinsics.checkNotNullParameter(throwable, "it");
        return newValueOfCard;
    }

    /**
     * Function1 handed to runCardAction for abroad payments: sends the updated zone list, then
     * refreshes and stores the card with a GeoBlocking SUCCEEDED action.
     */
    private static final class GeoBlockingUpdate extends Lambda<Completable> implements Function1<String, Completable> {

        final List<GeoBlocking> list;
        final CardUseCase value;

        GeoBlockingUpdate(CardUseCase value, List<GeoBlocking> list) {
            super(1);
            this.value = value;
            this.list = list;
        }

        @Override
        @NotNull
        public final Completable invoke(@NotNull String cardId) {
            Intrinsics.checkNotNullParameter(cardId, "cardId");
            Completable request = CardUseCase.getCardRepository(value).updateGeoBlocking(cardId, list);
            CardUseCase useCase = value;
            // The card copy and the updateCard Completable are built when invoke runs, so the copy
            // is taken from the selected card at that moment, while the repository read itself
            // only starts after the update request completes.
            Completable updated = request.andThen(CardUseCase.updateCardAndNotify(useCase, cardId, CardItem.copy$default(CardUseCase.getCardDataProvider(useCase).getSelectedCard(), null, null, null, null, null, null, null, null, list, null, null, null, null, null, null, null, null, 130815, null), new ManageAction.GeoBlocking(ProcessState.SUCCEEDED)));
            CardUseCase failureTarget = value;
            // updateCard already recovers from its own read errors, so FAILED is emitted here for
            // errors from the update request.
            Completable completable = updated.doOnError(e1 -> onGeoBlockingFailure(failureTarget, e1));
            Intrinsics.checkNotNullExpressionValue(completable, "cardRepository\n         …  )\n                    }");
            return completable;
        }

        private static void onGeoBlockingFailure(CardUseCase useCase, Throwable it) {
            Intrinsics.checkNotNullParameter(useCase, "this$0");
            useCase.getActionResults().onNext(new ManageAction.GeoBlocking(ProcessState.FAILED));
        }
    }

    /**
     * Function1 for cash withdraw: sends the new blocking value, then stores the selected card
     * copied with that value and emits CashWithdraw SUCCEEDED.
     */
    private static final class CashWithdrawUpdate extends Lambda<Completable> implements Function1<String, Completable> {
        final CashWithdrawBlocking newValueOfCashWithdrawBlocking;
        final CardUseCase value;

        CashWithdrawUpdate(CardUseCase value, CashWithdrawBlocking newValue) {
            super(1);
            this.value = value;
            this.newValueOfCashWithdrawBlocking = newValue;
        }

        @Override
        @NotNull
        public final Completable invoke(@NotNull String cardId) {
            Intrinsics.checkNotNullParameter(cardId, "cardId");
            Completable request = CardUseCase.getCardRepository(value).updateCashWithdraw(cardId, newValueOfCashWithdrawBlocking);
            CardUseCase useCase = value;
            // The same value object goes into the request and the local copy, so the fallback card
            // in updateCard matches what was sent.
            Completable updated = request.andThen(CardUseCase.updateCardAndNotify(useCase, cardId, CardItem.copy$default(CardUseCase.getCardDataProvider(useCase).getSelectedCard(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, newValueOfCashWithdrawBlocking, 65535, null), new ManageAction.CashWithdraw(ProcessState.SUCCEEDED)));
            CardUseCase failureTarget = value;
            Completable completable = updated.doOnError(e1 -> onCashWithdrawFailure(failureTarget, e1));
            Intrinsics.checkNotNullExpressionValue(completable, "cardRepository\n         …AILED))\n                }");
            return completable;
        }

        private static final void onCashWithdrawFailure(CardUseCase useCase, Throwable it) {
            Intrinsics.checkNotNullParameter(useCase, "this$0");
            useCase.getActionResults().onNext(new ManageAction.CashWithdraw(ProcessState.FAILED));
        }
    }

    /**
     * Function1 for remote payment: sends the block flag, then stores the selected card with a new
     * Locked of that flag, which getRemoteBlockingStatus then reads.
     */
    private static final class EcomBlockingUpdate extends Lambda<Completable> implements Function1<String, Completable> {
        final boolean toBlockValue;
        final CardUseCase value;

        EcomBlockingUpdate(CardUseCase value, boolean toBlock) {
            super(1);
            this.value = value;
            this.toBlockValue = toBlock;
        }

        @Override
        @NotNull
        public final Completable invoke(@NotNull String cardId) {
            Intrinsics.checkNotNullParameter(cardId, "cardId");
            Completable request = CardUseCase.getCardRepository(value).updateEcomBlocking(cardId, toBlockValue);
            CardUseCase useCase = value;
            // Writing Locked(toBlockValue) is what makes the next toggleEcomBlocking flip back:
            // true gives BLOCKED, so the next call unblocks.
            Completable updated = request.andThen(CardUseCase.updateCardAndNotify(useCase, cardId, CardItem.copy$default(CardUseCase.getCardDataProvider(useCase).getSelectedCard(), null, null, null, null, null, null, null, new Locked(toBlockValue), null, null, null, null, null, null, null, null, null, 130943, null), new ManageAction.EcomBlocking(ProcessState.SUCCEEDED)));
            CardUseCase failureTarget = value;
            Completable completable = updated.doOnError(e1 -> onEcomBlockingFailure(failureTarget, e1));
            Intrinsics.checkNotNullExpressionValue(completable, "cardRepository\n         …AILED))\n                }");
            return completable;
        }

        private static final void onEcomBlockingFailure(CardUseCase useCase, Throwable it) {
            Intrinsics.checkNotNullParameter(useCase, "this$0");
            useCase.getActionResults().onNext(new ManageAction.EcomBlocking(ProcessState.FAILED));
        }
    }

    /**
     * Function1 for temporary locking: derives the new card state locally, sends the lock or
     * unlock request, then stores the card.
     */
    private static final class LockToggle extends Lambda<Completable> implements Function1<String, Completable> {
        final CardUseCase value;

        LockToggle(CardUseCase value) {
            super(1);
            this.value = value;
        }

        @Override
        @NotNull
        public final Completable invoke(@NotNull String cardId) {
            Intrinsics.checkNotNullParameter(cardId, "cardId");
            CardStatus locked = CardStatus.LOCKED;
            // A LOCKED card becomes ACTIVE with an empty second field; any other status becomes
            // LOCKED with the locked status label, matching the unlock or lock choice in
            // lockOrUnlockCard2.
            CardState newCardState = Intrinsics.areEqual(locked.getCode(), CardUseCase.getCardDataProvider(value).getSelectedCard().getCardState().getStatus()) ? CardState.copy$default(CardUseCase.getCardDataProvider(value).getSelectedCard().getCardState(), CardStatus.ACTIVE.getCode(), "", (Integer) null, (String) null, false, 28, (Object) null) : CardState.copy$default(CardUseCase.getCardDataProvider(value).getSelectedCard().getCardState(), locked.getCode(), (String) null, Integer.valueOf(StringIds.LOCKED_STATUS_LABEL), (String) null, false, 26, (Object) null);
            CardItem newValueOfCard = CardItem.copy$default(CardUseCase.getCardDataProvider(value).getSelectedCard(), null, null, null, null, null, null, null, null, null, null, newCardState, null, null, null, null, null, null, 130047, null);
            // The success action carries the UI model of the new local card, so observers see the
            // new state even when the later read of the card fails.
            Completable request = CardUseCase.changeCardLockFor(value, cardId).andThen(CardUseCase.updateCardAndNotify(value, cardId, newValueOfCard, new ManageAction.Lock(ProcessState.SUCCEEDED, CardUiMapperKt.toCardUi(newValueOfCard))));
            CardUseCase failureTarget = value;
            Completable completable = request.doOnError(e1 -> onLockFailure(failureTarget, e1));
            Intrinsics.checkNotNullExpressionValue(completable, "lockOrUnlockCard(cardId)…AILED))\n                }");
            return completable;
        }

        private static final void onLockFailure(CardUseCase useCase, Throwable it) {
            Intrinsics.checkNotNullParameter(useCase, "this$0");
            useCase.getActionResults().onNext(new ManageAction.Lock(ProcessState.FAILED, (Card) null, 2, (DefaultConstructorMarker) null));
        }
    }

    // ---- What the card menu asks of the selected card ----

    /** Whether a temporary lock or unlock is being sent. */
    private boolean lockInProgress;

    /** The outcome of each card action, as the card menu follows them. */
    @NotNull
    public final io.reactivex.Observable<unnamed.CardOperationEvent> getOperationEvents() {
        // Each subscriber to the returned Observable subscribes to actionResults, so only actions
        // emitted after that subscription are mapped.
        return actionResults.map(unnamed.CardOperationEvent.Companion::of);
    }

    /** Locks the selected card for a while, or unlocks it; the outcome comes as an action result. */
    public final void toggleLocking() {
        // The flag is set before START is emitted, so isLockPending is already true for observers
        // reacting to START.
        lockInProgress = true;
        emitLockingStart();
        // doFinally clears the flag on completion or error; errors are swallowed because
        // LockToggle or runCardAction already emits a FAILED action, and the subscription is not
        // kept.
        toggleCardLock().doFinally(() -> lockInProgress = false).onErrorComplete().subscribe();
    }

    /** Opens or closes payments abroad for the selected card; the outcome comes as an action result. */
    public final void toggleAbroadPayment() {
        // START is emitted first; a null zone list ends in a swallowed error with no FAILED
        // action, while request failures emit FAILED through GeoBlockingUpdate.
        emitGeoBlockingStart();
        updateGeoBlocking().onErrorComplete().subscribe();
    }

    /** Allows or blocks remote payments for the selected card; the outcome comes as an action result. */
    public final void toggleRemotePayment() {
        emitEcomBlockingStart();
        // The try covers the synchronous IllegalStateException from toggleEcomBlocking when the
        // remote status is UNKNOWN; Completable errors are handled by onErrorComplete instead.
        try {
            toggleEcomBlocking().onErrorComplete().subscribe();
        } catch (IllegalStateException e) {
            Timber.e(e);
            actionResults.onNext(new ManageAction.EcomBlocking(ProcessState.FAILED));
        }
    }

    /**
     * True only between toggleLocking starting and its Completable ending; other change paths do
     * not touch it.
     */
    public final boolean isLockPending() {
        return lockInProgress;
    }

    /** Whether the bank is still processing an opposition of the selected card. */
    public final boolean isOppositionPending() {
        return cardDataProvider.getSelectedCard().getCardState().getOppositionPending();
    }

    /** Whether the mobile-payment status of the cards is still being loaded. */
    public final boolean isMobPayLoading() {
        // True only while a load started by loadCards is running and the mobile-payment feature is
        // on.
        return loading && ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_MOBILEPAYMENT);
    }

    /** Whether the secret code of the selected card (an owned, active card) can be shown. */
    public final boolean isSecretCodeAvailable() {
        // Requires the secret-code feature flag, a card the user owns, ACTIVE status and the PIN
        // user function being available (or absent).
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_SECRET_CODE)
                && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getMenuCode(), CardHolderMenuItem.OWNED.getCode())
                && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getCardState().getStatus(), CardStatus.ACTIVE.getCode())
                && isFunctionAllowed(UserFunctionServiceCode.PIN);
    }

    /** Whether the secret code can be shown for the selected card's digital card (in the wallet). */
    public final boolean isDigitalSecretCodeAvailable() {
        // Requires the digital-secret-code flag and a digital card in CARD_ACTIVATED status;
        // CREATED is not enough here, unlike in getEnrolledCardsCount.
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_DIGITAL_SECRET_CODE)
                && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getDigitalCard().getStatus(), MobPayStatus.CARD_ACTIVATED.getValue());
    }

    /** Asks the card screen to show the selected card's secret code. */
    public final void revealSecretCode() {
        // The event carries whether the digital variant is available, so the screen can choose
        // between the card and the wallet code.
        cardEvents.onNext(new CardEvent.RevealSecretCode(cardDataProvider.getSelectedCard().getCardId(), isDigitalSecretCodeAvailable()));
    }

    /** The product code of the selected card (its services depend on it). */
    @NotNull
    public final String getCardType() {
        return cardDataProvider.getSelectedCard().getProductCode();
    }

    /** The name of the selected card. */
    @NotNull
    public final String getCardLabel() {
        return cardDataProvider.getSelectedCard().getTitle();
    }

    /** Whether the holder of the selected card (their own, active card) may change its limits. */
    public final boolean canEditThresholds() {
        // Same owned-and-ACTIVE rule as isSecretCodeAvailable but under the threshold-edition flag
        // and without the user-function check.
        return ConfigValues.isFeatureEnabled(ImageBaseUrls.from(this.configuration), CardFeature.CARD_FEATURE_THRESHOLDS_EDITION)
                && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getHolder().getMenuCode(), CardHolderMenuItem.OWNED.getCode())
                && Intrinsics.areEqual(cardDataProvider.getSelectedCard().getCardState().getStatus(), CardStatus.ACTIVE.getCode());
    }

    /** Loads the cards again, keeping the one selected. */
    public final void refreshCards() {
        // Passing null publishes all cards and calls refresh on the provider. On error the loading
        // flag is reset and Loaded is emitted, since onCardsLoaded is skipped when the chain
        // fails.
        loadCards(null).doOnError(e -> {
            Timber.e(e);
            setLoading(false);
            screenStates.onNext(ScreenState.Loaded.INSTANCE);
        }).onErrorComplete().subscribe();
    }

    /** Reads the selected card again (its options and state) from the bank. */
    public final void loadCardSettings() {
        String cardId = cardDataProvider.getSelectedCard().getCardId();
        // An empty id sends no request; read errors are swallowed without logging and leave the
        // stored card unchanged.
        if (cardId.length() > 0) {
            cardRepository.getCard(cardId, true).doOnSuccess(card -> cardDataProvider.replaceCard(card)).ignoreElement().onErrorComplete().subscribe();
        }
    }

    /**
     * Shows, in the carousel, the card ordered to replace the selected (opposed) one: the card of
     * the same holder and product that is ordered or on its way.
     */
    public final void showNewCard() {
        CardItem opposed = cardDataProvider.getSelectedCard();
        List<CardItem> cards = cardDataProvider.getCards();
        for (int i = 0; i < cards.size(); i++) {
            CardItem card = cards.get(i);
            String status = card.getCardState().getStatus();
            boolean isNew = Intrinsics.areEqual(status, CardStatus.ORDERED.getCode()) || Intrinsics.areEqual(status, CardStatus.SENT.getCode())
                    || Intrinsics.areEqual(status, CardStatus.SENT_AGENCY.getCode());
            // The identity check skips the opposed card itself; the first card in list order that
            // is ORDERED, SENT or SENT_AGENCY with the same holder name and product code wins.
            // Example: cards [opposed, other holder SENT, same holder ORDERED] emit Position(2);
            // no match emits nothing.
            if (card != opposed && isNew && Intrinsics.areEqual(card.getHolderName(), opposed.getHolderName())
                    && Intrinsics.areEqual(card.getProductCode(), opposed.getProductCode())) {
                cardEvents.onNext(new CardEvent.Position(i));
                return;
            }
        }
    }
}
