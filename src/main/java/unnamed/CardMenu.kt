package unnamed

import android.app.Activity
import androidx.annotation.StringRes
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionLabel
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionPicto
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionSwitch
import fr.lantabex.pulsar.cards.ui.model.mobpay.MobPayStatus
import java.io.Serializable

/*
 * The card menu: its sections and entries (MenuDataSource builds them from the selected card),
 * the screen (CardManageMenuFragment) and its presenter (CardMenuPresenter, bound as
 * MenuViewModel).
 */

/** What the card screen tells its menu: the card and whether this is the user's first connection. */
data class CardManageState(val cardId: String, val isFirstConnection: Boolean = false) : Serializable

/** A section of the card menu. */
sealed class CardMenuSection {

    /** The card is opposed: order a new one, see the one ordered, call the advisor, declare a fraud. */
    data class Blocked(
        val isOrderCardVisible: Boolean,
        val hasOrderLabel: Boolean,
        val isShowOrderedCardVisible: Boolean,
        val isFraudDeclarationVisible: Boolean
    ) : CardMenuSection()

    /** The card is suspended: only the advisor can help. */
    data class Advisor(val isPersoDueDateWarningDue: Boolean) : CardMenuSection()

    /** A new card is on its way (its secret code may still be being made). */
    data class Shipping(
        val isPersoDueDateWarningDue: Boolean,
        val isSecretCodeGenerating: Boolean,
        val isCardInCarouselDuplicate: Boolean
    ) : CardMenuSection()

    /** Entries under a title (-1: none); isBlocked and isDeactivated say when the section does not apply. */
    data class Items(
        @StringRes val titleResId: Int,
        val description: TextResource?,
        val actions: List<CardMenuAction>,
        @get:JvmName("isBlocked") val isBlocked: Boolean = false,
        @get:JvmName("isDeactivated") val isDeactivated: Boolean = false
    ) : CardMenuSection()
}

/** An entry of the card menu; an entry the user may see but not use is shown disabled. */
sealed class CardMenuAction {
    abstract val isDisplayed: Boolean

    /** An entry that opens a screen. */
    data class Label(
        @get:JvmName("getActionLabel") val action: CardMenuItemActionLabel,
        val description: TextResource? = null,
        override val isDisplayed: Boolean = true,
        @get:JvmName("isEnabled") val isEnabled: Boolean = true
    ) : CardMenuAction()

    /** An entry that opens a screen, with a picture. */
    data class LabelPicto(
        @get:JvmName("getActionLabel") val action: CardMenuItemActionLabel,
        val picto: CardMenuItemActionPicto,
        val description: TextResource? = null,
        override val isDisplayed: Boolean = true,
        @get:JvmName("isEnabled") val isEnabled: Boolean = true
    ) : CardMenuAction()

    /** An option switched on or off. */
    data class Switch(
        @get:JvmName("getActionSwitch") val action: CardMenuItemActionSwitch,
        @get:JvmName("isChecked") val isChecked: Boolean,
        @get:JvmName("isEnabled") val isEnabled: Boolean = true,
        override val isDisplayed: Boolean = true
    ) : CardMenuAction()

    /** Remote (online) payments allowed or not. */
    data class RemotePayment(
        @get:JvmName("isChecked") val isChecked: Boolean,
        @get:JvmName("isEnabled") val isEnabled: Boolean = true,
        override val isDisplayed: Boolean = true
    ) : CardMenuAction()

    /** Mobile payment of the card: its status, switched on or not, usable or not, being loaded. */
    data class MobPay(
        val status: MobPayStatus,
        @get:JvmName("isChecked") val isChecked: Boolean,
        @get:JvmName("isEnabled") val isEnabled: Boolean = true,
        @get:JvmName("isLoading") val isLoading: Boolean = false,
        override val isDisplayed: Boolean = true
    ) : CardMenuAction()
}

/** The card menu screen, as its presenter drives it. */
interface CardMenuView : ListView2<MenuViewModel> {
    /** Builds the menu from its sections (once). */
    fun populateMenu()

    /** Tells the presenter again of the entries shown. */
    fun syncMenu()

    /** Builds the menu again. */
    fun refreshMenu()

    fun bindSwitchItem(item: CardMenuAction.Switch, action: () -> Unit)
    fun bindRemotePaymentItem(menuAction: CardMenuAction.RemotePayment)
    fun setupSimpleAction(actionLabel: CardMenuItemActionLabel, enabled: Boolean, action: () -> Unit)
    fun setupAction(actionLabel: CardMenuItemActionLabel, actionPicto: CardMenuItemActionPicto, enabled: Boolean, action: () -> Unit)

