/*
 * Drives the card menu screen: it reads the current card from the card use case, chooses the
 * texts, layouts and item bindings the view shows, and turns taps into use-case or view calls.
 * start populates the menu and subscribes to the card and mobile-payment operation event streams,
 * whose terminal states put switches back, run success callbacks or refresh the mobile-payment
 * subtitle. initialize stores the menu state that onMenuDisplayed later reads, and registers one
 * remote-payment observer until stop clears its flag. The secret-code promotions are recorded in
 * the display-features DAO and the first-connection interstitial in user preferences, and the
 * checks read those records before offering them again. Item click callbacks are small nested
 * function classes that reach the private handlers through the static bridge methods at the end.
 */
package fr.lantabex.pulsar.cards.ui.manage.menu.menu;

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase;
import fr.lantabex.pulsar.cards.ui.manage.ProcessState;
import fr.lantabex.pulsar.cards.ui.model.card.BlockedCardInfo;
import fr.lantabex.pulsar.cards.ui.model.card.Card;
import fr.lantabex.pulsar.cards.ui.model.card.CardHolderMenuItem;
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuActionLayout;
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionLabel;
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionSwitch;
import fr.lantabex.pulsar.cards.ui.model.card.ShippingInfo;
import fr.lantabex.pulsar.cards.ui.model.mobpay.MobPayStatus;
import fr.lantabex.pulsar.cards.ui.model.mobpay.MobPaySubtitle;

import java.time.LocalDate;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AndroidUserPreferencesWrapper;
import unnamed.AppConfig;
import unnamed.AppConfigExtensions;
import unnamed.AsyncResult;
import unnamed.BasePresenter;
import unnamed.BlockingReason;
import unnamed.CardFeature;
import unnamed.CardMenuAction;
import unnamed.MenuViewModel;
import unnamed.CardMenuSection;
import unnamed.CardMenuState;
import unnamed.CardMenuView;
import unnamed.CardOperationEvent;
import unnamed.CardStatus;
import unnamed.CardUrlKey;
import unnamed.DateFormatter;
import unnamed.DateManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.CommandDispatcher;
import unnamed.FeatureModuleConfig;
import unnamed.FeatureModuleConfigExtensions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadAccountInfoCommand;
import unnamed.MobPayCardManager;
import unnamed.Scheduler;
import unnamed.StringIds;
import unnamed.TagManager;
import unnamed.TextResource;
import unnamed.TextResources;
import kotlin.Unit;
import unnamed.UrlBuilder;
import unnamed.UserDisplayFeaturesDao;

public final class CardMenuPresenter extends BasePresenter<CardMenuView> implements MenuViewModel {
    @NotNull
    private final CardUseCase cardUseCase;
    @NotNull
    private final MobPayCardManager mobPayUseCase;
    @NotNull
    private final DateManager dateManager;
    @NotNull
    private final AppConfig configuration;
    /**
     * Records which promotional interstitials were already displayed, keyed by fixed strings; the
     * shouldShow checks read it and the interstitial paths write it.
     */
    @NotNull
    private final UserDisplayFeaturesDao userDisplayFeaturesDao;
    /**
     * Holds the first-connection interstitial flag, written on dismiss and read by
     * shouldShowFirstConnectionInterstitial.
     */
    @NotNull
    private final AndroidUserPreferencesWrapper androidUserPreferencesWrapper;
    /**
     * Runs commands such as LoadAccountInfoCommand, which carry their own result handler.
     */
    @NotNull
    private final CommandDispatcher dispatcher;
    @NotNull
    private final TagManager tagManager;

    static {
        new Companion(null);
    }
    
    /**
     * Only stores collaborators; no subscription is made until start or initialize runs.
     */
    public CardMenuPresenter(@NotNull()
    Scheduler scheduler, @NotNull()
    CardUseCase useCase, @NotNull()
    MobPayCardManager mobPayUseCase, @NotNull()
    DateManager dateManager, @NotNull()
    AppConfig configuration, @NotNull()
    UserDisplayFeaturesDao userDisplayFeaturesDao, @NotNull()
    AndroidUserPreferencesWrapper androidUserPreferencesWrapper, @NotNull()
    CommandDispatcher dispatcher, @NotNull()
    TagManager tagManager) {
        super(scheduler);
        this.cardUseCase = useCase;
        this.mobPayUseCase = mobPayUseCase;
        this.dateManager = dateManager;
        this.configuration = configuration;
        this.userDisplayFeaturesDao = userDisplayFeaturesDao;
        this.androidUserPreferencesWrapper = androidUserPreferencesWrapper;
        this.dispatcher = dispatcher;
        this.tagManager = tagManager;
    }
    
    /**
     * True when the digital promotion is not yet marked displayed and a digital secret code is
     * available. Every caller tests shouldShowPromoInterstitial first, so the non-digital
     * promotion wins when both are possible.
     */
    private final boolean shouldShowDigitalPromoInterstitial() {
        return !userDisplayFeaturesDao.isDisplayed("CARD_SECRET_CODE_DIGITAL_PROMOTIONAL_INTERSTITIAL")
                && cardUseCase.isDigitalSecretCodeAvailable();
    }
    
    /**
     * Once setDisplayed has stored true for this key, this returns false even while a secret code
     * is still available.
     */
    private final boolean shouldShowPromoInterstitial() {
        return !userDisplayFeaturesDao.isDisplayed("CARD_SECRET_CODE_PROMOTIONAL_INTERSTITIAL")
                && cardUseCase.isSecretCodeAvailable();
    }
    
