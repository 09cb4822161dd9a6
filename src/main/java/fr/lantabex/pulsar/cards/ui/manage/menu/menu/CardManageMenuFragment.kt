/*
 * Builds and drives the card management menu: a vertical list of info sections, action rows,
 * switches and dividers, all inflated into one container from the sections that MenuDataSource
 * provides. MenuViewModel chooses the layouts, labels, states and navigation. populateMenu renders
 * every section and tags each item view, then passes the card state from the fragment arguments to
 * the presenter. The presenter later calls back through the CardMenuView methods, which find rows
 * again by tag or id and bind their texts, checked states, dimming and click handlers. refreshMenu
 * clears the container and rebuilds it, which also reassigns the lateinit bindings of the payment
 * rows.
 */
package fr.lantabex.pulsar.cards.ui.manage.menu.menu

import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.cards.R
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuActionLayout
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionLabel
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionPicto
import fr.lantabex.pulsar.cards.ui.model.card.CardMenuItemActionSwitch
import fr.lantabex.pulsar.sdk.ui.PresenterFragment
import fr.lantabex.pulsar.sdk.ui.promotionalinterstitial.PromotionalInterstitial
import fr.lantabex.pulsar.sdk.ui.webview.WebViewType
import fr.lantabex.pulsar.sdk.utils.extension.android.statusBarHeight
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import fr.lantabex.pulsar.ui.widget.Divider
import fr.lantabex.pulsar.ui.widget.SafeSwitch
import org.koin.android.ext.android.inject
import unnamed.LoadAccountInfoCommand
import unnamed.AccountTileBinding
import unnamed.ActionMobilePaymentBinding
import unnamed.ActionMobilePaymentNotActivatedBinding
import unnamed.ActionMobilePaymentUnavailableBinding
import unnamed.ActionRemotePaymentBinding
import unnamed.CardExtra
import unnamed.CardManageMenuFragmentBinding
import unnamed.MenuViewModel
import unnamed.PageTarget
import unnamed.CardManageState
import unnamed.CardMenuView
import unnamed.CardMenuAction
import unnamed.CardMenuSection
import unnamed.CardNavigator.INSTANCE as CardNavigator
import unnamed.MenuDataSource
import unnamed.AppSettingsHelper
import unnamed.PopupAlignment
import unnamed.PopupAnchorMode
import unnamed.PopupPosition
import unnamed.SectionBlockedInfoBinding
import unnamed.SectionShippingInfoBinding
import unnamed.SectionTitleBinding
import unnamed.TextResource
import unnamed.fromHtml
import unnamed.inflate
import unnamed.openAdvisor
import unnamed.showToast
import unnamed.launchWebView
import unnamed.textResourceOf
import unnamed.viewBinding

/**
 * Acts as the CardMenuView for its own presenter, so every override below is a callback that the
 * presenter may invoke after the menu has been rendered.
 */
class CardManageMenuFragment : PresenterFragment<CardMenuView, MenuViewModel>(R.layout.card_manage_menu_fragment), CardMenuView {

    /**
     * Each of these bindings is assigned only when its layout is rendered (in addMenuItem for the
     * payment rows, in renderSection for the info sections). A callback that reads one before then
     * throws UninitializedPropertyAccessException. Each rebuild reassigns it to the new view.
     */
    private lateinit var actionRemotePaymentBinding: ActionRemotePaymentBinding
    private lateinit var actionMobilePaymentBinding: ActionMobilePaymentBinding
    private lateinit var actionMobilePaymentNotActivatedBinding: ActionMobilePaymentNotActivatedBinding
    private lateinit var actionMobilePaymentUnavailableBinding: ActionMobilePaymentUnavailableBinding
    /**
     * Shared by the Blocked and Advisor sections; whichever of them was rendered last is the one
     * the bind helpers write to.
     */
    private lateinit var sectionBlockedInfoBinding: SectionBlockedInfoBinding
    private lateinit var sectionShippingInfoBinding: SectionShippingInfoBinding

    override val presenter: MenuViewModel by inject()

    private val menuDataSource: MenuDataSource by inject()

    /**
     * Root binding; its menuContent container holds every section, item and divider that this
     * fragment adds.
     */
    private val binding by viewBinding(CardManageMenuFragmentBinding::bind)

