/*
 * Drives the home screen shown before login, acting as the HomeView that HomePresenter fills in
 * through its show and navigate calls. initView wires a pager of saved users, the top buttons and
 * the quick balance tile. onResume shows the cookie popup, notifies the presenter and handles a
 * disconnect notice at most once, and onPause undoes this. handleAuthResult stores the post-login
 * page as an intent extra. showWelcome later reads that extra, hides the UI, navigates to the page
 * and finishes.
 */
package fr.lantabex.pulsar.login.ui.home.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.comm.errors.WaitingRoomException
import fr.lantabex.pulsar.login.configuration.ConfigKeys
import fr.lantabex.pulsar.login.ui.home.assistance.AssistanceActivity
import fr.lantabex.pulsar.login.ui.home.legal.LegalActivity
import fr.lantabex.pulsar.login.ui.quickbalance.QuickBalanceActivity
import fr.lantabex.pulsar.sdk.domain.model.UserParameters
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.ui.cookieconsent.CookieConsentPopup
import fr.lantabex.pulsar.sdk.utils.extension.android.startWithBackHome
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import timber.log.Timber
import unnamed.AddUserEntry
import unnamed.AmountToDisplay
import unnamed.AppConfig
import unnamed.AppSettingsHelper
import unnamed.CookieConsentManager
import unnamed.EasingInterpolator
import unnamed.EntryAdapter
import unnamed.EntryAdapterItem
import unnamed.HomeBinding
import unnamed.HomeMenuEntry
import unnamed.HomeStaticMenuEntry
import unnamed.LabelFactory
import unnamed.PageTarget
import unnamed.R
import unnamed.RegionalBackgroundDrawable
import unnamed.TextResource
import unnamed.User
import unnamed.UserListAdapter
import unnamed.WaitingRoomHandler
import unnamed.animateFadeIn
import unnamed.animateFadeOut
import unnamed.clamp
import unnamed.color
import unnamed.configurationOf
import unnamed.fadeIn
import unnamed.isDisconnected
import unnamed.resolveColor
import unnamed.slideX
import unnamed.toast
import unnamed.urlFor
import kotlin.LazyThreadSafetyMode

/**
 * Screen-level deprecation warnings are suppressed. Back navigation is disabled, and the account
 * logo and title bar are turned on for the base activity.
 */
@Suppress("DEPRECATION")
class HomeActivity : BaseActivity2<HomeView, HomePresenter>(), HomeView {

    /**
     * Inflated on first access without locking, so it must only be touched from the main thread;
     * initView attaches its root as the content view.
     */
    private val binding: HomeBinding by lazy(LazyThreadSafetyMode.NONE) { HomeBinding.inflate(layoutInflater) }
    private val appConfig by inject<AppConfig>()
    /**
     * One drawable instance, created lazily and shared by both background methods, so each call
     * updates it in place rather than replacing it.
     */
    private val backgroundDrawable by lazy { RegionalBackgroundDrawable(this, R.drawable.home_default_background) }
    /**
     * Read once; used as the slide distance of every entrance animation and, multiplied by three,
     * as the parallax distance between pager pages.
     */
    private val topInsetDimension by lazy { resources.getDimension(R.dimen.home_slide_offset) }
    private val cookieConsentManager: CookieConsentManager by inject()
    private val waitingRoomHandler: WaitingRoomHandler by inject()
    private val userListAdapter by inject<UserListAdapter>()
    /**
     * Kept so onPause can dismiss the popup shown by the latest onResume; stays null when the
     * manager creates none.
     */
    private var cookieConsentPopup: CookieConsentPopup? = null
    /**
     * Set in initView and consumed by the next onResume, so the waiting room handler runs after
     * the screen is visible.
     */
    private var pendingDisconnectNotice: Boolean = false

    override val allowBack = false

    /** The home is shown before the login; it opens the login itself. */
    override val requiresAuthentication = false
    override val showAccountLogo = true
    override val showTitleBar = true
    override val presenter: HomePresenter by inject()

    /**
     * A canceled result or result code 2 redisplays the home with false. Any other result copies
     * the requested landing page into this activity's intent for navigateAfterAuthentication. When
     * data is null, any earlier value is left unchanged.
     */
    override fun handleAuthResult(resultCode: Int, data: Intent?) {
        super.handleAuthResult(resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED || resultCode == 2) {
            presenter.displayHome(false)
        } else {
            data?.also {
                val postAuthRedirect =
                    it.getIntExtra("ONBOARDING_REDIRECT", PageTarget.ACCOUNTS_SYNTHESIS.ordinal)
                // Stored under the key navigateAfterAuthentication reads. If ONBOARDING_REDIRECT
                // is absent, the ordinal of ACCOUNTS_SYNTHESIS is stored.
                intent.putExtra("EXTRA_POST_AUTHENT_PATH", postAuthRedirect)
            }
        }
    }