    /**
     * The switch first mirrors isEnabled, then the user is routed on. Example: isEnabled true with
     * isInstalled false opens the install page; isEnabled false asks for activation whatever the
     * install state.
     */
    private final void updateMobPayView(boolean isEnabled, boolean isInstalled) {
        getView().setMobPayServiceEnabled(isEnabled);
        if (isEnabled) {
            if (isInstalled) {
                getView().launchMobPayApp();
            } else {
                getView().openMobPayInstallPage();
            }
        } else {
            getView().showMobPayActivationRequired();
        }
    }
    
    /**
     * A loading use case overrides every status. Otherwise UNKNOWN, SERVICE_UNAVAILABLE and
     * PHONE_NUMBER_UNAVAILABLE share the unavailable layout, CREATED and the disabled-service
     * status share the not-activated layout, and any other status, such as CARD_ACTIVATED, falls
     * to the full MobPay layout.
     */
    private final int getMobPayLayoutResId(MobPayStatus status) {
        int layoutResId;
        if (cardUseCase.isMobPayLoading()) {
            layoutResId = CardMenuActionLayout.MOBPAY_LOADING.getLayoutResId();
        } else {
            switch (status) {
                case UNKNOWN:
                    layoutResId = CardMenuActionLayout.MOBPAY_UNAVAILABLE.getLayoutResId();
                    break;
                case SERVICE_PAYLIB_DISABLED:
                    layoutResId = CardMenuActionLayout.MOBPAY_NOT_ACTIVATED.getLayoutResId();
                    break;
                case SERVICE_UNAVAILABLE:
                    layoutResId = CardMenuActionLayout.MOBPAY_UNAVAILABLE.getLayoutResId();
                    break;
                case PHONE_NUMBER_UNAVAILABLE:
                    layoutResId = CardMenuActionLayout.MOBPAY_UNAVAILABLE.getLayoutResId();
                    break;
                case CREATED:
                    layoutResId = CardMenuActionLayout.MOBPAY_NOT_ACTIVATED.getLayoutResId();
                    break;
                default:
                    layoutResId = CardMenuActionLayout.MOBPAY.getLayoutResId();
                    break;
            }
        }
        return layoutResId;
    }
    
    private final void bindMobPayDigitalCard(boolean menuItemState, boolean isEnabled, CardMenuAction.MobPay action) {
        // The subtitle is computed from the action's status before the view is touched, but it is
        // only applied when the service is enabled.
        int subtitle = getMobPaySubtitle(action.getStatus().getValue());
        getView().setMobPaySwitchChecked(menuItemState);
        // Subtitle visibility follows isEnabled alone, not the checked state; when disabled the
        // view picks its default subtitle from the checked state instead.
        getView().setMobPaySubtitleVisible(isEnabled);
        if (isEnabled) {
            getView().setMobPaySubtitle(subtitle);
        } else {
            getView().showMobPayDefaultSubtitle(menuItemState);
        }
    }
    
    /**
     * All three must hold: the account-tile feature flag, a holder whose user type code equals
     * OWNED's code, and a card status of ACTIVE or LOCKED. Any other status hides the tile, and
     * loadAccountInfo then dispatches nothing.
     */
    private final boolean isAccountTileVisible(Card currentCard) {
        return FeatureModuleConfigExtensions.isEnabled(getFeatureFlags(), CardFeature.CARD_FEATURE_ACCOUNT_TILE)
                && Intrinsics.areEqual(currentCard.getHolder().getUserTypeCode(), CardHolderMenuItem.OWNED.getCode())
                && (currentCard.getCardStatus().getStatusCode() == CardStatus.ACTIVE
                || currentCard.getCardStatus().getStatusCode() == CardStatus.LOCKED);
    }
    
    private final void notifyCardsRefresh() {
        getView().refreshMenu();
    }
    
    private final void observeViewModels() {
        observeCardActions();
        observeMobPayOperation();
    }
    
    /**
     * Only terminal MobPay states matter here. A failed enabling or enrollment unchecks the
     * switch, and a failed disabling checks it again. A successful enabling or enrollment refreshes
     * the subtitle. Any other event or state is ignored.
     */
    private final void observeMobPayOperation() {
        // Handles each event from the mobile-payment operation stream; only FAILED and SUCCEEDED
        // states lead to a view call.
        final class MobPayOperationObserver extends Lambda implements Function1 {
            public final void onEvent(CardOperationEvent event) {
                // Enabling and enrollment behave alike, so both type checks are computed once and
                // reused by the failure and the success branches.
                boolean isEnabling = event instanceof CardOperationEvent.MobPayEnabling;
                if (isEnabling && event.getState() == ProcessState.FAILED) {
                    CardMenuPresenter.this.getView().setMobPaySwitchChecked(false);
                } else {
                    boolean isEnrollment = event instanceof CardOperationEvent.MobPayEnrollment;
                    if (isEnrollment && event.getState() == ProcessState.FAILED) {
                        CardMenuPresenter.this.getView().setMobPaySwitchChecked(false);
                    } else if (event instanceof CardOperationEvent.MobPayDisabling && event.getState() == ProcessState.FAILED) {
                        // A failed disabling leaves the service on, so the switch is set back to
                        // checked.
                        CardMenuPresenter.this.getView().setMobPaySwitchChecked(true);
                    } else if (isEnabling && event.getState() == ProcessState.SUCCEEDED) {
                        // Success refreshes the subtitle from the current card's digital-card
                        // status, not from the event itself.
                        CardMenuPresenter.access$refreshMobPayCard(CardMenuPresenter.this);
                    } else if (isEnrollment && event.getState() == ProcessState.SUCCEEDED) {
                        CardMenuPresenter.access$refreshMobPayCard(CardMenuPresenter.this);
                    }
                }
            }

            @Override()
            public Object invoke(Object o) {
                onEvent((CardOperationEvent) o);
                return Unit.INSTANCE;
            }

            MobPayOperationObserver() {
                super(1);
            }
        }
        BasePresenter.subscribe$default(this, mobPayUseCase.getOperationEvents(), new MobPayOperationObserver(), null, null, null, 14, null);
    }
    
