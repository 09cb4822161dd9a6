package unnamed;

import fr.lantabex.pulsar.cards.domain.model.CardItem;
import fr.lantabex.pulsar.cards.ui.manage.ProcessState;
import fr.lantabex.pulsar.cards.ui.model.card.Card;
import fr.lantabex.pulsar.cards.ui.model.card.CardUiMapperKt;
import fr.lantabex.pulsar.cards.ui.model.card.MobPayCard;
import fr.lantabex.pulsar.cards.ui.model.mobpay.DigitalCard;
import fr.lantabex.pulsar.cards.ui.model.mobpay.Eligibility;
import fr.lantabex.pulsar.cards.ui.model.mobpay.MobPayStatus;
import fr.lantabex.pulsar.cards.ui.model.mobpay.PersonSecurePhone;
import fr.lantabex.pulsar.cards.ui.model.mobpay.PersonSecurePhoneKt;
import fr.lantabex.pulsar.sdk.domain.model.UserInfo;
import fr.lantabex.pulsar.sdk.domain.model.eula.EulaEntity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Coordinates MobPay actions for the selected card. Outcomes of deleting and of enabling or
 * disabling are reported as ManageAction values on actionSubject. Card data is read from
 * cardDataProvider and written back to it.
 */
public final class MobPayCardManager implements MobPayUseCase {

    @NotNull
    private final MobPayRepository mobPayRepository;

    @NotNull
    private final UserBapiRepository userBapiRepository;

    @NotNull
    private final CardDataProvider cardDataProvider;

    @NotNull
    private final NfcState nfcState;

    @NotNull
    private final PublishSubject<ManageAction> actionSubject;

    @NotNull
    private final PublishSubject<ManageState> stateSubject;

    private boolean enabled;

    private EntryPoint entryPoint;

    /**
     * Constructs a new instance of this class with the specified repositories and providers.
     *
     * @param mobPayRepository   the repository for MobPay operations
     * @param userBapiRepository the repository for user BAPI operations
     * @param cardDataProvider   the provider for card data
     * @param nfcState           the state of NFC
     */
    public MobPayCardManager(
            @NotNull MobPayRepository mobPayRepository,
            @NotNull UserBapiRepository userBapiRepository,
            @NotNull CardDataProvider cardDataProvider,
            @NotNull NfcState nfcState
    ) {
        super();
        this.mobPayRepository = mobPayRepository;
        this.userBapiRepository = userBapiRepository;
        this.cardDataProvider = cardDataProvider;
        this.nfcState = nfcState;
        this.actionSubject = PublishSubject.create();
        this.stateSubject = PublishSubject.create();
        // Starts enabled, and setEnabled is the only other writer.
        this.enabled = true;
    }

