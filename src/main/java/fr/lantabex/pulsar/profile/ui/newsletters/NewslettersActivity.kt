/*
 * Shows the newsletter opt-in list for email and mobile and serves as the presenter's view,
 * leaving every decision to the presenter. Each onResume asks the presenter to load entries, and
 * the presenter answers with hideList, then either showEntries or showLoaderMessage. Toggling a
 * row goes to onEntrySwitched, and tapping a section header goes to the email or mobile flow. The
 * presenter then calls back into snackbars, the notification dialog, or openEmailOrMode and
 * openMobileOrHelp, which start the next screen.
 */
package fr.lantabex.pulsar.profile.ui.newsletters

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.lantabex.pulsar.profile.ui.help.HelpActivity
import fr.lantabex.pulsar.profile.ui.media.email.help.EmailOperatoryModeActivity
import fr.lantabex.pulsar.profile.ui.media.email.main.EmailUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.mobile.main.MobileUpdateActivity
import fr.lantabex.pulsar.sdk.ui.BasePresenterActivity
import fr.lantabex.pulsar.sdk.ui.initNavigationBar
import fr.lantabex.pulsar.sdk.utils.extension.android.AndroidExtensions
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory
import unnamed.ActivityNewslettersBinding
import unnamed.AppSettingsHelper
import unnamed.EmailOptinEntry
import unnamed.EntryAdapter
import unnamed.MobileOptinEntry
import unnamed.MobileOptinItem
import unnamed.NewslettersDetailsEntry
import unnamed.NewslettersPresenter
import unnamed.NewslettersView
import unnamed.R
import unnamed.RecyclerViewSetup
import unnamed.SectionHeaderEntry
import unnamed.SectionItem
import unnamed.TextResource
import org.koin.android.ext.android.getKoinScope

class NewslettersActivity :
    BasePresenterActivity<NewslettersView, NewslettersPresenter>(),
    NewslettersView {

    /**
     * Fetched from the Koin scope on first access under a lock, and the presenter getter returns
     * this same instance.
     */
    override val viewModel: NewslettersPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(NewslettersPresenter::class, null, null)
    }
    /**
     * Kept for the activity's lifetime, and showEntries replaces its whole item list on each load.
     */
    private val adapter = EntryAdapter<NewslettersDetailsEntry>()
    /**
     * Inflated on first access, which setContentView in onCreateContent triggers before any view
     * callback reads the binding.
     */
    private val binding: ActivityNewslettersBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNewslettersBinding.inflate(layoutInflater)
    }

    override val presenter: NewslettersPresenter get() {
        return viewModel
    }

    private fun getViewBinding(): ActivityNewslettersBinding {
        return binding
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initNavigationBar(isRoot = true)
        getViewBinding().recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NewslettersActivity)
            adapter = this@NewslettersActivity.adapter
        }
        RecyclerViewSetup.setup(getViewBinding().recyclerView)
    }

    /**
     * Loading here rather than in onCreateContent means that returning from the email, mobile,
     * help or settings screens rebuilds the list with fresh values.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadEntries()
    }

    /**
     * The list stays hidden from here until showEntries makes it visible again.
     */
    override fun hideList() {
        with(getViewBinding()) {
            recyclerView.visibility = View.GONE
            loader.hide()
        }
    }

    override fun showEntries(entries: List<NewslettersDetailsEntry>) {
        with(getViewBinding()) {
            // Items are swapped only once the loader reports ready, and the list is made visible
            // only after the new items are set.
            loader.whenReady {
                // Because this when is an expression, it must be exhaustive, so these three
                // subtypes cover every entry. Email and mobile entries share the MobileOptinItem
                // row and report toggles to onOptInSelected.
                adapter.items = entries.map { item ->
                    when (item) {
                        is EmailOptinEntry,
                        is MobileOptinEntry -> MobileOptinItem(
                            item = item,
                            listener = ::onOptInSelected,
                        )
                        is SectionHeaderEntry -> SectionItem(
                            item = item,
                            listener = ::onSectionSelected,
                        )
                    }
                }
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The snackbar action reloads the entries, so after a failed update the switches show whatever
     * loadEntries returns.
     */
    override fun showSnackbarMessage(message: TextResource) {
        getViewBinding().snackbar.showMessage(StringResourceFactory.resolve(message, this)) {
            presenter.loadEntries()
        }
    }

    /**
     * The presenter calls this as soon as a switch is toggled, before the update request starts.
     */
    override fun showSnackbarError() {
        getViewBinding().snackbar.showError(R.string.newsletters_switch_snackbar)
    }

    /**
     * The action leads anywhere only when a mobile opt-in was turned on. The presenter then shows
     * showOptinErrorDialog if notifications are disabled.
     */
    override fun showMobileOptinSnackbar(mobileOptinEnabled: Boolean) {
        getViewBinding().snackbar.showWithAction(R.string.newsletters_update_snackbar) {
            if (mobileOptinEnabled) {
                presenter.onMobileOptinRequested()
            }
        }
    }

    /**
     * True opens the mobile update screen and false opens help, including when the presenter's
     * status fetch fails.
     */
    override fun openMobileOrHelp(hasMobile: Boolean) {
        if (hasMobile) {
            AndroidExtensions.startActivity(
                this@NewslettersActivity,
                Intent(
                    this@NewslettersActivity,
                    MobileUpdateActivity::class.java,
                ),
                -1,
                null,
            )
        } else {
            AndroidExtensions.startActivity(
                this@NewslettersActivity,
                Intent(
                    this@NewslettersActivity,
                    HelpActivity::class.java,
                ),
                -1,
                null,
            )
        }
    }

    /**
     * The positive button opens the settings for this app's own package, and the negative button
     * just cancels the dialog.
     */
    override fun showOptinErrorDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.newsletters_notifications_dialog_title))
            .setMessage(getString(R.string.newsletters_notifications_dialog_message))
            .setPositiveButton(R.string.newsletters_notifications_dialog_settings) { _, _ ->
                AppSettingsHelper.openSettings(this, packageName)
            }
            .setNegativeButton(R.string.newsletters_notifications_dialog_cancel) { dialog, _ -> dialog.cancel() }
            .create()
            .show()
    }

    /**
     * The presenter derives hasEmail from the email feature flag.
     */
    override fun openEmailOrMode(hasEmail: Boolean) {
        if (hasEmail) {
            AndroidExtensions.startActivity(this, Intent(this, EmailUpdateActivity::class.java), -1, null)
        } else {
            AndroidExtensions.startActivity(this, Intent(this, EmailOperatoryModeActivity::class.java), -1, null)
        }
    }

    private fun onOptInSelected(item: NewslettersDetailsEntry) {
        presenter.onEntrySwitched(item)
    }

    /**
     * Headers are identified by their title string resource, and any other id is ignored.
     */
    private fun onSectionSelected(idRes: Int) {
        when (idRes) {
            R.string.newsletters_email_section -> presenter.onEmailOptinRequested()
            R.string.newsletters_mobile_section -> presenter.refreshMobileOptin()
        }
    }

    /**
     * The secondary text is resolved only when it is present, and the presenter passes null for it
     * on load failure.
     */
    override fun showLoaderMessage(message: TextResource, secondaryMessage: TextResource?) {
        getViewBinding().loader.show(
            primaryMessage = StringResourceFactory.resolve(message, this),
            secondaryMessage = secondaryMessage?.let { StringResourceFactory.resolve(it, this) }
        )
    }
}