    private final void observeCardActions() {
        final class CardOperationObserver extends Lambda implements Function1 {
            public final void onEvent(CardOperationEvent event) {
                // Locking and cash withdraw react both to SUCCEEDED and to FAILED or CANCELED;
                // abroad and remote payment react only to FAILED or CANCELED, so their success
                // events have no effect in this handler.
                boolean isLocking = event instanceof CardOperationEvent.Locking;
                if (isLocking && event.getState() == ProcessState.SUCCEEDED) {
                    CardMenuPresenter.this.getView().onLockingSucceeded();
                } else if (isLocking && CardMenuPresenter.access$isFailedOrCanceled(CardMenuPresenter.this, event.getState())) {
                    // The view receives the enum constant's name, so renaming a
                    // CardMenuItemActionSwitch constant changes the key passed to resetSwitch.
                    CardMenuPresenter.this.getView().resetSwitch(CardMenuItemActionSwitch.LOCKING.name());
                } else {
                    boolean isCashWithdraw = event instanceof CardOperationEvent.CashWithdraw;
                    if (isCashWithdraw && event.getState() == ProcessState.SUCCEEDED) {
                        CardMenuPresenter.this.getView().onCashWithdrawSucceeded();
                    } else if (isCashWithdraw && CardMenuPresenter.access$isFailedOrCanceled(CardMenuPresenter.this, event.getState())) {
                        CardMenuPresenter.this.getView().resetSwitch(CardMenuItemActionSwitch.CASH_WITHDRAW.name());
                    } else if (event instanceof CardOperationEvent.AbroadPayment
                            && CardMenuPresenter.access$isFailedOrCanceled(CardMenuPresenter.this, event.getState())) {
                        CardMenuPresenter.this.getView().resetSwitch(CardMenuItemActionSwitch.ABROAD_PAYMENT.name());
                    } else if (event instanceof CardOperationEvent.RemotePayment
                            && CardMenuPresenter.access$isFailedOrCanceled(CardMenuPresenter.this, event.getState())) {
                        // Remote payment has its own reset call instead of resetSwitch, in line
                        // with its separate REMOTE_PAYMENT layout and bindRemotePaymentItem
                        // binding.
                        CardMenuPresenter.this.getView().resetRemotePayment();
                    }
                }
            }

            @Override()
            public Object invoke(Object o) {
                onEvent((CardOperationEvent) o);
                return Unit.INSTANCE;
            }

            CardOperationObserver() {
                super(1);
            }
        }
        BasePresenter.subscribe$default(this, cardUseCase.getOperationEvents(), new CardOperationObserver(), null, null, null, 14, null);
    }
    
    private final void refreshMobPayDigitalCard() {
        // Unlike bindMobPayDigitalCard, the status comes from the current card's digital card, and
        // the subtitle is set without checking whether the service is enabled.
        int subtitle = getMobPaySubtitle(cardUseCase.getCurrentCard().getMobPayDigitalCard().getStatus());
        getView().setMobPaySubtitle(subtitle);
    }
    
    /**
     * CARD_ACTIVATED always gives the activated subtitle. CARD_DELETED or CARD_NOT_ENROLLED give
     * the add-card subtitle only when at least one card is enrolled; every other case gives the
     * service-activated one. Example: CARD_DELETED with zero enrolled cards gives
     * SERVICE_ACTIVATED. Comparisons use null-safe equality, so a null status also falls to the
     * last case.
     */
    private final int getMobPaySubtitle(String status) {
        return Intrinsics.areEqual(status, MobPayStatus.CARD_ACTIVATED.getValue()) ? MobPaySubtitle.CARD_ACTIVATED.getValue()
                : cardUseCase.getEnrolledCardsCount() > 0 && (Intrinsics.areEqual(status, MobPayStatus.CARD_DELETED.getValue())
                || Intrinsics.areEqual(status, MobPayStatus.CARD_NOT_ENROLLED.getValue())) ? MobPaySubtitle.ADD_CARD.getValue()
                : MobPaySubtitle.SERVICE_ACTIVATED.getValue();
    }
    
    private final boolean isMobPayEligibleFor(CardMenuAction.MobPay action) {
        // The current card's eligibility and the action's status must both pass.
        return cardUseCase.getCurrentCard().getMobPayEligibility().isEligible() && isMobPayActiveStatus(action.getStatus());
    }
    
    private final void handleMobPayMenu(CardMenuAction.MobPay action) {
        boolean isEnabled = action.isEnabled();
        boolean isChecked = action.isChecked();
        boolean isInstalled = getView().isMobPayAppInstalled();
        // A loading action is ignored. The order matters: CREATED, the disabled-service status and
        // PHONE_NUMBER_UNAVAILABLE are checked before eligibility, so the disabled-service status,
        // which isMobPayActiveStatus also accepts, never reaches bindMobPayDigitalCard from here.
        if (!action.isLoading()) {
            if (action.getStatus() == MobPayStatus.CREATED) {
                updateMobPayView(isEnabled, isInstalled);
            } else if (action.getStatus() == MobPayStatus.SERVICE_PAYLIB_DISABLED) {
                // The disabled-service notice shows first, then the same switch and routing as for
                // CREATED.
                getView().showPaylibDisabled();
                updateMobPayView(isEnabled, isInstalled);
            } else if (action.getStatus() == MobPayStatus.PHONE_NUMBER_UNAVAILABLE) {
                getView().showPhoneNumberUnavailable();
            } else if (isMobPayEligibleFor(action)) {
                bindMobPayDigitalCard(isChecked, isEnabled, action);
            }
        }
    }
    
