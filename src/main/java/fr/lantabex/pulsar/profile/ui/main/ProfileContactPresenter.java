/*
 * Presents the user's contact-details screen and routes taps to the edition screens. start loads
 * the civil-status state once and keeps it in optinStatus. loadEntries reads the cached profile
 * information, an address plus a list of media, and ContactEntriesBuilder turns it into an ordered
 * list of rows for the view. While the rows are built, the mobile lookup also passes a
 * professional mobile to the use case, and onEntrySelected passes the tapped medium to
 * setPrivateMobile. editMobile loads the civil-status state again and combines it with the stored
 * optinStatus and a feature flag to decide whether the mobile edition opens editable.
 */
package fr.lantabex.pulsar.profile.ui.main;

import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.profile.ui.model.Email;
import fr.lantabex.pulsar.profile.ui.model.LandLinePhone;
import fr.lantabex.pulsar.profile.ui.model.Media;
import fr.lantabex.pulsar.profile.ui.model.MediaKt;
import fr.lantabex.pulsar.profile.ui.model.MobilePhone;
import fr.lantabex.pulsar.profile.ui.model.PostalAddress;
import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KMutableProperty0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.Bank;
import unnamed.BasePresenter;
import unnamed.CachedMediaState;
import unnamed.ConfigValues;
import unnamed.ContactEntry;
import unnamed.BankInfoEntry;
import unnamed.EmailEntry;
import unnamed.ExceptionMapper;
import unnamed.FeatureFlagsFactory;
import unnamed.FeatureKey;
import unnamed.FeatureModuleConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LabelFactory;
import unnamed.LandLineEntry;
import kotlin.jvm.internal.Lambda;
import unnamed.MobilePhoneEntry;
import kotlin.Pair;
import unnamed.AddressEntry;
import unnamed.ProfileContactContract;
import unnamed.ProfileContactView;
import unnamed.ProfileMediaManager;
import unnamed.PrivacyCenterEntry;
import fr.lantabex.pulsar.profile.ui.R;
import unnamed.Scheduler;
import unnamed.SectionTitleEntry;
import unnamed.SpacerEntry;
import unnamed.TextResource;
import kotlin.Unit;

/**
 * Presenter de l'écran des coordonnees
 */
public final class ProfileContactPresenter extends BasePresenter<ProfileContactView> implements ProfileContactContract {
    @NotNull
    private final ProfileMediaManager useCase;
    /**
     * Live reference to the configuration's user: every read calls getUser, so later changes to
     * the configuration's user are seen here.
     */
    @NotNull
    private final KMutableProperty0 userParametersProperty;
    @NotNull
    private final AppConfig configuration;
    /**
     * Written only by ProfileStoreHandler once the load started in start succeeds. It stays null
     * before that, or if that load fails, and EntryUpdateHandler reads it whatever its state.
     */
    @Nullable
    private CachedMediaState optinStatus;