    override fun startWithoutKey() {
        presenter.displayWelcome()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        // Keeps up to three pages on each side attached, so the neighbours of the centred page
        // stay laid out and receive the page transformer.
        with(binding.savedUsers) {
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions count the saved users first and the add-user entry last, so the
                    // last position is the add entry, not a user.
                    presenter.onUserSelected(position)
                }
            })
            setPageTransformer(createPageTransformer())
        }

        binding.settings.setOnClickListener(::openLegal)
        binding.help.setOnClickListener(::openAssistance)
        binding.balanceTile.activate.setOnClickListener(::openLoginAction)

        // The notice is only pending when the session is disconnected and the launching intent
        // also carries EXTRA_USER_DISCONNECTED set to true.
        pendingDisconnectNotice =
            (sessionState.isDisconnected && intent.getBooleanExtra("EXTRA_USER_DISCONNECTED", false))
    }

    override fun onUnauthenticated(intent: Intent?) {
    }

    /**
     * The welcome message is not shown here. The screen switches to the loader and leaves at once
     * for the post-login page.
     */
    override fun showWelcome(message: TextResource, lastConnectionMessage: TextResource?) {
        hideAllViews()
        navigateAfterAuthentication(lastConnectionMessage)
    }

    /**
     * Three transformers run on every page for each scroll step. Position 0 is the centred page,
     * and -1 or 1 are its full neighbours.
     */
    private fun createPageTransformer(): ViewPager2.PageTransformer {
        val compositeTransformer = CompositePageTransformer()

        // Parallaxe (décalage horizontal)
        compositeTransformer.addTransformer { page, position ->
            val offset = -(3 * topInsetDimension) * position
            // Shifts the page against the scroll direction. For a dimension of 10 px and position
            // 0.5, translationX is -15 px; at position 1 it is -30 px.
            page.translationX = offset
        }

        // Fade (disparition progressive)
        compositeTransformer.addTransformer { page, position ->
            page.alpha = if (position == 0f) 1f else (1f - kotlin.math.abs(position)).clamp(0.8f)
        }

        // Zoom (scale down)
        compositeTransformer.addTransformer { page, position ->
            val scale = if (position == 0f) 1f else (1f - kotlin.math.abs(position)).clamp(0.9f)
            // Both axes get the same factor, so pages shrink without distortion; the centred page
            // always stays at scale 1.
            page.scaleX = scale
            page.scaleY = scale
        }

        return compositeTransformer
    }

    /**
     * Sets up the navigation bar with drawables left untinted, then the build info label, then the
     * optional developer entry.
     */
    override fun setupScreen() {
        initNavigationBar(tintDrawables = false)
        bindAppInfo()
        setupDevOptions()
    }

    private fun bindAppInfo() {
        // Shown only in non-debug builds. It starts fully transparent because each entrance
        // animation fades it in together with the main content.
        binding.appInfo.isVisible = !appConfig.isDebug
        binding.appInfo.alpha = 0f
        binding.appInfo.text = appConfig.appInfo
    }

    private fun setupDevOptions() {
        // When the presenter disables dev options, the button gets no listener and keeps the
        // visibility set by the layout.
        if (presenter.isDevOptionsEnabled) {
            binding.devOptions.setOnClickListener {
                sessionState.navigate(this, PageTarget.DEV_OPTIONS)
            }
            binding.devOptions.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        // A new popup is requested on every resume and may be null; the reference replaces the
        // previous one so onPause dismisses the current popup.
        val popup = cookieConsentManager.create(this)
        cookieConsentPopup = popup
        popup?.show()
        // Runs on every resume, not only once, because onPause resets the presenter.
        presenter.onViewCreated()
        // Logs the configured useful-numbers URL for the current session configuration.
        Timber.d(
            "L'url de configuration pour les numéros utiles est : " +
                    urlFor(configurationOf(sessionState), ConfigKeys.USEFUL_NUMBERS)
        )
        if (pendingDisconnectNotice) {
            // Cleared before handling, so later resumes do not show the waiting room notice again.
            pendingDisconnectNotice = false
            waitingRoomHandler.handle(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: the presenter is reset and the popup dismissed, so each resume starts
        // from a fresh presenter state.
        presenter.reset()
        cookieConsentPopup?.dismiss()
    }

    override fun showSavedUserParameters(users: List<UserParameters>) {
        userListAdapter.show(this, users)
    }

    /**
     * Hides the single login button and builds one pager entry per user, followed by one add-user
     * entry. Each user entry gets the selection and deletion callbacks. It then shows the pager on
     * the requested index.
     */
    override fun showSavedUsers(users: List<User>, index: Int) {
        binding.loginButton.isVisible = false
        animateHomeMessage()
        val items = buildList<Any> {
            addAll(
                users.map { user ->
                    EntryAdapterItem(
                        user,
                        sessionState,
                        ::handleMenuSelection,
                        ::handleDeletion,
                    )
                }
            )
            // Always appended last. With two users, positions 0 and 1 are users and position 2 is
            // this entry.
            add(AddUserEntry(::handleMenuSelection))
        }

        binding.savedUsers.adapter = EntryAdapter(items)
        animateSavedUsers(index)
    }

    override fun showRetryableError(error: Throwable, retryAction: () -> Unit) {
        // The positive button always runs retryAction and then dismisses. Only its label differs:
        // debug builds show close, other builds show retry.
        displayGenericError(
            error,
            onPositiveClick = { retryAction(); dismiss() },
            positiveLabel = if (appConfig.isDebug) LabelFactory.create(R.string.close) else LabelFactory.create(
                R.string.retry
            )
        )
    }

    override fun showGenericMessage(
            title: TextResource,
            message: TextResource,
            @DrawableRes icon: Int?
    ) {
        displayGenericMessage(
                title,
                message,
                icon,
                { dismiss() }
        )
    }

    private fun openLegal(view: View) {
        // Analytics event for opening the legal page; the same pattern is used for assistance
        // below.
        storage.track("connexion_aide:infoslegales__affichageaide:infoslegales")
        val intent = Intent(this, LegalActivity::class.java)
        startWithBackHome(intent, -1, null)
    }

    private fun openAssistance(view: View) {
        storage.track("connexion_aide:assistance__affichageaide:assistance")
        val intent = Intent(this, AssistanceActivity::class.java)
        startWithBackHome(intent, -1, null)
    }

    private fun openLoginAction(view: View) {
        presenter.onQuickBalanceClicked()
    }

    /**
     * Every animator passed in starts at the same moment and shares one 1200 ms duration and
     * easing curve; the set is not kept, so it cannot be cancelled later.
     */
    private fun playAnimations(vararg animations: Animator) {
        val set = AnimatorSet()
        @Suppress("SpreadOperator")
        set.playTogether(*animations)
        set.interpolator = EasingInterpolator()
        set.duration = 1200
        set.start()
    }

    /**
     * Puts plain text in the tile instead of an amount. It stops the shimmer, hides the amount
     * details and shows the activation row, with the icon shown only when canActivate is true.
     */
    private fun showQuickBalance(text: String, canActivate: Boolean) {
        binding.balanceTile.apply {
            quickBalanceContainer.setShimmer(false)
            quickBalanceInfo.isVisible = false
            quickBalanceText.text = text
            quickBalanceActivation.isVisible = true
            showIcon.isVisible = canActivate
        }
    }

    private fun animateLoginButton() {
        // Made transparent before becoming visible, so the button does not flash at full opacity
        // before the fade starts.
        binding.loginButton.alpha = 0f
        binding.loginButton.isVisible = true
        playAnimations(
            binding.loginButton.fadeIn(),
            binding.loginButton.slideX(-topInsetDimension),
            binding.appInfo.fadeIn(),
        )
    }

    private fun animateSavedUsers(currentPosition: Int) {
        binding.savedUsers.alpha = 0f
        binding.savedUsers.isVisible = true
        // Jumps to the selected user without smooth scrolling while the pager is still
        // transparent, so the fade starts on the right page.
        binding.savedUsers.setCurrentItem(currentPosition, false)

        playAnimations(
            binding.savedUsers.fadeIn(),
            binding.savedUsers.slideX(-topInsetDimension),
            binding.appInfo.fadeIn(),
        )
    }

    private fun animateHomeMessage() {
        // Placeholder text until setBankLabel swaps in the real label.
        binding.homeMessage.text = "\n"
        binding.loader.isVisible = false
        // The message and tile slide by a positive offset, while the login button and pager slide
        // by a negative one, so the content moves in from opposite sides.
        playAnimations(
            binding.homeMessage.fadeIn(),
            binding.homeMessage.slideX(topInsetDimension),
            binding.balanceTile.quickBalanceContainer.fadeIn(),
            binding.balanceTile.quickBalanceContainer.slideX(topInsetDimension),
            binding.appInfo.fadeIn(),
        )
    }

    /**
     * Tracks the profile deletion and passes only the user id to the presenter.
     */
    private fun handleDeletion(user: User) {
        storage.track("connexion_connexion:accueil:ecranaccueil__suppressionprofil")
        presenter.onDeleteUser(user.id)
    }

    @Suppress("UnusedPrivateMember")
    private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
    }

    /**
     * The top buttons use INVISIBLE so they keep their space, while the other views are removed
     * from layout. The loader is tinted with the primary color and shown while navigation happens.
     */
    private fun hideAllViews() {
        with(binding) {
            topButtonGroup.visibility = View.INVISIBLE
            loginButton.isVisible = false
            devOptions.isVisible = false
            savedUsers.isVisible = false
            appInfo.isVisible = false
            balanceTile.quickBalanceContainer.isVisible = false
            loader.setIndeterminateTintList(ColorStateList.valueOf(color(R.color.primary)))
            loader.isVisible = true
        }
    }

    private fun navigateAfterAuthentication(lastConnectionMessage: TextResource?) {
        // L'authentification est terminé, on va vers là ou l'utilisateur souhaitait aller
        val postAuthRedirect =
            intent.getIntExtra("EXTRA_POST_AUTHENT_PATH", PageTarget.ACCOUNTS_SYNTHESIS.ordinal)
        // The stored value must be a valid PageTarget ordinal. With no extra in the intent, it
        // defaults to ACCOUNTS_SYNTHESIS.
        val target = PageTarget.values()[postAuthRedirect]
        // The last connection message is resolved to text here and passed as an extra, or as null
        // when there is none.
        sessionState.navigate(
            this,
            target,
            extras = bundleOf(EXTRA_LAST_CONNECTION_MESSAGE to lastConnectionMessage?.resolve(this)),
        )
        // Finishing first and then overriding the transition makes the exit use a fade instead of
        // the default animation.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun retryLogin(v: View) {
        presenter.startLogin()
    }

    override fun setBankLabel(message: TextResource) {
        with(binding.homeMessage) {
            // Fades the message out over 200 ms, swaps the text only when that ends, then fades it
            // back in over 200 ms, so the change is never seen mid-fade.
            animateFadeOut(200L).withEndAction {
                text = message.resolve(this@HomeActivity)
                animateFadeIn(200L)
            }
        }
    }

    /**
     * Used when there are no saved profiles: the pager is hidden, and the login button, which
     * starts login, is animated in instead.
     */
    override fun showNoSavedUsers() {
        binding.savedUsers.isVisible = false
        animateHomeMessage()
        binding.loginButton.setOnClickListener(::retryLogin)
        animateLoginButton()
    }

    override fun showQuickBalance(amount: AmountToDisplay, incur: AmountToDisplay?) {
        binding.balanceTile.apply {
            // The amount, its color and the optional incurred row are filled in the block passed
            // to setShimmer when the shimmer is turned off.
            quickBalanceContainer.setShimmer(false) {
                quickBalanceAmount.text = amount.text.resolve(this@HomeActivity)
                quickBalanceAmount.setTextColor(quickBalanceAmount.context.resolveColor(amount.color))

                // The incurred title and value are shown together only when an incurred amount is
                // given.
                quickBalanceIncurTitle.isVisible = incur != null
                quickBalanceIncur.isVisible = incur != null
                quickBalanceIncur.text = incur?.text?.resolve(this@HomeActivity)
                quickBalanceInfo.isVisible = true
            }
        }
    }

    override fun showQuickBalanceMessage(message: TextResource, canActivate: Boolean) {
        showQuickBalance(message.resolve(this), canActivate)
    }

    override fun setQuickBalanceVisible(visible: Boolean) {
        binding.balanceTile.quickBalanceContainer.setShimmer(false)
        // Stops the shimmer first, so a hidden tile does not keep the loading effect when it is
        // shown again.
        binding.balanceTile.quickBalanceContainer.isVisible = visible
    }

    override fun hideQuickBalance() {
        binding.balanceTile.apply {
            // The activation row uses INVISIBLE and keeps its space, while the info row is removed
            // from layout.
            quickBalanceActivation.isInvisible = true
            quickBalanceInfo.isVisible = false
            quickBalanceContainer.hide(false)
        }
    }

    override fun showQuickBalanceOnboarding() {
        showQuickBalance(getString(R.string.home_quick_balance_action_activate), false)
    }

    override fun showToast() {
        toast(R.string.toast_message, Toast.LENGTH_LONG)
    }

    /**
     * Confirming clears the session with true; cancelling calls a handler that does nothing, and
     * the dialog closes.
     */
    override fun showDisconnectDialog() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.disconnect_title)
                .setMessage(R.string.disconnect_message)
                .setPositiveButton(R.string.disconnect_confirm, ::onClearSessionConfirmed)
                .setNegativeButton(R.string.cancel, ::onDialogDismissed)
                .create()
                .show()
    }

    private fun onClearSessionConfirmed(dialog: DialogInterface, which: Int) {
        presenter.clearSession(true)
    }

    override fun showWaitingRoomError() {
        // The only action closes the home activity.
        displayGenericError(
            WaitingRoomException(),
            onPositiveClick = {
                finish()
            },
            positiveLabel = LabelFactory.create(R.string.close)
        )
    }

    override fun showUpdateRequired(
        title: TextResource,
        message: TextResource,
        url: TextResource?,
        dismissable: Boolean
    ) {
        // Only the dismissable case shows anything. Its button tracks the click and opens the
        // store listing for this package, and the display itself is tracked once.
        if (dismissable) {
            displayGenericMessage(
                title,
                message,
                R.drawable.ic_update,
                {
                    storage.track("connexion_aide:nouvelleversiondisponible__clicaide:nouvelleversiondisponible")
                    AppSettingsHelper.openStore(this@HomeActivity, this@HomeActivity.packageName)
                },
                LabelFactory.create(R.string.update_action),
            )
            storage.track("connexion_erreur:miseajournecessaire__affichageerreur:miseajournecessaire")
        }
    }

    /**
     * Saved users switch the active profile by id, and the static add entry starts a fresh login.
     * Entries of other types are ignored.
     */
    private fun handleMenuSelection(entry: HomeMenuEntry) {
        when (entry) {
            is User -> presenter.onUserChanged(entry.id)
            is HomeStaticMenuEntry -> presenter.startLogin()
        }
    }

    override fun navigateToLogin(prefillPhoneNumber: String?, prefillBirthdate: String?) {
        goToLogin(prefillPhoneNumber, false, false, prefillBirthdate)
    }

    /**
     * reset chooses applyDefault over setDefault. Any failure is logged and dropped, so the window
     * keeps its current background.
     */
    override fun showDefaultBackground(reset: Boolean) {
        try {
            if (reset) backgroundDrawable.applyDefault(R.drawable.home_default_background)
            else backgroundDrawable.setDefault(R.drawable.home_default_background)
            window.setBackgroundDrawable(backgroundDrawable)
        } catch (th: Throwable) {
            Timber.e(th, "Error while setting default background")
        }
    }

    /**
     * Same as showDefaultBackground but with a downloaded bitmap; the bitmap is included in the
     * error log.
     */
    override fun showBackground(bitmap: Bitmap, reset: Boolean) {
        try {
            if (reset) backgroundDrawable.apply(bitmap)
            else backgroundDrawable.setBitmap(bitmap)
            window.setBackgroundDrawable(backgroundDrawable)
        } catch (th: Throwable) {
            Timber.e(th, "Error while setting regional background: " + bitmap)
        }
    }

    override fun clearUsers() {
        // Detaching the adapter drops every page, so a later showSavedUsers builds a new one.
        binding.savedUsers.adapter = null
        binding.savedUsers.isVisible = false
    }

    override fun showSessionReboot() {
        toast(R.string.login_session_reboot, Toast.LENGTH_LONG)
    }

    override fun showMessage(message: String?, title: TextResource?) {
        // A null message stays null; otherwise it is wrapped as a text label, and the dialog's
        // only action dismisses it.
        displayGenericMessage(title, message?.let { LabelFactory.text(it) }, null, { dismiss() })
    }

    override fun showQuickBalanceLoading() {
        binding.balanceTile.quickBalanceContainer.setShimmer(true)
    }

    override fun openQuickBalanceOnboarding() {
        startActivity(Intent(this, QuickBalanceActivity::class.java))
    }

    override fun openOnboarding(userId: String?, step: String) {
        // userId is not passed on; only the onboarding step is sent in the intent.
        startActivity(Intent(this, QuickBalanceActivity::class.java).putExtra(QuickBalanceActivity.EXTRA_ONBOARDING_STEP, step))
    }

    companion object {
        /**
         * Key of the extras bundle that carries the resolved last connection message to the
         * post-login page.
         */
        private const val EXTRA_LAST_CONNECTION_MESSAGE = "EXTRA_LAST_CONNECTION_MESSAGE"
    }
}