    private final boolean shouldShowFirstConnectionInterstitial(boolean firstConnection) {
        // Requires the promotional feature flag, a first connection, and the stored preference
        // still false, with false also used when the key is absent. onInterstitialDismissed stores
        // true, so the interstitial is offered only until the first dismissal.
        return FeatureModuleConfigExtensions.isEnabled(getFeatureFlags(), CardFeature.CARD_FEATURE_INTERSTITIAL_PROMOTIONAL) && firstConnection
                && !AndroidUserPreferencesWrapper.getBoolean$default(androidUserPreferencesWrapper, "CARD_INTERSTITIAL_FIRST_CONNECTION", false, 2, null);
    }
    
    private final boolean isMobPayActiveStatus(MobPayStatus $this$isMobPayActiveStatus) {
        // Statuses for which an eligible card's digital-card entry may be bound: activated,
        // deleted, not enrolled and the disabled-service status.
        return $this$isMobPayActiveStatus == MobPayStatus.CARD_ACTIVATED || $this$isMobPayActiveStatus == MobPayStatus.SERVICE_PAYLIB_DISABLED
                || $this$isMobPayActiveStatus == MobPayStatus.CARD_DELETED || $this$isMobPayActiveStatus == MobPayStatus.CARD_NOT_ENROLLED;
    }
    
    private final boolean isFailedOrCanceled(ProcessState $this$isFailedOrCanceled) {
        // CANCELED counts the same as FAILED, so a cancelled lock or toggle also puts its switch
        // back.
        return $this$isFailedOrCanceled == ProcessState.FAILED || $this$isFailedOrCanceled == ProcessState.CANCELED;
    }
    
