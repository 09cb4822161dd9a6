/*
 * Lists the user's profile contact entries and routes each tap to the matching edit screen. Every
 * `onResume` asks the presenter to reload, and it answers through `showLoading`, `showEntries` or
 * `showError`. Each entry is wrapped in an item type chosen by its subtype. Privacy center,
 * mobile, landline, email and address items report taps to `onEntrySelected`, which tells the
 * presenter first. Privacy, landline and address screens then open directly, while mobile and
 * email go back to the presenter, which calls `openMobileEdition` or `openEmailEdition` with an
 * enrollment flag. An email deep link selects the email entry once after loading.
 */
package fr.lantabex.pulsar.profile.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import fr.lantabex.pulsar.profile.ui.address.AddressUpdateActivity
import fr.lantabex.pulsar.profile.ui.help.HelpActivity
import unnamed.ContactEntry as UserProfileEntry
import fr.lantabex.pulsar.profile.ui.media.email.help.EmailOperatoryModeActivity
import fr.lantabex.pulsar.profile.ui.media.email.main.EmailUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.landline.LandLineUpdateActivity
import fr.lantabex.pulsar.profile.ui.media.mobile.main.MobileUpdateActivity
import fr.lantabex.pulsar.profile.ui.model.LandLinePhone
import fr.lantabex.pulsar.profile.ui.privacycenter.PrivacyCenterActivity
import fr.lantabex.pulsar.sdk.ui.BaseActivity2
import fr.lantabex.pulsar.sdk.utils.extension.android.launchActivity
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.resolve
import org.koin.android.ext.android.inject
import unnamed.ProfileActionItem as ActionItem
import unnamed.AddressEntry
import unnamed.BankInfoEntry
import unnamed.BankInfoItem
import unnamed.DeepLinkType
import unnamed.EmailEntry
import unnamed.EntryAdapter
import unnamed.LandLineEntry
import unnamed.MobilePhoneEntry
import unnamed.PrivacyCenterEntry
import unnamed.PrivacyCenterItem
import unnamed.SimpleEntry
import unnamed.SimpleItem
import unnamed.TextResource
import unnamed.UserProfileBinding
import unnamed.ProfileContactContract
import unnamed.ProfileContactView
import unnamed.setupDividers

class UserProfileActivity : BaseActivity2<ProfileContactView, ProfileContactContract>(), ProfileContactView {

    /**
     * Koin resolves the presenter lazily on first access, and the `presenter` override below only
     * delegates to it.
     */
    private val presenterLazy by inject<ProfileContactContract>()
    private val adapter = EntryAdapter<UserProfileEntry>()

    override val presenter get() = presenterLazy