    /**
     * Renders only into an empty container, so a repeated call without refreshMenu is ignored. The
     * sections are inflated and tagged before initialize and onMenuDisplayed run, so lookups made
     * during those calls can find the rows.
     */
    override fun populateMenu() {
        if (binding.menuContent.childCount == 0) {
            menuDataSource.getSections().forEach(this::renderSection)
            // Defaults to true only when there is no parent fragment or it has no arguments; if
            // arguments exist but lack the key, getBoolean yields false.
            val isFromCardModule = parentFragment?.arguments?.getBoolean("IS_FROM_CARD_MODULE") ?: true
            // The cast needs the CARD_STATE argument that newInstance sets. Without it, the null
            // value fails the cast to the non-null CardManageState.
            presenter.initialize(
                arguments?.getSerializable("CARD_STATE") as CardManageState,
                isFromCardModule,
            )
            presenter.onMenuDisplayed(isFromCardModule)
        }
    }

    /**
     * Replays onMenuItemRendered for every displayed action in the Items sections without
     * inflating anything. The other section kinds are skipped, and the existing views stay as they
     * are.
     */
    override fun syncMenu() {
        menuDataSource.getSections().forEach { section ->
            if (section is CardMenuSection.Items) {
                section.actions.filter(CardMenuAction::isDisplayed).forEach { menuAction ->
                    presenter.onMenuItemRendered(menuAction)
                }
            }
        }
    }

    override fun refreshMenu() {
        binding.menuContent.removeAllViews()
        populateMenu()
    }

    private fun renderSection(section: CardMenuSection) {
        when (section) {
            is CardMenuSection.Blocked -> renderBlockedSection(section)
            is CardMenuSection.Advisor -> renderAdvisorSection(section)
            is CardMenuSection.Shipping -> {
                // The binding is assigned before bindShippingInfo, which reads it.
                sectionShippingInfoBinding = SectionShippingInfoBinding.inflate(layoutInflater, binding.menuContent, true)
                bindShippingInfo(
                    isPersoDueDateWarningDue = section.isPersoDueDateWarningDue,
                    isSecretCodeGenerating = section.isSecretCodeGenerating,
                    isCardInCarouselDuplicate = section.isCardInCarouselDuplicate,
                )
            }
            is CardMenuSection.Items -> {
                // A title resource of -1 means the block has no header, so its actions are added
                // directly under the previous content.
                if (section.titleResId != -1) {
                    addInfoSection(
                        section.titleResId,
                        section.description,
                    )
                }
                // Each displayed action is first added and tagged, then reported to the presenter,
                // so the presenter's bind callbacks find the row already in the container.
                section.actions
                    .filter(CardMenuAction::isDisplayed)
                    .forEach { menuAction ->
                        addMenuItem(menuAction)
                        presenter.onMenuItemRendered(menuAction)
                    }
            }
        }
    }

    override fun openThresholds(cardId: String) {
        CardNavigator.openBalanceThresholds(requireActivity(), cardId)
    }

    override fun openBenefits(cardCode: String, cardTitle: String) {
        CardNavigator.openCardExtra(requireActivity(), CardExtra.BENEFITS, cardCode, cardTitle)
    }

    override fun openInsurance(cardCode: String, cardTitle: String) {
        CardNavigator.openCardExtra(requireActivity(), CardExtra.INSURANCES, cardCode, cardTitle)
    }

    override fun openNewCardOrder(cardId: String) {
        // Does nothing when the fragment has no parent, because the navigator call needs the
        // parent fragment.
        parentFragment?.let {
            CardNavigator.openBlockingForBlockedCard(it, cardId)
        }
    }

    override fun openBlocking(cardId: String) {
        parentFragment?.let {
            CardNavigator.openBlockingForActiveCard(it, cardId)
        }
    }

    override fun openCardSecurity(cardId: String) {
        parentFragment?.let {
            CardNavigator.openSecretCode(it.requireActivity(), cardId, false)
        }
    }

    override fun openEnrollment(cardId: String, entryPoint: String) {
        CardNavigator.openMobPay(requireActivity(), cardId, entryPoint)
    }

    override fun openServiceDetails() {
        CardNavigator.openSettings(requireActivity())
    }

    override fun openWebPage(url: String) {
        launchWebView(url, webViewType = WebViewType.BAPI_WEB_VIEW)
    }