    private final void handleLabelAction(CardMenuItemActionLabel actionLabel) {
        // Each label maps to one opener; a value not listed throws NoWhenBranchMatchedException,
        // so a new CardMenuItemActionLabel constant needs a case here.
        switch (actionLabel) {
            case THRESHOLDS:
                openThresholds();
                break;
            case SECRET_CODE:
                openSecretCode();
                break;
            case SERVICE_DETAILS:
                openServiceDetails();
                break;
            case INSURANCE:
                openInsurance();
                break;
            case BENEFITS:
                openBenefits();
                break;
            case SAMSUNG_PAY:
                openSamsungPay();
                break;
            case BLOCKING:
                openBlocking();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    private final void handleSwitchAction(CardMenuItemActionSwitch actionSwitch) {
        // A CardMenuItemActionSwitch constant not listed throws NoWhenBranchMatchedException, so
        // each new switch needs a case here.
        switch (actionSwitch) {
            case LOCKING:
                lockCard();
                break;
            case CASH_WITHDRAW:
                toggleCashWithdraw();
                break;
            case ABROAD_PAYMENT:
                toggleAbroadPayment();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    @Override()
    public void onMobilePaymentToggled(boolean enable) {
        // Turning on with at least one enrolled card activates the service and checks the switch
        // at once. With none, the current card is enrolled and the switch stays unchecked while
        // the enrollment screen opens; observeMobPayOperation later unchecks on failure or
        // refreshes the subtitle on success.
        if (enable) {
            if (cardUseCase.getEnrolledCardsCount() > 0) {
                mobPayUseCase.activateService();
                getView().setMobPaySwitchChecked(true);
            } else {
                String id = cardUseCase.getCurrentCard().getId();
                mobPayUseCase.enrollCard(id, true, true);
                getView().setMobPaySwitchChecked(false);
                getView().openEnrollment(id, "CARD_INTENT_PARAM_NOT_ENROLLED_CARD");
            }
        } else {
            // Turning off always unchecks first; the service is disabled only when more than one
            // card is enrolled. Example: one enrolled card leads to refreshMenu, not to
            // setMobPayEnabled(false).
            getView().setMobPaySwitchChecked(false);
            if (cardUseCase.getEnrolledCardsCount() > 1) {
                setMobPayEnabled(false);
            } else {
                notifyCardsRefresh();
            }
        }
    }
    
    @Override()
    public void openSecretCode() {
        cardUseCase.revealSecretCode();
    }
    
    public void openBlocking() {
        getView().openBlocking(cardUseCase.getCurrentCard().getId());
    }
    
    public void openServiceDetails() {
        getView().openServiceDetails();
    }
    
    public void openInsurance() {
        getView().openInsurance(cardUseCase.getCardType(), cardUseCase.getCardLabel());
    }
    
    public void openBenefits() {
        getView().openBenefits(cardUseCase.getCardType(), cardUseCase.getCardLabel());
    }
    
    public void lockCard() {
        cardUseCase.toggleLocking();
    }
    
    public void toggleCashWithdraw() {
        // Unlike lockCard and toggleAbroadPayment, this toggle returns a value that the presenter
        // subscribes to with no handler; the view reacts through the CashWithdraw events handled
        // in observeCardActions.
        BasePresenter.subscribe$default(this, cardUseCase.toggleCashWithdraw(), null, null, null, 7, null);
    }
    
    public void toggleAbroadPayment() {
        cardUseCase.toggleAbroadPayment();
    }
    
    public void openThresholds() {
        // Users allowed to edit get the edition screen, others the read-only one, both for the
        // current card id.
        if (cardUseCase.canEditThresholds()) {
            getView().openThresholdsEdition(cardUseCase.getCurrentCard().getId());
        } else {
            getView().openThresholds(cardUseCase.getCurrentCard().getId());
        }
    }
    
    public void openSamsungPay() {
        getView().openSamsungPay();
    }
    
    @Override()
    public void onFraudDeclarationClick() {
        // The tag is sent before the page opens. The URL joins the card module's fraud-declaration
        // URL with the current card id and the bank code from configuration.
        tagManager.sendTag("moyensdepaiement_application_Clickevent_contestationcarte_contesterdesoperations");
        getView().openWebPage(UrlBuilder.buildCardUrl(
                FeatureModuleConfigExtensions.getUrl(AppConfigExtensions.getCardModuleConfig(configuration), CardUrlKey.CARD_FRAUD_DECLARATION),
                cardUseCase.getCurrentCard().getId(), configuration.getBankInfo().getBankCode()));
    }
    
    public void trackTag(@NotNull()
    String tag) {
        tagManager.sendTag(tag);
    }
    
    @Override()
    public void onLockingStateChanged(boolean isLocked, boolean isLegalLock) {
        int pending;
        // pending becomes 1 when a lock is pending, or when an opposition is pending for a legal
        // lock. An opposition pending alone does not count for a non-legal lock.
        if (!cardUseCase.isLockPending() && (!isLegalLock || !cardUseCase.isOppositionPending())) {
            pending = 0;
        } else {
            pending = 1;
        }
        // With nothing pending, only a non-legal lock shows the lock confirmation; unlocking and
        // any legal lock show the unlock one. Example: isLocked true, isLegalLock true, nothing
        // pending gives showUnlockConfirmation. While pending, neither is shown.
        if (pending == 0 && isLocked && !isLegalLock) {
            getView().showLockConfirmation();
        } else if (pending == 0) {
            getView().showUnlockConfirmation();
        }
    }
    
    @Override()
    public void onMenuItemRendered(@NotNull()
    CardMenuAction menuAction) {
        // Each action kind gets its own binding. Label, LabelPicto and Switch get a click callback
        // that captures the action and goes back through the static bridges to handleLabelAction
        // or handleSwitchAction; RemotePayment is bound with no callback, and MobPay is handled
        // straight away.
        if (menuAction instanceof CardMenuAction.Label) {
            CardMenuView view = getView();
            CardMenuAction.Label labelAction = (CardMenuAction.Label) menuAction;
            final class LabelClickCallback extends Lambda implements Function0 {
                final CardMenuAction $menuAction;

                @Override()
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    CardMenuPresenter.access$runLabelAction(CardMenuPresenter.this, ((CardMenuAction.Label) $menuAction).getActionLabel());
                }

                LabelClickCallback(CardMenuAction action) {
                    super(0);
                    $menuAction = action;
                }
            }
            // Label and LabelPicto differ only in the view method and the picto passed; both run
            // the same label handler on click.
            view.setupSimpleAction(labelAction.getActionLabel(), labelAction.isEnabled(), new LabelClickCallback(menuAction));
        } else if (menuAction instanceof CardMenuAction.LabelPicto) {
            CardMenuView view = getView();
            CardMenuAction.LabelPicto pictoAction = (CardMenuAction.LabelPicto) menuAction;
            final class LabelPictoClickCallback extends Lambda implements Function0 {
                final CardMenuAction $menuAction;

                @Override()
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    CardMenuPresenter.access$runLabelAction(CardMenuPresenter.this, ((CardMenuAction.LabelPicto) $menuAction).getActionLabel());
                }

                LabelPictoClickCallback(CardMenuAction action) {
                    super(0);
                    $menuAction = action;
                }
            }
            view.setupAction(pictoAction.getActionLabel(), pictoAction.getPicto(), pictoAction.isEnabled(),
                    new LabelPictoClickCallback(menuAction));
        } else if (menuAction instanceof CardMenuAction.Switch) {
            final class SwitchClickCallback extends Lambda implements Function0 {
                final CardMenuAction $menuAction;

                @Override()
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    CardMenuPresenter.access$runSwitchAction(CardMenuPresenter.this, ((CardMenuAction.Switch) $menuAction).getActionSwitch());
                }

                SwitchClickCallback(CardMenuAction action) {
                    super(0);
                    $menuAction = action;
                }
            }
            // The switch callback runs handleSwitchAction, whose results come back as operation
            // events handled in observeCardActions.
            getView().bindSwitchItem((CardMenuAction.Switch) menuAction, new SwitchClickCallback(menuAction));
        } else if (menuAction instanceof CardMenuAction.RemotePayment) {
            getView().bindRemotePaymentItem((CardMenuAction.RemotePayment) menuAction);
        } else if (menuAction instanceof CardMenuAction.MobPay) {
            // Binding a MobPay item runs handleMobPayMenu at once, so a CREATED status can launch
            // the app or open the install page as soon as the item is rendered.
            handleMobPayMenu((CardMenuAction.MobPay) menuAction);
        }
    }
    
    @NotNull()
    public final FeatureModuleConfig getFeatureFlags() {
        // Read from configuration on each call; nothing is kept on the presenter.
        return AppConfigExtensions.getCardModuleConfig(configuration);
    }
    
    @Override()
    public void start() {
        // The menu is populated before the event observers subscribe.
        getView().populateMenu();
        observeViewModels();
    }
    
    @Override()
    public void onRefreshRequested() {
        cardUseCase.refreshCards();
    }
    
    @Override()
    public void onCardSettingsRequested() {
        cardUseCase.loadCardSettings();
    }
    
    @Override()
    public void onNewCardCarouselClick() {
        cardUseCase.showNewCard();
        trackTag("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_voirnouvellecarte");
    }
    
    @Override()
    public void onOrderCardClick() {
        getView().openNewCardOrder(cardUseCase.getCurrentCard().getId());
        trackTag("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_commandernouvellecarte");
    }
    
    @Override()
    public void onSecretCodePromotion() {
        // Marks the digital promotion displayed, so shouldShowDigitalPromoInterstitial turns
        // false, then reveals the secret code.
        userDisplayFeaturesDao.setDisplayed("CARD_SECRET_CODE_DIGITAL_PROMOTIONAL_INTERSTITIAL", true);
        openSecretCode();
    }
    
    @Override()
    public void onInterstitialDismissed() {
        // Storing true keeps shouldShowFirstConnectionInterstitial false from now on. Then at most
        // one secret-code promotion follows, the non-digital one first, each marked displayed
        // right after it shows.
        androidUserPreferencesWrapper.putBoolean("CARD_INTERSTITIAL_FIRST_CONNECTION", true);
        if (shouldShowPromoInterstitial()) {
            getView().showSecretCodeInterstitial();
            userDisplayFeaturesDao.setDisplayed("CARD_SECRET_CODE_PROMOTIONAL_INTERSTITIAL", true);
        } else if (shouldShowDigitalPromoInterstitial()) {
            getView().showSecretCodeInterstitial();
            userDisplayFeaturesDao.setDisplayed("CARD_SECRET_CODE_DIGITAL_PROMOTIONAL_INTERSTITIAL", true);
        }
    }
    
    @Override()
    public void loadAccountInfo(boolean hasAccount) {
        Card card = cardUseCase.getCurrentCard();
        // Nothing is dispatched unless the tile is visible for the current card and hasAccount is
        // true. The handler passes the AsyncResult to processResult together with an
        // AccountInfoListener, which shows the info on the view.
        if (isAccountTileVisible(card) && hasAccount) {
            final class AccountInfoResultHandler extends Lambda implements Function1 {
                public final void onResult(@NotNull AsyncResult<LoadAccountInfoCommand.AccountInfo> it) {
                    BasePresenter.processResult$default(CardMenuPresenter.this, it, new AccountInfoListener(CardMenuPresenter.this), null, null, 6, null);
                }

                @Override()
                public Object invoke(Object o) {
                    onResult((AsyncResult) o);
                    return Unit.INSTANCE;
                }

                AccountInfoResultHandler() {
                    super(1);
                }
            }
            dispatcher.dispatch(new LoadAccountInfoCommand(card.getId(), new AccountInfoResultHandler()));
        }
    }
    
    @Override()
    public void onFirstConnectionState(@NotNull()
    CardMenuState model, boolean isFirstConnection) {
        // Only a Loaded state qualifies; onMenuDisplayed always passes
        // CardMenuState.Loaded.INSTANCE, so there the choice rests on the flag, the
        // first-connection value and the stored preference.
        if (model instanceof CardMenuState.Loaded && shouldShowFirstConnectionInterstitial(isFirstConnection)) {
            getView().showFirstConnectionInterstitial();
        }
    }
    
    @Override()
    public void setMobPayEnabled(boolean enable) {
        mobPayUseCase.setEnabled(enable);
    }
    
    @Override()
    public boolean isMenuSectionVisible(@NotNull()
    CardMenuSection.Items section) {
        // A section is shown only when it is neither blocked nor deactivated.
        return !section.isBlocked() && !section.isDeactivated();
    }
    
    @Override()
    public int getActionTitleRes(@NotNull()
    CardMenuItemActionLabel actionLabel) {
        // Returns a string resource id; the label's own value is the fallback for every holder
        // type other than THIRD_PARTY and for labels other than THRESHOLDS and BENEFITS.
        int titleResId;
        // Third-party holders get dedicated wording for some entries
        if (Intrinsics.areEqual(cardUseCase.getCurrentCard().getHolder().getUserTypeCode(), CardHolderMenuItem.THIRD_PARTY.getCode())) {
            switch (actionLabel) {
                case THRESHOLDS:
                    titleResId = StringIds.third_party_thresholds;
                    break;
                case BENEFITS:
                    titleResId = StringIds.third_party_benefits;
                    break;
                default:
                    titleResId = actionLabel.getValue();
                    break;
            }
        } else {
            titleResId = actionLabel.getValue();
        }
        return titleResId;
    }
    
    @Override()
    public int getMenuItemLayout(@NotNull()
    CardMenuAction menuAction) {
        // One layout per action kind, and only MobPay varies, by loading state and status via
        // getMobPayLayoutResId. Any other CardMenuAction subtype throws
        // NoWhenBranchMatchedException.
        int layoutResId;
        if (menuAction instanceof CardMenuAction.Label) {
            layoutResId = CardMenuActionLayout.LIST_ITEM_LABEL.getLayoutResId();
        } else if (menuAction instanceof CardMenuAction.LabelPicto) {
            layoutResId = CardMenuActionLayout.LIST_ITEM_LABEL_PICTO.getLayoutResId();
        } else if (menuAction instanceof CardMenuAction.Switch) {
            layoutResId = CardMenuActionLayout.LIST_ITEM_SWITCH.getLayoutResId();
        } else if (menuAction instanceof CardMenuAction.RemotePayment) {
            layoutResId = CardMenuActionLayout.REMOTE_PAYMENT.getLayoutResId();
        } else {
            if (!(menuAction instanceof CardMenuAction.MobPay)) {
                throw new NoWhenBranchMatchedException();
            }
            layoutResId = getMobPayLayoutResId(((CardMenuAction.MobPay) menuAction).getStatus());
        }
        return layoutResId;
    }
    
    @NotNull()
    @Override()
    public TextResource getAdvisorMessage(boolean isValid) {
        return isValid ? TextResources.of(StringIds.card_state_label_valid) : TextResources.of(StringIds.card_state_label_invalid);
    }
    
    @Nullable()
    @Override()
    public TextResource getShippingMessage(boolean isNewConnection) {
        ShippingInfo shippingInfo = cardUseCase.getCurrentCard().getShippingInfo();
        String deliveryDate = shippingInfo.getDeliveryDate();
        TextResource subtitle = null;
        // Returns null when neither a delivery nor an expedition date is known. Otherwise three
        // parts are joined with no separator: the delivery-date text or null, then "<br>" and the
        // pending-info text only when isNewConnection is false. Example: only an expedition date
        // with isNewConnection true passes three nulls to join.
        if (deliveryDate != null || shippingInfo.getExpeditionDate() != null) {
            Object[] parts = new Object[3];
            String currentDeliveryDate = shippingInfo.getDeliveryDate();
            parts[0] = currentDeliveryDate == null ? null : TextResources.of(StringIds.shipping_delivery_date, currentDeliveryDate);
            parts[1] = !isNewConnection ? "<br>" : null;
            TextResource pendingInfo = TextResources.of(StringIds.shipping_pending_info);
            if (!isNewConnection) {
                // subtitle doubles as the third part here, so it stays null when isNewConnection
                // is true.
                subtitle = pendingInfo;
            }
            parts[2] = subtitle;
            subtitle = TextResources.join("", parts);
        }
        return subtitle;
    }
    
    @Nullable()
    @Override()
    public TextResource getShippingSubMessage(boolean isInitialConnection) {
        ShippingInfo shippingInfo = cardUseCase.getCurrentCard().getShippingInfo();
        TextResource subtitle;
        // On the initial connection the order date, if any, selects new_card_ordered_today or
        // new_card_ordered_on by dateManager.isToday; otherwise the expedition date, if any, is
        // used. An initial connection without an order date returns null even when an expedition
        // date exists.
        if (isInitialConnection && shippingInfo.getNewCardOrderDate() != null) {
            // The order date is converted for the today check, while the text shows the original
            // value formatted by DateFormatter.
            LocalDate date = shippingInfo.getNewCardOrderDate().toLocalDate();
            subtitle = TextResources.of(dateManager.isToday(date) ? StringIds.new_card_ordered_today : StringIds.new_card_ordered_on,
                    DateFormatter.format(shippingInfo.getNewCardOrderDate()));
        } else {
            subtitle = !isInitialConnection && shippingInfo.getExpeditionDate() != null
                    ? TextResources.of(StringIds.shipping_expedition_date, shippingInfo.getExpeditionDate()) : null;
        }
        return subtitle;
    }
    
    @Nullable()
    @Override()
    public TextResource getBlockedSubMessage(boolean isLegalBlocked) {
        String blockedDate = cardUseCase.getCurrentCard().getBlockedCardInfo().getBlockedDate();
        // No blocked date gives null; otherwise the legal or the plain subtitle carries the date.
        return blockedDate == null ? null : isLegalBlocked ? TextResources.of(StringIds.blocked_date_subtitle_legal, blockedDate)
                : TextResources.of(StringIds.blocked_date_subtitle, blockedDate);
    }
    
    @NotNull()
    @Override()
    public TextResource getBlockedTitle() {
        BlockedCardInfo blockedCardInfo = cardUseCase.getCurrentCard().getBlockedCardInfo();
        Object[] parts = new Object[2];
        // The base title is always present; the date part is null when no blocked date is known,
        // and the parts are joined with a space.
        parts[0] = TextResources.of(StringIds.blocked_card_title);
        String blockedDate = blockedCardInfo.getBlockedDate();
        parts[1] = blockedDate == null ? null : TextResources.of(StringIds.blocked_card_date, blockedDate);
        return TextResources.join(" ", parts);
    }
    
    @NotNull()
    @Override()
    public TextResource getBlockedMessage() {
        BlockedCardInfo blockedCardInfo = cardUseCase.getCurrentCard().getBlockedCardInfo();
        Object[] parts = new Object[3];
        // A null reason leaves the first part null; a reason not listed throws
        // NoWhenBranchMatchedException.
        BlockingReason blockingReason = blockedCardInfo.getBlockingReason();
        TextResource reasonLabel;
        if (blockingReason == null) {
            reasonLabel = null;
        } else {
            TextResource reasonText;
            switch (blockingReason) {
                case THEFT:
                    reasonText = TextResources.of(StringIds.blocking_reason_theft);
                    break;
                case LOSS:
                // LOSS and NOT_RECEIVED share the loss wording.
                case NOT_RECEIVED:
                    reasonText = TextResources.of(StringIds.blocking_reason_loss);
                    break;
                case FRAUD:
                    reasonText = TextResources.of(StringIds.blocking_reason_fraud);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The reason text is passed as the argument of the reason label resource.
            reasonLabel = TextResources.of(StringIds.blocking_reason_label, reasonText);
        }
        parts[0] = reasonLabel;
        // The "<br>" depends on the reference, not on the reason: with a reason but no reference
        // the message holds only the reason label.
        parts[1] = blockedCardInfo.getBlockedReference() == null ? null : "<br>";
        String blockedReference = blockedCardInfo.getBlockedReference();
        parts[2] = blockedReference != null ? TextResources.of(StringIds.blocking_reference_label, blockedReference) : null;
        return TextResources.join(" ", parts);
    }
    
    // ---- What the card menu screen asks ----

    /** The card the menu is for, and whether this is the user's first connection. */
    @Nullable
    private unnamed.CardManageState menuState;

    /**
     * Keeps initialize from adding a second remote-payment subscription; stop clears it.
     */
    private boolean remotePaymentObserved;

    @Override
    public void stop() {
        // super.stop runs first; resetting the flag lets the next initialize subscribe again.
        super.stop();
        remotePaymentObserved = false;
    }

    /** Remote payments changed: the entry's loader goes (a failure puts the switch back, see observeCardActions). */
    @Override
    public void initialize(@NotNull unnamed.CardManageState state, boolean isFromCardModule) {
        // Stored on every call, even when the observer is already registered; onMenuDisplayed
        // reads it for the first-connection value.
        this.menuState = state;
        if (!remotePaymentObserved) {
            remotePaymentObserved = true;
            final class RemotePaymentDone extends Lambda implements Function1 {
                @Override
                public Object invoke(Object event) {
                    // Only a SUCCEEDED remote-payment event hides the loader; events of other
                    // types or states pass through.
                    if (event instanceof CardOperationEvent.RemotePayment && ((CardOperationEvent) event).getState() == ProcessState.SUCCEEDED) {
                        CardMenuPresenter.this.getView().hideRemoteLoader();
                    }
                    return Unit.INSTANCE;
                }

                RemotePaymentDone() {
                    super(1);
                }
            }
            BasePresenter.subscribe$default(this, cardUseCase.getOperationEvents(), new RemotePaymentDone(), null, null, null, 14, null);
        }
    }

    /**
     * Once the menu shows: the account tile is loaded, the first-connection interstitial may be
     * offered, and the secret-code promotion waits for its entry to be on screen.
     */
    @Override
    public void onMenuDisplayed(boolean isFromCardModule) {
        tagManager.sendTag("moyensdepaiement_application_Pageload_cartesbancairescarrousel");
        // isFromCardModule is passed as loadAccountInfo's hasAccount argument.
        loadAccountInfo(isFromCardModule);
        // A null menuState counts as not a first connection.
        onFirstConnectionState(CardMenuState.Loaded.INSTANCE, menuState != null && menuState.isFirstConnection());
        // The secret-code layout is observed only when a promotion could show;
        // onSecretCodeLayoutReady decides again, since the display flags may have changed by then.
        if (FeatureModuleConfigExtensions.isEnabled(getFeatureFlags(), CardFeature.CARD_FEATURE_INTERSTITIAL_PROMOTIONAL)
                && (shouldShowPromoInterstitial() || shouldShowDigitalPromoInterstitial())) {
            getView().observeSecretCodeLayout();
        }
    }

    /** The secret-code entry is on screen: the promotion shows once. */
    @Override
    public void onSecretCodeLayoutReady() {
        // Each promotion is marked displayed before it shows, the non-digital one first; at most
        // one shows per call.
        if (shouldShowPromoInterstitial()) {
            userDisplayFeaturesDao.setDisplayed("CARD_SECRET_CODE_PROMOTIONAL_INTERSTITIAL", true);
            getView().showSecretCodeInterstitial();
        } else if (shouldShowDigitalPromoInterstitial()) {
            userDisplayFeaturesDao.setDisplayed("CARD_SECRET_CODE_DIGITAL_PROMOTIONAL_INTERSTITIAL", true);
            getView().showSecretCodeInterstitial();
        }
    }

    @Override
    public void onSecretCodeInfoClick() {
        getView().openCardSecurity(cardUseCase.getCurrentCard().getId());
    }

    @Override
    public void onSecretCodeMoreInfoClick() {
        getView().openFaq("SECRET_CODE");
    }

    /** The user may not change the remote payments: they are told who may; else the change is sent. */
    @Override
    public void onRemoteSwitchChanged() {
        // A BLOCKED remote status means the change would activate. The first flag of the pair is
        // checked when activating, the second when deactivating. Example: BLOCKED with flags
        // (false, true) refuses, resets the entry and calls openFeatureNotAllowed with false as
        // its second argument.
        boolean activating = cardUseCase.getRemoteBlockingStatus() == unnamed.RemoteLockStatus.BLOCKED;
        kotlin.Pair<Boolean, Boolean> rights = cardUseCase.getUserFunctionFlags(fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode.ECOMBLOCKING);
        if (activating ? !rights.getFirst() : !rights.getSecond()) {
            getView().resetRemotePayment();
            getView().openFeatureNotAllowed(fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode.ECOMBLOCKING.getCode(), !activating);
            return;
        }
        cardUseCase.toggleRemotePayment();
    }

    /** A switch the user may not use was touched (it was put back): a locked card must be unlocked first. */
    @Override
    public void onSwitchToggled(boolean isChecked, boolean autoUpdateState) {
        // Only a locked card leads to the toast; in every other case nothing happens.
        if (cardUseCase.isCardLocked()) {
            getView().showUnlockCardToast();
        }
    }

    /** Advisors are the way out when no new card can be ordered or shown here. */
    @Override
    public boolean isAdvisorVisible(@NotNull CardMenuSection.Blocked section) {
        // Example: order-card and ordered-card entries both hidden shows advisors; either one
        // visible hides them.
        return !section.isOrderCardVisible() && !section.isShowOrderedCardVisible();
    }

    /** The user confirmed switching the card's mobile payment off: its digital card is disabled, then the menu shows it. */
    @Override
    public void confirmMobilePayment(boolean confirmed) {
        // A false confirmation does nothing. Otherwise startManageFor(false) runs before
        // activateCard(false), and the callback handed to subscribe calls
        // onMobilePaymentToggled(false), which unchecks the switch and then disables the service
        // or refreshes the menu.
        if (confirmed) {
            mobPayUseCase.startManageFor(false);
            BasePresenter.subscribe$default(this, mobPayUseCase.activateCard(false), () -> {
                onMobilePaymentToggled(false);
                return Unit.INSTANCE;
            }, null, null, 6, null);
        }
    }

    /**
     * Static bridges let the nested callback classes reach private helpers; each only forwards its
     * arguments to the matching private method.
     */
    public static final boolean access$isFailedOrCanceled(CardMenuPresenter $this, ProcessState $receiver) {
        return $this.isFailedOrCanceled($receiver);
    }
    
    public static final void access$runLabelAction(CardMenuPresenter $this, CardMenuItemActionLabel actionLabel) {
        $this.handleLabelAction(actionLabel);
    }
    
    public static final void access$runSwitchAction(CardMenuPresenter $this, CardMenuItemActionSwitch actionSwitch) {
        $this.handleSwitchAction(actionSwitch);
    }
    
    public static final void access$refreshMobPayCard(CardMenuPresenter $this) {
        $this.refreshMobPayDigitalCard();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