    /**
     * The binding is inflated on first access in `onCreateContent` and reused afterwards; no
     * locking is done.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        UserProfileBinding.inflate(layoutInflater)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initToolbar(true, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setupDividers(1)

        tracker.trackPageLoad("profil_application_Pageload_coordonneespersonnelles")
    }

    override fun showLoading() {
        // The list stays hidden while the loader is shown, and `showEntries` makes it visible
        // again.
        binding.recyclerView.isGone = true
        binding.loader.showLoader()
    }

    override fun showEntries(entries: List<UserProfileEntry>) {
        binding.loader.hideLoader {
            // The `when` has no else branch, so a new entry subtype needs its own item mapping
            // here. Bank info and simple entries get no tap callback.
            adapter.setItems(entries.map { entry ->
                when (entry) {
                    is BankInfoEntry -> BankInfoItem(entry)
                    is PrivacyCenterEntry -> PrivacyCenterItem(entry, ::onEntrySelected)
                    is MobilePhoneEntry, is LandLineEntry, is EmailEntry, is AddressEntry ->
                        ActionItem(entry, ::onEntrySelected)
                    is SimpleEntry -> SimpleItem(entry)
                }
            })
            binding.recyclerView.isGone = false
            // The deep link is handled only after the items are set, so the selected email entry
            // is already on screen.
            handleIntentEntries(entries)
        }
    }

    override fun showError(message: TextResource, details: TextResource?) {
        binding.loader.showError(message.resolve(this), details?.resolve(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes values changed in the edit screens launched from
        // here.
        presenter.loadEntries()
    }

    // Opens the email entry directly when the screen was reached through the email deep link
    private fun handleIntentEntries(entries: List<UserProfileEntry>) {
        // The deep link's `typecode` is compared with the email deep link's value. On a match, the
        // first `EmailEntry` is selected, and nothing is selected when there is none.
        if (DeepLinkType.getParam(intent, "typecode") == DeepLinkType.PROFILE_EMAIL_MAIN.params["typecode"]) {
            entries
                .filterIsInstance<EmailEntry>()
                .firstOrNull()
                ?.also(::onEntrySelected)
            // Replacing the intent stops later reloads, run on each `onResume`, from opening the
            // email screen again.
            intent = Intent()
        }
    }

    private fun onEntrySelected(entry: UserProfileEntry) {
        // The presenter hears about every tap before any navigation, including privacy center
        // taps, which then open without further presenter involvement.
        presenter.onEntrySelected(entry)
        when (entry) {
            is PrivacyCenterEntry -> {
                startActivity(Intent(this, PrivacyCenterActivity::class.java), null)
            }
            is MobilePhoneEntry -> presenter.editMobile(entry)
            is LandLineEntry -> {
                // With null media, or media that isn't a `LandLinePhone`, the country code becomes
                // an empty string.
                val countryCode = (entry.media as? LandLinePhone)?.phoneCountryCode.orEmpty()
                val bundle = bundleOf(
                    "PROFILE_LAND_LINE_INFO_USER" to entry.media?.reference,
                    "PROFILE_LAND_LINE_COUNTRY_CODE" to countryCode
                )
                // The same bundle is put into the intent's extras and is also passed as the third
                // argument.
                launchActivity(
                    Intent(this, LandLineUpdateActivity::class.java)
                        .apply { bundle?.let { putExtras(it) } },
                    -1,
                    bundle
                )
            }
            is EmailEntry -> presenter.editEmail(entry)
            is AddressEntry -> {
                launchActivity(Intent(this, AddressUpdateActivity::class.java), -1, null)
            }
            else -> Unit
        }
    }

    override fun openMobileEdition(enrolled: Boolean, entry: MobilePhoneEntry) {
        if (enrolled) {
            // With `hasSecureMobile` false, an empty string is sent, so the update screen gets no
            // current number. With it true, the number may still be null when media is null.
            val phoneNumber = if (entry.hasSecureMobile) entry.media?.reference else ""
            val bundle = bundleOf(
                "PROFILE_MOBILE_PHONE_INFO_USER" to phoneNumber
            )
            launchActivity(
                Intent(this, MobileUpdateActivity::class.java)
                    .apply { bundle?.let { putExtras(it) } },
                -1,
                bundle
            )
        } else {
            // A user who is not enrolled is sent to the help screen, flagged as coming from mobile
            // editing.
            launchActivity(
                Intent(this, HelpActivity::class.java)
                    .apply { putExtra("PROFILE_FROM_MAJCO_MOBILE_OP_MOD", true) },
                -1,
                null
            )
        }
    }

    override fun openEmailEdition(enrolled: Boolean, entry: EmailEntry) {
        if (enrolled) {
            // A null media reference puts a null value under `PROFILE_EMAIL_INFO_USER`.
            val bundle = bundleOf("PROFILE_EMAIL_INFO_USER" to entry.media?.reference)
            launchActivity(
                Intent(this, EmailUpdateActivity::class.java)
                    .apply { bundle?.let { putExtras(it) } },
                -1,
                bundle
            )
        } else {
            // A user who is not enrolled sees the email operating-mode screen instead of the edit
            // form.
            launchActivity(Intent(this, EmailOperatoryModeActivity::class.java), -1, null)
        }
    }
}