    /**
     * Success handler for deleteCards. Success is reported as ManageAction.Failed carrying
     * SUCCEEDED, so observers must read the ProcessState, not the action type, to tell success
     * from failure.
     */
    static private void onCardsUpdated(MobPayCardManager manager, List it) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // The provider is updated before the action is reported, so an observer reacting to
        // SUCCEEDED already reads the new card list.
        manager.cardDataProvider.updateCards(it);
        PublishSubject<ManageAction> subject = manager.actionSubject;
        subject.onNext(new ManageAction.Failed(ProcessState.SUCCEEDED));
    }

    /**
     * The throwable is dropped, so observers only learn FAILED, not the cause.
     */
    static private void onCardsFailed(MobPayCardManager manager, Throwable it) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        PublishSubject<ManageAction> subject = manager.actionSubject;
        subject.onNext(new ManageAction.Failed(ProcessState.FAILED));
    }

    /**
     * Success handler for activateCard. hp is given to the provider as a one-element list before
     * the prepared success action is reported.
     */
    static private void onCardSucceeded(MobPayCardManager manager, ManageAction manageActionSucceeded, CardItem hp) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(manageActionSucceeded, "$manageActionSucceeded");
        CardDataProvider cardDataProvider = manager.cardDataProvider;
        cardDataProvider.updateCards(CollectionsKt.listOf(hp));
        PublishSubject<ManageAction> subject = manager.actionSubject;
        subject.onNext(manageActionSucceeded);
    }

    /**
     * Failure handler for activateCard. The error is dropped, and only the prepared Enabled or
     * Disabled FAILED action is reported.
     */
    static private void onCardFailed(MobPayCardManager manager, ManageAction manageActionFailed, Throwable it) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(manageActionFailed, "$manageActionFailed");
        PublishSubject<ManageAction> subject = manager.actionSubject;
        subject.onNext(manageActionFailed);
    }

    /**
     * Gets the current selected card.
     *
     * @return the selected card
     */
    private Card getCurrentCard() {
        // Maps the provider's selected card on every call and caches nothing, so two calls give
        // two separate mappings.
        return CardUiMapperKt.toCardUi(this.cardDataProvider.getSelectedCard());
    }

    /**
     * Checks if the given eligibility object contains a blocking reason.
     *
     * @param eligibility the eligibility object to check
     * @return true if there is a blocking reason, false otherwise
     */
    private final boolean hasBlockingReason(Eligibility eligibility) {
        // Only the reasons list is checked; isEligible is not looked at.
        return eligibility.getReasons().contains(EligibilityReason.PROVIDER_INACTIF) ||
                eligibility.getReasons().contains(EligibilityReason.NO_SECURE_PHONE);
    }

    /**
     * Resets the state of the card manager.
     */
    public final void resetState() {
        stateSubject.onNext(ManageState.Idle.INSTANCE);
    }

    /**
     * Deletes the specified MobPay cards.
     *
     * @param cardIds the list of card IDs to delete
     * @return a Completable representing the deletion process
     */
    @NotNull
    public final Completable deleteCards(@NotNull List<String> cardIds) {
        // An empty list means the selected card is deleted. Any empty id aborts the whole request:
        // FAILED is reported at once and a completed Completable is returned, with no repository
        // call. Example: an empty list while the selected card's id is "" becomes [""] and fails
        // this way.
        Completable completable;
        Intrinsics.checkNotNullParameter(cardIds, "cardIds");
        if (cardIds.isEmpty()) {
            cardIds = CollectionsKt.listOf(this.cardDataProvider.getSelectedCard().getCardId());
        }
        // Every card id has to be non-empty for the deletion to be requested
        boolean allIdsValid = true;
        // After the substitution above, the list is never empty, so the loop always runs.
        if (!(cardIds instanceof Collection) || !cardIds.isEmpty()) {
            Iterator<String> it = cardIds.iterator();
            while (it.hasNext()) {
                if (!(it.next().length() > 0)) {
                    allIdsValid = false;
                    break;
                }
            }
        }
        if (allIdsValid) {
            // The returned list goes to onCardsUpdated and any error goes to onCardsFailed, and
            // both report on actionSubject.
            completable = this.mobPayRepository.deleteCards(cardIds, PayLibProvider.PAYLIB.getValue())
                    .doOnSuccess(list -> onCardsUpdated(this, list)).ignoreElement().doOnError(e -> onCardsFailed(this, e));
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            mobPayRepo\u2026              }\n        }");
        } else {
            // This is reported at call time, before anyone subscribes to the returned Completable.
            this.actionSubject.onNext(new ManageAction.Failed(ProcessState.FAILED));
            completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            manageActi\u2026able.complete()\n        }");
        }
        return completable;
    }

    /**
     * Enables or disables the specified MobPay card.
     *
     * @param boolValue the boolean specifying if should enable or disable the card
     * @return a Completable representing the enable/disable process
     */
    @NotNull
    public final Completable activateCard(boolean boolValue) {
        Completable completable;
        ManageAction succeeded;
        ManageAction fail;

        // boolValue only decides whether Enabled or Disabled actions are reported.
        // updateCardStatus receives the two ids and the provider value, but not boolValue.
        if (boolValue) {
            succeeded = new ManageAction.Enabled(ProcessState.SUCCEEDED);
            fail = new ManageAction.Enabled(ProcessState.FAILED);
        } else {
            succeeded = new ManageAction.Disabled(ProcessState.SUCCEEDED);
            fail = new ManageAction.Disabled(ProcessState.FAILED);
        }

        ManageAction manageActionSucceeded = succeeded;
        ManageAction manageActionFailed = fail;

        // Only the selected card's own id is checked, not the digital card id passed below. An
        // empty id reports FAILED at once and returns a completed Completable without calling the
        // repository.
        boolean hasCardId = this.cardDataProvider.getSelectedCard().getCardId().length() > 0;
        if (hasCardId) {
            // getSelectedCard is read three times, and each read uses whatever the provider holds
            // at that moment.
            completable = this.mobPayRepository.updateCardStatus(this.cardDataProvider.getSelectedCard().getCardId(), this.cardDataProvider.getSelectedCard().getDigitalCard().getId(), PayLibProvider.PAYLIB.getValue())
                    .doOnSuccess(hp -> onCardSucceeded(this, manageActionSucceeded, hp)).ignoreElement().doOnError(e -> onCardFailed(this, manageActionFailed, e));
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            mobPayRepo\u2026              }\n        }");
        } else {
            PublishSubject<ManageAction> subject = this.actionSubject;
            subject.onNext(manageActionFailed);
            completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "{\n            manageActi\u2026able.complete()\n        }");
        }
        return completable;
    }

    /**
     * Sets the card flags for a given card ID.
     *
     * @param id                     the ID of the card
     * @param hasPendingSubscription whether the card has a pending subscription
     * @param hasError               whether the card has an error
     */
    public final void setCardFlags(@NotNull String id, boolean hasPendingSubscription, boolean hasError) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.cardDataProvider.setCardFlags(id, hasPendingSubscription, hasError);
    }

    /**
     * Sets the entry point for the card manager.
     *
     * @param id    the ID of the card
     * @param entry the entry point of the card manager
     */
    public final void setEntryPoint(@NotNull String id, @NotNull EntryPoint entry) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.entryPoint = entry;
    }

    /**
     * Sets the enabled state of the card manager.
     *
     * @param enabled the enabled state of the card manager
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts the manage process.
     */
    public final void startManage() {
        // START is wrapped in the same Failed action type that deleteCards uses for its outcome.
        this.actionSubject.onNext(new ManageAction.Failed(ProcessState.START));
    }

    /**
     * Starts the enable or disable process.
     *
     * @param enable true to start enabling, false to start disabling
     */
    public final void startManageFor(boolean enable) {
        ManageAction state = enable ? new ManageAction.Enabled(ProcessState.START) : new ManageAction.Disabled(ProcessState.START);
        this.actionSubject.onNext(state);
    }

    /**
     * Gets the list of MobPay cards.
     *
     * @return the list of MobPay cards
     */
    @NotNull
    public final List<MobPayCard> getMobPayCards() {
        // Returns one MobPayCard per card, in provider order. The initial capacity is the
        // collection size, or 10 when the provider returns an Iterable that is not a Collection.
        Iterable cards = this.cardDataProvider.getCards();
        Collection mobPayCards = new ArrayList(CollectionsKt.collectionSizeOrDefault(cards, 10));
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            CardItem card = (CardItem) item;
            Object result = CardUiMapperKt.toMobPayUi(card);
            mobPayCards.add(result);
        }

        return (List) mobPayCards;
    }

    /**
     * Gets the list of enrolled card IDs.
     *
     * @return the list of enrolled card IDs
     */
    @NotNull
    public final List<String> getEnrolledCardIds() {
        // Returns ids of cards whose MobPay info reports enrolled, in provider order. An empty
        // provider list gives an empty result.
        Iterable cards = this.cardDataProvider.getCards();
        Collection enrolledCards = new ArrayList();
        Iterator iterator = cards.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CardItem card = (CardItem) element;
            if (card.getMobPayInfo().isEnrolled()) {
                enrolledCards.add(element);
            }
        }

        Iterable enrolled = (List) enrolledCards;
        Collection cardIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(enrolled, 10));

        Iterator iterator2 = enrolled.iterator();
        while (iterator2.hasNext()) {
            Object item = iterator2.next();
            CardItem enrolledCard = (CardItem) item;
            Object result = enrolledCard.getCardId();
            cardIds.add(result);
        }

        return (List) cardIds;
    }

    /**
     * Gets the entry point of the card manager.
     *
     * @return the entry point of the card manager
     */
    @NotNull
    public final EntryPoint getEntryPoint() {
        // Before setEntryPoint is called, this throws UninitializedPropertyAccessException. The
        // assignment below is never reached because that call always throws.
        EntryPoint entryPoint = this.entryPoint;
        if (entryPoint == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entryPoint");
            entryPoint = null;
        }
        return entryPoint;
    }

    /**
     * Gets the action subject.
     *
     * @return the action subject
     */
    @NotNull
    public final PublishSubject<ManageAction> getActionSubject() {
        return actionSubject;
    }

    /**
     * Gets the state subject.
     *
     * @return the state subject
     */
    @NotNull
    public final PublishSubject<ManageState> getStateSubject() {
        return stateSubject;
    }

    /**
     * Gets the MobPay status for the current card.
     *
     * @return the MobPay status for the current card
     */
    @NotNull
    public final MobPayStatus getMobPayStatus() {
        // Precedence runs as follows. An ineligible card with PROVIDER_INACTIF wins over
        // NO_SECURE_PHONE; only then is the digital card status compared with each enum value. An
        // empty status means not enrolled, and any other unmatched string is UNKNOWN. Example: an
        // ineligible card with both reasons gives SERVICE_UNAVAILABLE. An eligible card listing a
        // blocking reason falls through to the status checks.
        Card card = getCurrentCard();
        Eligibility mobPayEligibility = card.getMobPayEligibility();
        Card card2 = getCurrentCard();
        DigitalCard digitalCard = card2.getMobPayDigitalCard();

        if (mobPayEligibility.isEligible() == false && mobPayEligibility.getReasons().contains(EligibilityReason.PROVIDER_INACTIF) == true) {
            return MobPayStatus.SERVICE_UNAVAILABLE;
        } else if (mobPayEligibility.isEligible() == false && mobPayEligibility.getReasons().contains(EligibilityReason.NO_SECURE_PHONE) == true) {
            return MobPayStatus.PHONE_NUMBER_UNAVAILABLE;
        } else if (Intrinsics.areEqual(digitalCard.getStatus(), MobPayStatus.CREATED.getValue()) == true) {
            return MobPayStatus.CREATED;
        } else if (Intrinsics.areEqual(digitalCard.getStatus(), MobPayStatus.CARD_ACTIVATED.getValue()) == true) {
            return MobPayStatus.CARD_ACTIVATED;
        } else if (Intrinsics.areEqual(digitalCard.getStatus(), MobPayStatus.CARD_DELETED.getValue()) == true) {
            return MobPayStatus.CARD_DELETED;
        } else if (Intrinsics.areEqual(digitalCard.getStatus(), MobPayStatus.SERVICE_PAYLIB_DISABLED.getValue()) == true) {
            return MobPayStatus.SERVICE_PAYLIB_DISABLED;
        } else if (digitalCard.getStatus().length() == 0) {
            return MobPayStatus.CARD_NOT_ENROLLED;
        } else {
            return MobPayStatus.UNKNOWN;
        }
    }

    /**
     * Checks if MobPay is available for the current card.
     *
     * @return true if MobPay is available, false otherwise
     */
    public final boolean isMobPayAvailable() {
        Card card = getCurrentCard();
        Eligibility mobPayEligibility = card.getMobPayEligibility();
        // True when eligible, or when PROVIDER_INACTIF or NO_SECURE_PHONE is listed, so a card
        // blocked for those reasons still counts as available.
        return mobPayEligibility.isEligible() == true || hasBlockingReason(mobPayEligibility) == true;
    }

    /**
     * Checks if there is an enrollable card.
     *
     * @return true if there is an enrollable card, false otherwise
     */
    public final boolean hasEnrollableCard() {
        // True as soon as one card's MobPay info reports enrolled. Returns false for an empty list
        // or when no card is enrolled.
        Iterable cards = this.cardDataProvider.getCards();
        // The shortcut only skips the loop; the loop alone would also return false for an empty
        // collection.
        boolean isEmpty = cards instanceof Collection && ((Collection) cards).isEmpty();
        if (isEmpty) {
            return false;
        }
        for (Object element : cards) {
            CardItem card = (CardItem) element;
            if (card.getMobPayInfo().isEnrolled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the card is activated.
     *
     * @return true if the card is activated, false otherwise
     */
    public final boolean isCardActivated() {
        // Reads the provider's selected card directly rather than the mapped Card used by
        // getMobPayStatus.
        return Intrinsics.areEqual(this.cardDataProvider.getSelectedCard().getDigitalCard().getStatus(), MobPayStatus.CARD_ACTIVATED.getValue());
    }

    /**
     * Checks if the MobPay service is enabled.
     *
     * @return true if the MobPay service is enabled, false otherwise
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Checks if the NFC is enabled.
     *
     * @return true if the NFC is enabled, false otherwise
     */
    public final boolean isNfcEnabled() {
        return this.nfcState.isEnabled();
    }

    /**
     * Gets the EULA for a given bank code.
     *
     * @param bankCode the bank code
     * @return a Single emitting the EULA
     */
    @NotNull
    public final Single<Eula> getEula(@NotNull String bankCode) {
        Intrinsics.checkNotNullParameter(bankCode, "bankCode");
        Single eula = this.mobPayRepository.getEula(bankCode).map(entity -> toEulaUi(entity));
        Intrinsics.checkNotNullExpressionValue(eula, "mobPayRepository.getEula\u2026nkCode).map { it.toUi() }");
        return eula;
    }

    /**
     * Loads the secure phone for the user.
     *
     * @return a Single emitting the secure phone
     */
    @NotNull
    public final Single<PersonSecurePhone> loadSecurePhone() {
        // User info is loaded first because getMedias needs the UserInfo. The result is the first
        // secure mobile phone, or an empty PersonSecurePhone when none qualifies.
        Single securePhone = this.userBapiRepository.loadUserInfo().flatMap(info -> fetchSecurePhone(this, info));
        Intrinsics.checkNotNullExpressionValue(securePhone, "userBapiRepository.loadU\u2026)\n            }\n        }");
        return securePhone;
    }

    static private Eula toEulaUi(EulaEntity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return EulaMapper.toUi(it);
    }

    static private SingleSource fetchSecurePhone(MobPayCardManager manager, UserInfo user) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(user, "user");
        return manager.mobPayRepository.getMedias(user).map(medias -> selectSecurePhone(medias));
    }

    // Picks the first secure mobile phone with a non-empty number, or an empty phone when there is none
    static private PersonSecurePhone selectSecurePhone(List medias) {
        Intrinsics.checkNotNullParameter(medias, "medias");
        Iterator iterator = medias.iterator();
        Object media;

        while (true) {
            if (iterator.hasNext()) {
                media = iterator.next();
                PhoneMedia it = (PhoneMedia) media;
                boolean isSecureMobile = it.getType() == MediaType2.MOBILE_PHONE && it.isSecure() == true && it.getNumber().length() > 0;
                if (isSecureMobile) {
                    break;
                }
            } else {
                media = null;
                break;
            }
        }
        PhoneMedia found = (PhoneMedia) media;
        PersonSecurePhone ui = found != null ? PersonSecurePhoneKt.toUi(found) : null;
        // selectSecurePhone never returns null; this fallback covers no match.
        PersonSecurePhone phone = ui != null ? ui : new PersonSecurePhone(null, null, null, 7, null);
        return phone;
    }


    // ---- The enrolment flow (MobPayUseCase) and the card menu's operations ----

    /** Steps of the enrolment flow being completed, and the outcome of the flow. */
    private final PublishSubject<MobPayEvent> events = PublishSubject.create();

    /** Cards chosen to be enrolled. */
    private final java.util.LinkedHashSet<String> waitingCards = new java.util.LinkedHashSet<>();

    private boolean enrolled;

    /** The outcome of each operation, as the card menu follows them. */
    @NotNull
    public final io.reactivex.Observable<CardOperationEvent> getOperationEvents() {
        return actionSubject.map(CardOperationEvent.Companion::of);
    }

    /** Enables the selected card's digital card again; the outcome comes as an operation event. */
    public final void activateService() {
        startManageFor(true);
        activateCard(true).onErrorComplete().subscribe();
    }

    /**
     * Chooses the card for the enrolment (or removes it from the choice), and notes whether it now
     * has a subscription pending.
     */
    public final void enrollCard(@NotNull String cardId, boolean enrol, boolean pending) {
        if (enrol) {
            waitingCards.add(cardId);
        } else {
            waitingCards.remove(cardId);
        }
        setCardFlags(cardId, pending, false);
    }

    /** The cards chosen to be enrolled. */
    @NotNull
    public final List<String> getWaitingCards() {
        return new ArrayList<>(waitingCards);
    }

    @Override
    public void initEnrolment(@NotNull String cardId, @NotNull EntryPoint entryPoint) {
        setEntryPoint(cardId, entryPoint);
        enrolled = false;
        waitingCards.clear();
        if (entryPoint == EntryPoint.NOT_ENROLLED) {
            waitingCards.add(cardId);
        }
    }

    @NotNull
    @Override
    public io.reactivex.Observable<MobPayEvent> observeEvents() {
        return events;
    }

    @Override
    public void proceed() {
        events.onNext(MobPayEvent.StepCompleted.INSTANCE);
    }

    /** The wallet's ciphered numbers of the cards chosen, in the order chosen. */
    @NotNull
    @Override
    public List<String> getEncryptedWaitingCards() {
        List<String> encrypted = new ArrayList<>();
        for (CardItem card : cardDataProvider.getAllCards()) {
            if (waitingCards.contains(card.getCardId()) && card.getPaylib().getEncryptedCard().length() > 0) {
                encrypted.add(card.getPaylib().getEncryptedCard());
            }
        }
        return encrypted;
    }

    /** Enrols the cards in the wallet; their digital cards then come with the cards. */
    @NotNull
    @Override
    public Completable enrol(@NotNull List<String> encryptedCards) {
        return mobPayRepository.enrol(encryptedCards, PayLibProvider.PAYLIB.getValue())
                .doOnSuccess(cards -> cardDataProvider.updateCards(cards))
                .ignoreElement();
    }

    @Override
    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    /** Whether the cards chosen were enrolled by the flow. */
    public final boolean isEnrolled() {
        return enrolled;
    }
}