    fun openThresholds(cardId: String)
    fun openThresholdsEdition(cardId: String)
    fun openBenefits(cardCode: String, cardTitle: String)
    fun openInsurance(cardCode: String, cardTitle: String)
    fun openNewCardOrder(cardId: String)
    fun openBlocking(cardId: String)
    fun openCardSecurity(cardId: String)
    fun openEnrollment(cardId: String, entryPoint: String)
    fun openServiceDetails()
    fun openSamsungPay()
    fun openWebPage(url: String)
    fun openFaq(sectionKey: String)
    fun openFeatureNotAllowed(functionCode: String, isActive: Boolean)

    fun showConfirmDialog()
    fun showLockConfirmation()
    fun showUnlockConfirmation()
    fun onLockingSucceeded()
    fun onCashWithdrawSucceeded()
    fun resetSwitch(viewTagId: String)
    fun resetRemotePayment()
    fun hideRemoteLoader()
    fun showUnlockCardToast()

    fun isMobPayAppInstalled(): Boolean
    fun setMobPaySwitchChecked(checked: Boolean)
    fun setMobPaySubtitleVisible(enabled: Boolean)
    fun setMobPayServiceEnabled(enabled: Boolean)
    fun showMobPayDefaultSubtitle(enabled: Boolean)
    fun setMobPaySubtitle(titleRes: Int)
    fun showMobilePaymentError()
    fun showPhoneNumberUnavailable()
    fun showPaylibDisabled()
    fun openMobPayInstallPage()
    fun launchMobPayApp()
    fun showMobPayActivationRequired()

    fun observeSecretCodeLayout()
    fun showSecretCodeInterstitial()
    fun showFirstConnectionInterstitial()

    fun showAccountInfo(accountInfo: LoadAccountInfoCommand.AccountInfo)
    fun hideAccount()
}

/** The card menu's presenter, as the Koin definition binds it. */
interface MenuViewModel : PresenterBase<CardMenuView> {
    /** The menu is for this card; fromCardModule: it shows in the card screen (else in another). */
    fun initialize(state: CardManageState, isFromCardModule: Boolean)
    fun onMenuDisplayed(isFromCardModule: Boolean)
    fun onMenuItemRendered(menuAction: CardMenuAction)
    fun getMenuItemLayout(menuAction: CardMenuAction): Int
    fun getActionTitleRes(actionLabel: CardMenuItemActionLabel): Int
    fun isMenuSectionVisible(section: CardMenuSection.Items): Boolean
    fun isAdvisorVisible(section: CardMenuSection.Blocked): Boolean

    fun onSwitchToggled(isChecked: Boolean, autoUpdateState: Boolean)
    fun onRemoteSwitchChanged()
    fun onLockingStateChanged(isLocked: Boolean, isLegalLock: Boolean)
    fun onMobilePaymentToggled(enable: Boolean)
    fun confirmMobilePayment(confirmed: Boolean)
    fun setMobPayEnabled(enable: Boolean)

    fun onOrderCardClick()
    fun onNewCardCarouselClick()
    fun onFraudDeclarationClick()
    fun openSecretCode()
    fun onSecretCodeInfoClick()
    fun onSecretCodeMoreInfoClick()
    fun onSecretCodeLayoutReady()
    fun onSecretCodePromotion()
    fun onInterstitialDismissed()
    fun onFirstConnectionState(model: CardMenuState, isFirstConnection: Boolean)
    fun onRefreshRequested()
    fun onCardSettingsRequested()
    fun loadAccountInfo(hasAccount: Boolean)

    fun getBlockedTitle(): TextResource
    fun getBlockedMessage(): TextResource
    fun getBlockedSubMessage(isLegalBlocked: Boolean): TextResource?
    fun getAdvisorMessage(isValid: Boolean): TextResource
    fun getShippingMessage(isNewConnection: Boolean): TextResource?
    fun getShippingSubMessage(isInitialConnection: Boolean): TextResource?
}

/** Loads the account a card debits, for the menu's account tile. */
class LoadAccountInfoCommand(val cardId: String, val callback: (AsyncResult<AccountInfo>) -> Unit) {

    /** The account as its tile shows it; onClick opens it. */
    class AccountInfo(val name: String, val number: String, val balance: String, val onClick: (Activity) -> Unit)
}

/** The outcome of an asynchronous command: its value or its error. */
sealed class AsyncResult<out T> {
    data class Success<T>(val value: T) : AsyncResult<T>()
    data class Failure(val error: Throwable) : AsyncResult<Nothing>()
}