    /**
     * Constructeur
     * @param scheduler thread manager
     * @param configuration configuration
     * @param useCase useCase
     */
    public ProfileContactPresenter(@NotNull Scheduler scheduler, @NotNull AppConfig configuration, @NotNull ProfileMediaManager useCase) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.configuration = configuration;
        this.useCase = useCase;
        this.userParametersProperty = new UserParametersProperty(this.configuration);
    }

    @Override
    public void start() {
        super.start();
        BasePresenter.subscribe(this, this.useCase.loadCivilStatusEntity(), new ProfileStoreHandler(), new StartErrorHandler(), null, 4, null);
    }

    @Override
    public void loadEntries() {
        getView().showLoading();
        // A new list is created on each call, so reloading the screen never appends to rows from
        // an earlier load.
        List<ContactEntry> entries = new ArrayList<>();
        BasePresenter.subscribe(this, this.useCase.loadInformationCached(), new ContactEntriesBuilder(entries, this), new LoadErrorHandler(), null, 4, null);
    }

    @Override
    public void onEntrySelected(@NotNull ContactEntry entry) {
        Media mediaValue;
        Intrinsics.checkNotNullParameter(entry, "entry");
        ProfileMediaManager profileMediaManager = this.useCase;
        // Without a secure mobile, the entry's own media is ignored and a blank MobilePhone is
        // used. With a secure mobile, a missing media also falls back to a blank phone.
        if (entry instanceof MobilePhoneEntry) {
            if (((MobilePhoneEntry) entry).getHasSecureMobile()) {
                mediaValue = ((MobilePhoneEntry) entry).getMedia();
                if (mediaValue == null) {
                    mediaValue = new MobilePhone(null, null, false, false, false, 31, null);
                }
            } else {
                mediaValue = new MobilePhone(null, null, false, false, false, 31, null);
            }
        } else if (entry instanceof LandLineEntry) {
            mediaValue = ((LandLineEntry) entry).getMedia();
            if (mediaValue == null) {
                mediaValue = new LandLinePhone(null, null, null, 7, null);
            }
        } else if (entry instanceof EmailEntry) {
            mediaValue = ((EmailEntry) entry).getMedia();
            if (mediaValue == null) {
                mediaValue = new Email(null, null, false, 7, null);
            }
        } else {
            mediaValue = null;
        }
        profileMediaManager.setPrivateMobile(mediaValue);
    }

    @Override
    public void editEmail(@NotNull EmailEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // The email edition opens editable only when the email feature flag is enabled for this
        // configuration.
        getView().openEmailEdition(ConfigValues.isEnabled(getFeatureAccess(), FeatureKey.PROFILE_FEATURE_EMAIL), entry);
    }

    @Override
    public void editMobile(@NotNull MobilePhoneEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // Loads the civil-status state again, so the editable flag is computed from fresh data. If
        // that load fails, the edition still opens, but read-only.
        BasePresenter.subscribe(this, this.useCase.loadCivilStatusEntity(), new EntryUpdateHandler(entry), new EntryUpdateErrorHandler(entry), null, 4, null);
    }

    private final FeatureModuleConfig getFeatureAccess() {
        // Built from the configuration on every call rather than cached.
        return FeatureFlagsFactory.create(this.configuration);
    }

    private final UserParameters getUserParameters() {
        return (UserParameters) this.userParametersProperty.get();
    }

    private final void showBapiError(BAPIException exception) {
        // Maps status codes to messages. 400 gives only a bad-request title. 403, 404 and 500 give
        // the server title and message. Any other code, such as 401 or 503, gives the default
        // title and message.
        switch (exception.getStatusCode()) {
            case 400:
                getView().showError(LabelFactory.of(R.badRequestErrorTitle), null);
                return;
            case 403:
            case 404:
            case 500:
                getView().showError(LabelFactory.of(R.serverErrorTitle), LabelFactory.of(R.serverErrorMessage));
                return;
            default:
                getView().showError(LabelFactory.of(R.defaultErrorTitle), LabelFactory.of(R.defaultErrorMessage));
                return;
        }
    }

    /**
     * Makes two passes over the same list. The first finds the first mobile not marked private, or
     * a blank one if there is none, and hands it to setProfessionalMobile. The second takes the
     * first mobile of any kind, possibly null, as the row's media. For example, [private A, public
     * B] stores B as the professional mobile but shows A in the row.
     */
    private final MobilePhoneEntry buildMobileEntry(List<? extends Media> list, boolean hasSecureMobile) {
        ProfileMediaManager profileMediaManager = this.useCase;
        Iterator<? extends Media> it = list.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            Media media = (Media) next;
            if ((media instanceof MobilePhone) && !((MobilePhone) media).isPrivate()) {
                obj = next;
                break;
            }
        } while (true);
        Media mobilePhone = (Media) obj;
        if (mobilePhone == null) {
            mobilePhone = new MobilePhone(null, null, false, false, false, 15, null);
        }
        profileMediaManager.setProfessionalMobile(mobilePhone);
        Iterator<? extends Media> mobileIterator = list.iterator();
        Object anyMobile = null;
        do {
            if (!mobileIterator.hasNext()) {
                anyMobile = null;
                break;
            }
            Object nextMedia = mobileIterator.next();
            if ((Media) nextMedia instanceof MobilePhone) {
                anyMobile = nextMedia;
                break;
            }
        } while (true);
        Media mobile = (Media) anyMobile;
        return new MobilePhoneEntry(0, mobile, null, hasSecureMobile, 5, null);
    }

    /**
     * Takes the first Email in the list, or null if there is none; hasSecureMobile is passed to
     * the row unchanged.
     */
    private final EmailEntry buildEmailEntry(List<? extends Media> list, boolean hasSecureMobile) {
        Iterator<? extends Media> it = list.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            if ((Media) next instanceof Email) {
                obj = next;
                break;
            }
        } while (true);
        Media email = (Media) obj;
        return new EmailEntry(0, email, null, hasSecureMobile, 5, null);
    }

    /**
     * Takes the first LandLinePhone in the list, or null if there is none.
     */
    private final LandLineEntry buildLandLineEntry(List<? extends Media> list) {
        Iterator<? extends Media> it = list.iterator();
        Object obj = null;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            if ((Media) next instanceof LandLinePhone) {
                obj = next;
                break;
            }
        } while (true);
        Media landLine = (Media) obj;
        return new LandLineEntry(0, landLine, null, 5, null);
    }

    final class ContactEntriesBuilder extends Lambda implements Function1 {
        final List<ContactEntry> entries;
        final ProfileContactPresenter presenter;

        ContactEntriesBuilder(List<ContactEntry> list, ProfileContactPresenter profileContactPresenter) {
            super(1);
            this.entries = list;
            this.presenter = profileContactPresenter;
        }

        /**
         * Receives the address and the media list from loadInformationCached and appends rows in a
         * fixed order: bank info, spacer, mobile-and-email title, mobile, email,
         * land-line-and-address title, land line, address, then the privacy rows. The whole list
         * then goes to the view in one call. hasSecureMobile is computed once and shared by the
         * mobile and email rows.
         */
        public final void onAddressLoaded(@NotNull Pair<PostalAddress, ? extends List<? extends Media>> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            PostalAddress address = (PostalAddress) it.getFirst();
            List<? extends Media> media = (List) it.getSecond();
            boolean hasSecureMobile = MediaKt.hasSecureMobile(media);
            Collection collection = this.entries;
            String fullName = ProfileContactPresenter.this.getUserParameters().getFullName();
            TextResource userIdLabel = LabelFactory.of(R.userIdLabel, ProfileContactPresenter.this.getUserParameters().getUserId());
            Iterable banks = ProfileContactPresenter.this.configuration.getBanks();
            Object obj = null;
            Iterator iterator = banks.iterator();
            do {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                Object element = iterator.next();
                // The first bank whose entity code equals the user's bank code supplies the name.
                // With no match the name becomes an empty string, so the bank row never gets a
                // null text.
                if (Intrinsics.areEqual(((Bank) element).getEntityCode(), ProfileContactPresenter.this.getUserParameters().getBankCode())) {
                    obj = element;
                    break;
                }
            } while (true);
            Bank bank = (Bank) obj;
            String name = bank != null ? bank.getName() : null;
            if (name == null) {
                name = "";
            }
            collection.add(new BankInfoEntry(fullName, userIdLabel, name));
            this.entries.add(new SpacerEntry(0, 0, 0, 7, null));
            this.entries.add(new SectionTitleEntry(R.mobileAndEmailSectionTitle));
            this.entries.add(ProfileContactPresenter.this.buildMobileEntry(media, hasSecureMobile));
            this.entries.add(ProfileContactPresenter.this.buildEmailEntry(media, hasSecureMobile));
            this.entries.add(new SectionTitleEntry(R.landLineAndAddressSectionTitle));
            this.entries.add(ProfileContactPresenter.this.buildLandLineEntry(media));
            this.entries.add(new AddressEntry(0, address, null, 5, null));
            // The privacy centre closes the list.
            this.entries.add(new SpacerEntry(0, 0, 0, 7, null));
            this.entries.add(new PrivacyCenterEntry(R.privacyCenterTitle));
            ((ProfileContactView) ProfileContactPresenter.this.getView()).showEntries(this.entries);
        }

        @Override
        public Object invoke(Object o) {
            onAddressLoaded((Pair) o);
            return Unit.INSTANCE;
        }
    }

    final class LoadErrorHandler extends Lambda implements Function1 {
        LoadErrorHandler() {
            super(1);
        }

        /**
         * A BAPIException is shown according to its status code; any other error shows its mapped
         * message with no detail line.
         */
        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            if (it instanceof BAPIException) {
                ProfileContactPresenter.this.showBapiError((BAPIException) it);
            } else {
                ProfileContactPresenter.this.getView().showError(ExceptionMapper.toMessage(it), null);
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    final class StartErrorHandler extends Lambda implements Function1 {
        StartErrorHandler() {
            super(1);
        }

        /**
         * Same mapping as LoadErrorHandler, applied to the civil-status load started in start;
         * optinStatus is left unchanged.
         */
        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            if (it instanceof BAPIException) {
                ProfileContactPresenter.this.showBapiError((BAPIException) it);
            } else {
                ProfileContactPresenter.this.getView().showError(ExceptionMapper.toMessage(it), null);
            }
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    final class EntryUpdateErrorHandler extends Lambda implements Function1 {
        final MobilePhoneEntry entry;

        EntryUpdateErrorHandler(MobilePhoneEntry mobilePhoneEntry) {
            super(1);
            this.entry = mobilePhoneEntry;
        }

        public final void invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // A failed civil-status load does not block the edition; it opens with editing
            // disabled.
            ProfileContactPresenter.this.getView().openMobileEdition(false, this.entry);
        }

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    final class EntryUpdateHandler extends Lambda implements Function1 {
        final MobilePhoneEntry entry;

        EntryUpdateHandler(MobilePhoneEntry mobilePhoneEntry) {
            super(1);
            this.entry = mobilePhoneEntry;
        }

        public final void onAuthorizedProfile(@Nullable CachedMediaState it) {
            // The edition is editable only when all three checks hold. First, the freshly loaded
            // state must authorise the user opt-in. Second, the mobile feature flag must be
            // enabled. Third, the optinStatus stored by start must authorise a mobile update. If
            // the load started in start has not finished, that last check receives null.
            ProfileContactPresenter.this.getView().openMobileEdition(MediaKt.isAuthorizedUserOptin(it) && ConfigValues.isEnabled(ProfileContactPresenter.this.getFeatureAccess(), FeatureKey.PROFILE_FEATURE_MOBILE) && MediaKt.isUserAuthorizedUpdateMobile(ProfileContactPresenter.this.optinStatus), this.entry);
        }

        @Override
        public Object invoke(Object o) {
            onAuthorizedProfile((CachedMediaState) o);
            return Unit.INSTANCE;
        }
    }

    final class ProfileStoreHandler extends Lambda implements Function1 {
        ProfileStoreHandler() {
            super(1);
        }

        public final void onProfileLoaded(@Nullable CachedMediaState it) {
            // Keeps the loaded state, possibly null, for later mobile-edition checks.
            ProfileContactPresenter.this.optinStatus = it;
        }

        @Override
        public Object invoke(Object o) {
            onProfileLoaded((CachedMediaState) o);
            return Unit.INSTANCE;
        }
    }
}