    /**
     * The positive button confirms turning mobile payment off. The negative button cancels the
     * dialog and puts the switch back to checked.
     */
    override fun showConfirmDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.card_mobpay_dialog_title)
            .setMessage(R.string.card_mobpay_dialog_message)
            .setPositiveButton(R.string.card_mobpay_dialog_positive) { _, _ ->
                presenter.confirmMobilePayment(true)
            }
            .setNegativeButton(R.string.card_mobpay_dialog_negative) { dialog, _ ->
                dialog.cancel()
                actionMobilePaymentBinding.cardMobilePaymentSwitch.setSafeChecked(true)
            }
            .create()
            .show()
    }

    override fun setMobPaySwitchChecked(checked: Boolean) {
        actionMobilePaymentBinding.cardMobilePaymentSwitch.setSafeChecked(checked)
    }

    /**
     * Dims or restores the switch, title, logo and subtitle of the mobile payment row together.
     * The views stay visible and clickable either way.
     */
    override fun setMobPaySubtitleVisible(enabled: Boolean) {
        with(actionMobilePaymentBinding) {
            cardMobilePaymentSwitch.setEnabledAlpha(enabled)
            cardMobilePaymentTitle.setEnabledAlpha(enabled)
            cardMobilePaymentLogo.setEnabledAlpha(enabled)
            cardMobilePaymentSubtitle.setEnabledAlpha(enabled)
        }
    }

    override fun setMobPayServiceEnabled(enabled: Boolean) {
        with(actionMobilePaymentNotActivatedBinding) {
            cardMobilePaymentNotActivatedLogo.setEnabledAlpha(enabled)
            cardMobilePaymentNotActivatedTitle.setEnabledAlpha(enabled)
            cardMobilePaymentNotActivatedSubtitle.setEnabledAlpha(enabled)
            cardMobilePaymentButton.setEnabledAlpha(enabled)
        }
    }

    // Any interaction restores the given state and asks the user to unlock the card
    override fun showMobPayDefaultSubtitle(enabled: Boolean) {
        // Both listeners replace any handler installed earlier, for example by setMobPaySubtitle.
        actionMobilePaymentBinding.cardMobilePaymentButton.setOnClickListener {
            actionMobilePaymentBinding.cardMobilePaymentSwitch.setSafeChecked(enabled)
            showUnlockCardToast()
        }
        actionMobilePaymentBinding.cardMobilePaymentSwitch.setOnCheckedChangeListener { _, _ ->
            actionMobilePaymentBinding.cardMobilePaymentSwitch.setSafeChecked(enabled)
            showUnlockCardToast()
        }
    }

    /**
     * Sets the subtitle and installs the interactive handlers. The row button flips the switch
     * itself, then applies the same rule as the switch listener. For example, an unchecked switch
     * becomes checked, which calls onMobilePaymentToggled(true); a checked switch becomes
     * unchecked, which opens the confirm dialog instead.
     */
    override fun setMobPaySubtitle(titleRes: Int) {
        actionMobilePaymentBinding.cardMobilePaymentSubtitle.setText(titleRes)
        actionMobilePaymentBinding.cardMobilePaymentButton.setOnClickListener {
            val isChecked = !actionMobilePaymentBinding.cardMobilePaymentSwitch.isChecked
            actionMobilePaymentBinding.cardMobilePaymentSwitch.setSafeChecked(isChecked)
            if (isChecked) presenter.onMobilePaymentToggled(true) else showConfirmDialog()
        }
        actionMobilePaymentBinding.cardMobilePaymentSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) presenter.onMobilePaymentToggled(true) else showConfirmDialog()
        }
    }

    override fun showMobilePaymentError() {
        requireContext().showToast(R.string.card_mobpay_error)
    }

    override fun showPhoneNumberUnavailable() {
        actionMobilePaymentUnavailableBinding.cardMobilePaymentUnavailableText.setText(R.string.card_mobpay_unavailable)
    }

    override fun showPaylibDisabled() {
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentNotActivatedSubtitle.setText(R.string.card_mobpay_not_activated)
    }

    /**
     * Uses the remote payment binding, so the remote payment row must have been rendered first.
     */
    override fun hideRemoteLoader() {
        actionRemotePaymentBinding.cardRemotePaymentLoader.setLoading(false)
    }

    /**
     * Finds the switch through the tag that addMenuItem put on its inner menuSwitch. When the item
     * is disabled, any toggle puts the switch back to item.isChecked and reports to the presenter.
     * autoUpdateState is true only for the cash withdraw switch.
     */
    override fun bindSwitchItem(item: CardMenuAction.Switch, action: () -> Unit) {
        binding.menuContent.findViewWithTag<SafeSwitch>(item.action.name).run {
            text = getString(item.action.value)
            setSafeChecked(item.isChecked)
            setEnabledAlpha(item.isEnabled)
            if (item.isEnabled) {
                setOnCheckedChangeListener { _, _ -> action() }
            } else {
                setOnCheckedChangeListener { _, _ ->
                    updateSwitch(this, item.isChecked, item.action == CardMenuItemActionSwitch.CASH_WITHDRAW)
                }
            }
        }
    }

    override fun bindRemotePaymentItem(menuAction: CardMenuAction.RemotePayment) {
        // Found by id rather than tag, because addMenuItem tags no view for this action type.
        val remotePaymentSwitch = binding.menuContent.findViewById<SafeSwitch>(R.id.cardRemotePaymentSwitch)
        remotePaymentSwitch.setSafeChecked(menuAction.isChecked)
        if (menuAction.isEnabled) {
            // When enabled, the button flips the switch and both paths notify the presenter. When
            // disabled, both paths restore menuAction.isChecked through updateSwitch with
            // autoUpdateState false.
            actionRemotePaymentBinding.cardRemotePaymentButton.setOnClickListener {
                remotePaymentSwitch.setSafeChecked(!remotePaymentSwitch.isChecked)
                presenter.onRemoteSwitchChanged()
            }
            remotePaymentSwitch.setOnCheckedChangeListener { _, _ -> presenter.onRemoteSwitchChanged() }
        } else {
            actionRemotePaymentBinding.cardRemotePaymentButton.setOnClickListener {
                updateSwitch(remotePaymentSwitch, menuAction.isChecked, false)
            }
            remotePaymentSwitch.setOnCheckedChangeListener { _, _ ->
                updateSwitch(
                    remotePaymentSwitch,
                    menuAction.isChecked,
                    false,
                )
            }
        }
        actionRemotePaymentBinding.cardRemotePaymentText.setEnabledAlpha(menuAction.isEnabled)
        actionRemotePaymentBinding.cardRemotePaymentSubtitle.setEnabledAlpha(menuAction.isEnabled)
        remotePaymentSwitch.setEnabledAlpha(menuAction.isEnabled)
    }

    /**
     * Finds the row through the tag set in addMenuItem and takes its title from the presenter. A
     * disabled row keeps a click handler, which only shows the unlock toast.
     */
    override fun setupSimpleAction(actionLabel: CardMenuItemActionLabel, enabled: Boolean, action: () -> Unit) {
        binding.menuContent.findViewWithTag<View>(actionLabel.name).run {
            findViewById<TextView>(R.id.actionTitle).text = getString(presenter.getActionTitleRes(actionLabel))
            if (enabled) {
                setOnClickListener { action() }
            } else {
                setOnClickListener { showUnlockCardToast() }
            }
            setEnabledAlpha(enabled)
        }
    }

    /**
     * Same as setupSimpleAction, plus a font loaded from the app assets, the action pictogram, and
     * a badge that is always hidden.
     */
    override fun setupAction(actionLabel: CardMenuItemActionLabel, actionPicto: CardMenuItemActionPicto, enabled: Boolean, action: () -> Unit) {
        binding.menuContent.findViewWithTag<View>(actionLabel.name).run {
            findViewById<TextView>(R.id.actionTitle).apply {
                text = getString(presenter.getActionTitleRes(actionLabel))
                typeface = Typeface.createFromAsset(context.assets, "fonts/SamsungOne-400_v1.0.ttf")
            }
            findViewById<ImageView>(R.id.actionPicto).setImageResource(actionPicto.value)
            findViewById<ImageView>(R.id.badge).isVisible = false
            if (enabled) {
                setOnClickListener { action() }
            } else {
                setOnClickListener { showUnlockCardToast() }
            }
            setEnabledAlpha(enabled)
        }
    }

    /**
     * This method, launchMobPayApp and showMobPayActivationRequired all rewrite the same button's
     * click handler; the last one called decides what a click does.
     */
    override fun openMobPayInstallPage() {
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentButton.setText(R.string.card_mobpay_download_app)
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentButton.setOnClickListener {
            tracker.track("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_telechargerapplicationpaiementmobile")
            AppSettingsHelper.download(requireActivity(), getString(R.string.card_mobpay_package_name))
        }
    }

    override fun launchMobPayApp() {
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentButton.setText(R.string.card_mobpay_finalize_activation)
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentButton.setOnClickListener {
            tracker.track("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_finaliseractivationpaiementmobile")
            CardNavigator.launchApp(requireActivity(), getString(R.string.card_mobpay_package_name))
        }
    }

    override fun showMobPayActivationRequired() {
        actionMobilePaymentNotActivatedBinding.cardMobilePaymentButton.setOnClickListener { showUnlockCardToast() }
    }

    // Notifies the presenter once the secret code action fits above the bottom of the parent container
    override fun observeSecretCodeLayout() {
        // If no row carries the secret code tag, no listener is registered and the presenter is
        // never notified.
        val secretCodeAction = binding.menuContent.findViewWithTag<View>(CardMenuItemActionLabel.SECRET_CODE.name)
        val containerView = parentFragment?.view?.findViewById<View>(R.id.cardMenuContainer)
        secretCodeAction?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself at the first layout pass, so the check runs once.
                secretCodeAction.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val windowRect = Rect()
                containerView?.getGlobalVisibleRect(windowRect)
                val secretCodeLocation = IntArray(2)
                secretCodeAction.getLocationOnScreen(secretCodeLocation)
                // Example: a container bottom at y=1800 and an action top at y=1650 leave 150 px,
                // which is at least an action height of 120, so the presenter is notified. Without
                // the container, the rect stays empty, its bottom is 0, and the space is normally
                // negative.
                val bottomSpace = windowRect.bottom - secretCodeLocation[1]
                if (bottomSpace >= secretCodeAction.height) presenter.onSecretCodeLayoutReady()
            }
        })
    }

    override fun showSecretCodeInterstitial() {
        // Anchors the promotion on the secret code row; the presenter's follow-up runs when the
        // interstitial is dismissed.
        showPromotionalInterstitial(CardMenuItemActionLabel.SECRET_CODE.name) {
            presenter.onSecretCodePromotion()
        }
    }

    override fun isMobPayAppInstalled(): Boolean =
        AppSettingsHelper.isInstalled(requireActivity(), getString(R.string.card_mobpay_package_name))

    override fun showUnlockCardToast() {
        requireContext().showToast(R.string.card_unlock_card_toast)
        tracker.track("moyensdepaiement_application_Pageload_toasterdeverrouillervotrecarte")
    }

    /**
     * Inverts the current checked state of the tagged switch instead of setting a known value.
     */
    override fun resetSwitch(viewTagId: String) {
        binding.menuContent.findViewWithTag<SafeSwitch>(viewTagId).run {
            setSafeChecked(!isChecked)
        }
    }

    override fun showAccountInfo(accountInfo: LoadAccountInfoCommand.AccountInfo) {
        // Attached at the end of menuContent on every call, so each call adds another tile until
        // refreshMenu clears the container.
        val accountBinding = AccountTileBinding.inflate(layoutInflater, binding.menuContent, true)
        accountBinding.accountTile.isVisible = true
        accountBinding.accountName.text = accountInfo.name
        accountBinding.accountNumber.text = accountInfo.number
        accountBinding.accountBalance.text = accountInfo.balance
        accountBinding.accountTile.setOnClickListener {
            tracker.track("moyensdepaiement_application_Clickevent_cartesbancairescarrousel_compteassocie")
            accountInfo.onClick.invoke(requireActivity())
        }
    }

    /**
     * Does nothing; a tile that was already added stays until the next refresh.
     */
    override fun hideAccount() {}

    override fun openThresholdsEdition(cardId: String) {
        CardNavigator.openThresholdDetails(requireActivity(), cardId, false)
    }

    override fun openSamsungPay() {
        resourceProvider.navigate(requireActivity(), PageTarget.CARDS_SAMSUNG_ENROLLMENT)
    }

    override fun openFaq(sectionKey: String) {
        CardNavigator.openFaq(requireActivity(), sectionKey)
    }

    override fun openFeatureNotAllowed(functionCode: String, isActive: Boolean) {
        CardNavigator.openFeatureNotAllowed(requireActivity(), functionCode, isActive)
    }

    override fun showLockConfirmation() {
        requireContext().showToast(R.string.card_lock_confirmation)
    }

    override fun showUnlockConfirmation() {
        requireContext().showToast(R.string.card_unlock_confirmation)
    }

    /**
     * Rebuilds the whole menu, which runs presenter.initialize again with the same CARD_STATE
     * argument.
     */
    override fun onLockingSucceeded() {
        refreshMenu()
    }

    override fun onCashWithdrawSucceeded() {
        refreshMenu()
    }

    override fun resetRemotePayment() {
        // Inverts the switch only if the remote payment row exists, then stops its loader.
        binding.menuContent.findViewById<SafeSwitch>(R.id.cardRemotePaymentSwitch)?.let { it.setSafeChecked(!it.isChecked) }
        hideRemoteLoader()
    }

    override fun showFirstConnectionInterstitial() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.card_first_connection_title)
            .setMessage(R.string.card_first_connection_message)
            .setPositiveButton(R.string.card_first_connection_positive) { _, _ -> }
            .setOnDismissListener { presenter.onInterstitialDismissed() }
            .create()
            .show()
    }

    /**
     * The section flags set the visibility of the two order buttons and the fraud box. The button
     * label depends on hasOrderLabel. The advisor message and the call button both follow
     * presenter.isAdvisorVisible.
     */
    private fun renderBlockedSection(section: CardMenuSection.Blocked) {
        sectionBlockedInfoBinding = SectionBlockedInfoBinding.inflate(layoutInflater, binding.menuContent, true)
        bindBlockedInfo()
        sectionBlockedInfoBinding.cardBlockedOrderCard.apply {
            isVisible = section.isOrderCardVisible
            setOnClickListener { presenter.onOrderCardClick() }
        }
        sectionBlockedInfoBinding.cardBlockedShowOrderedCard.apply {
            text = if (section.hasOrderLabel) {
                resources.getString(R.string.card_blocked_order_card_button)
            } else {
                resources.getString(R.string.card_blocked_show_ordered_card_button)
            }
            isVisible = section.isShowOrderedCardVisible
            setOnClickListener { presenter.onNewCardCarouselClick() }
        }
        sectionBlockedInfoBinding.cardBlockedOrderWithAdvisorMessage.apply {
            isVisible = presenter.isAdvisorVisible(section)
        }
        sectionBlockedInfoBinding.cardBlockedCallAdvisor.apply {
            isVisible = presenter.isAdvisorVisible(section)
            setOnClickListener {
                openAdvisor(this@CardManageMenuFragment)
            }
        }
        sectionBlockedInfoBinding.cardFraudDeclarationBox.apply {
            isVisible = section.isFraudDeclarationVisible
            setAction(
                message = getString(R.string.card_fraud_declaration_info_action),
                onInfoClick = { presenter.onFraudDeclarationClick() },
            )
        }
    }

    /**
     * Reuses the blocked-info layout. Both order buttons are hidden and the call advisor button is
     * always shown.
     */
    private fun renderAdvisorSection(section: CardMenuSection.Advisor) {
        sectionBlockedInfoBinding = SectionBlockedInfoBinding.inflate(layoutInflater, binding.menuContent, true)
        bindBlockedSubMessages(section.isPersoDueDateWarningDue)
        sectionBlockedInfoBinding.cardBlockedOrderCard.isVisible = false
        sectionBlockedInfoBinding.cardBlockedShowOrderedCard.isVisible = false
        sectionBlockedInfoBinding.cardBlockedCallAdvisor.apply {
            isVisible = true
            setOnClickListener { openAdvisor(this@CardManageMenuFragment) }
        }
    }

    /**
     * Marks the title as an accessibility heading. The subtitle is shown only when a description
     * is given; otherwise its layout default is kept. A divider always follows.
     */
    private fun addInfoSection(@StringRes titleId: Int, description: TextResource?) {
        val titleBinding = SectionTitleBinding.inflate(layoutInflater, binding.menuContent, true)
        val title = getString(titleId)
        titleBinding.title.run {
            text = title
            ViewCompat.setAccessibilityHeading(this, true)
        }
        if (description != null) {
            titleBinding.subtitle.apply {
                text = description.resolve(requireContext())
                isVisible = true
            }
        }
        addDivider()
    }

    private fun addMenuItem(cardMenuAction: CardMenuAction) {
        // The presenter picks the layout. Only the four payment layouts get a field binding here;
        // the other rows are found later by tag or id.
        val layoutResId = presenter.getMenuItemLayout(cardMenuAction)

        // Inflated without attaching, so the bindings above refer to this exact view before it is
        // added.
        val inflatedView = binding.menuContent.inflate(layoutResId, false)
        when (layoutResId) {
            CardMenuActionLayout.REMOTE_PAYMENT.layoutResId ->
                actionRemotePaymentBinding = ActionRemotePaymentBinding.bind(inflatedView)
            CardMenuActionLayout.MOBPAY.layoutResId ->
                actionMobilePaymentBinding = ActionMobilePaymentBinding.bind(inflatedView)
            CardMenuActionLayout.MOBPAY_NOT_ACTIVATED.layoutResId ->
                actionMobilePaymentNotActivatedBinding = ActionMobilePaymentNotActivatedBinding.bind(inflatedView)
            CardMenuActionLayout.MOBPAY_UNAVAILABLE.layoutResId ->
                actionMobilePaymentUnavailableBinding = ActionMobilePaymentUnavailableBinding.bind(inflatedView)
        }

        binding.menuContent.addView(inflatedView)

        // After addView this last child is the view just inflated.
        val actionView = binding.menuContent.children.lastOrNull()

        // Tags let the presenter callbacks find the item views again
        when (cardMenuAction) {
            is CardMenuAction.Label -> actionView?.tag = cardMenuAction.action.name
            is CardMenuAction.LabelPicto -> actionView?.tag = cardMenuAction.action.name
            is CardMenuAction.Switch -> {
                // The switch tag goes on the inner switch, not on the row, so bindSwitchItem and
                // resetSwitch get the SafeSwitch directly.
                actionView?.findViewById<SafeSwitch>(R.id.menuSwitch)?.let {
                    it.tag = cardMenuAction.action.name
                    it.textOn = getString(R.string.card_menu_switch_on)
                    it.textOff = getString(R.string.card_menu_switch_off)
                }
            }
            else -> {}
        }
        addDivider()
    }

    /**
     * The layout params are read after addView, because the parent assigns default params when the
     * child has none. The cast needs menuContent's params to be MarginLayoutParams. Example: a
     * margin dimension of 48 px gives 48 px on both the left and the right.
     */
    private fun addDivider() {
        val divider = Divider(requireContext())
        binding.menuContent.addView(divider)
        divider.layoutParams = (divider.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.divider_margin)
            rightMargin = leftMargin
        }
    }

    private fun showPromotionalInterstitial(tag: String, promotionalAction: () -> Unit) {
        // Nothing is shown when no view has the tag or the parent fragment has no activity.
        // Nor once this menu's view is gone (the first-connection dialog can outlive a replaced menu).
        view?.findViewWithTag<View>(tag)?.let { promoTarget ->
            val statusBarHeightPx = requireActivity().statusBarHeight()
            val topOffset = getTopOffset()
            val target = PopupPosition(
                anchorView = promoTarget,
                alignment = PopupAlignment.CENTER,
                anchorMode = PopupAnchorMode.RELATIVE,
                topOffset = topOffset,
                statusBarHeight = statusBarHeightPx,
            )
            parentFragment?.activity?.let { parentActivity ->
                val activity = parentActivity as AppCompatActivity
                // The page load event is tracked before the interstitial appears. A close press
                // tracks a second event, and every dismissal runs promotionalAction.
                tracker.track(
                    "moyensdepaiement_application_Pageload_promotioncarte",
                    "fonctionnalite" to "augmentation plafonds",
                )
                PromotionalInterstitial.show(
                    activity = activity,
                    target = target,
                    mainInstruction = textResourceOf(R.string.card_secret_code_promotion_title),
                    detailsInstruction = textResourceOf(R.string.card_secret_code_promotion_details),
                    onDismiss = {
                        promotionalAction()
                    },
                    onClosePressed = {
                        tracker.track("moyensdepaiement_application_Clickevent_promotioncarte_abandon")
                    },
                )
            }
        }
    }

    /**
     * The presenter's title goes into the sub-message view and its message into the message view.
     * Both are resolved to strings, parsed as HTML and forced visible.
     */
    private fun bindBlockedInfo() {
        with(sectionBlockedInfoBinding.cardBlockedSubMessage) {
            isVisible = true
            text = fromHtml(presenter.getBlockedTitle().resolve(requireContext()))
        }
        with(sectionBlockedInfoBinding.cardBlockedMessage) {
            isVisible = true
            text = fromHtml(presenter.getBlockedMessage().resolve(requireContext()))
        }
    }

    private fun bindBlockedSubMessages(isPersoDueDateWarningDue: Boolean) {
        // A null sub-message leaves that view at its layout default; the advisor message is always
        // shown.
        presenter.getBlockedSubMessage(isPersoDueDateWarningDue)?.let {
            with(sectionBlockedInfoBinding.cardBlockedSubMessage) {
                isVisible = true
                text = fromHtml(it.resolve(requireContext()))
            }
        }
        val message = presenter.getAdvisorMessage(isPersoDueDateWarningDue)
        with(sectionBlockedInfoBinding.cardBlockedMessage) {
            isVisible = true
            text = fromHtml(message.resolve(requireContext()))
        }
    }

    private fun bindShippingInfo(
        isPersoDueDateWarningDue: Boolean,
        isSecretCodeGenerating: Boolean,
        isCardInCarouselDuplicate: Boolean,
    ) {
        // Each shipping text appears only when the presenter returns one. A null result leaves the
        // view at its layout default.
        bindSecretCode(isSecretCodeGenerating, isCardInCarouselDuplicate)
        presenter.getShippingSubMessage(isPersoDueDateWarningDue)?.let {
            with(sectionShippingInfoBinding.cardShippingSubMessage) {
                isVisible = true
                text = fromHtml(it.resolve(requireContext()))
            }
        }
        presenter.getShippingMessage(isPersoDueDateWarningDue)?.let {
            with(sectionShippingInfoBinding.cardShippingMessage) {
                isVisible = true
                text = fromHtml(it.resolve(requireContext()))
            }
        }
    }

    private fun bindSecretCode(isSecretCodeGenerating: Boolean, isCardInCarouselDuplicate: Boolean) {
        // The secret code row and its two dividers share one visibility flag. The click handler is
        // attached even when the row is hidden.
        sectionShippingInfoBinding.cardShowSecretCode.root.isVisible = isSecretCodeGenerating
        sectionShippingInfoBinding.cardShowSecretCode.cardShowSecretCodeTitle.text = getString(R.string.card_show_secret_code)
        sectionShippingInfoBinding.cardShowSecretCodeDividerTop.isVisible = isSecretCodeGenerating
        sectionShippingInfoBinding.cardShowSecretCodeDividerBottom.isVisible = isSecretCodeGenerating
        sectionShippingInfoBinding.cardShowSecretCode.root.setOnClickListener { presenter.onSecretCodeInfoClick() }

        sectionShippingInfoBinding.cardSecretInfoBox.apply {
            isVisible = isCardInCarouselDuplicate
            setAction(
                message = getString(R.string.card_shipping_info_secret_more_info),
                onInfoClick = { presenter.onSecretCodeMoreInfoClick() },
            )
        }
    }

    // Vertical position of the parent's container on screen, below the status bar
    private fun getTopOffset(): Float {
        val parentLocation = IntArray(2)
        val containerView = parentFragment?.view?.findViewById<View>(R.id.cardMenuContainer)
        containerView?.getLocationOnScreen(parentLocation)
        // A container that is missing or sits at y <= 0 keeps its value. Example: a container at
        // y=300 with a 75 px status bar gives 225.
        if (parentLocation[1] > 0) {
            parentLocation[1] = parentLocation[1] - requireActivity().statusBarHeight()
        }
        return parentLocation[1].toFloat()
    }

    /**
     * Puts the switch back to the given state first, then reports that state to the presenter.
     */
    private fun updateSwitch(switch: SafeSwitch, isChecked: Boolean, autoUpdateState: Boolean) {
        switch.setSafeChecked(isChecked)
        presenter.onSwitchToggled(isChecked, autoUpdateState)
    }

    /**
     * Only dims the view to 0.7 opacity; it does not disable clicks.
     */
    private fun View.setEnabledAlpha(isEnabled: Boolean) {
        alpha = if (isEnabled) 1.0f else 0.7f
    }

    companion object {
        /**
         * This is where the CARD_STATE argument read by populateMenu is set.
         */
        fun newInstance(state: CardManageState): CardManageMenuFragment {
            val fragment = CardManageMenuFragment()
            fragment.arguments = bundleOf("CARD_STATE" to state)
            return fragment
        }
    }
}
