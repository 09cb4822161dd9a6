/*
 * Drives a contact-by-e-mail form: it loads the sender address and the list of subjects, checks
 * the form, asks for confirmation and then sends the message. setDefaultObject loads both values
 * together and hands them to the view, putting in the given default subject when no subjects come
 * back. sendMail only stores a checked message in pendingMail and shows a confirmation dialog;
 * confirmSend then sends it and cancelSend drops it, so sending takes two calls in that order.
 * When loading or sending fails, the error is logged, the loading indicator is hidden and the view
 * shows the error.
 */
package fr.lantabex.pulsar.contactblue.ui.mail;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigValues;
import unnamed.ContactConfigHelper;
import unnamed.ContactMailContract;
import unnamed.ContactMailView;
import unnamed.ContactModel;
import unnamed.ContactOption;
import unnamed.ContactUseCase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.util.Patterns;
import unnamed.GenericDisplayable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Scheduler;
import io.reactivex.Single;
import unnamed.TagManager;
import kotlin.Unit;

public final class ContactMailPresenter extends BasePresenter<ContactMailView> implements ContactMailContract {

    private final ContactUseCase contactUseCase;
    private final AppConfig configuration;
    private final TagManager tagManager;

    static {
        new Holder(null);
    }

    public ContactMailPresenter(
            @NotNull Scheduler scheduler, @NotNull AppConfig configuration,
            @NotNull ContactUseCase contactUseCase, @NotNull TagManager tagManager
    ) {
        super(scheduler);

        this.configuration = configuration;
        this.contactUseCase = contactUseCase;
        this.tagManager = tagManager;
    }

    // Companion object of the presenter; it declares no members.
    public static final class Holder {
        private Holder() {
        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onViewReady() {
        getView().showInitialState();
    }

    @Override
    public void setDefaultObject(@NotNull String defaultObject) {
        // The page-load tag is sent before loading starts, so it is sent even when the load later
        // fails.
        tagManager.sendTag("contact_application_Pageload_prisedecontact_nouveaumessage_formulairedecontact");
        getView().showLoading();

        // Single.zip waits for both the contacts and the objects and builds one ContactModel from
        // them; if either source fails, the zipped Single fails and LoadError runs instead of
        // RecipientsLoaded.
        Single<ContactModel> singleZip = Single.zip(contactUseCase.getContacts(), contactUseCase.getObjects(), (contact, objects) -> toEmailModel(contact, objects));

        // defaultObject is captured here so the callback can use it if the loaded object list
        // turns out to be empty.
        BasePresenter.subscribeSingle$default(this, singleZip, new RecipientsLoaded(defaultObject), new LoadError(), null, 4, null);
    }

    @Override
    public void onCancelClicked() {
        getView().close();
    }

    @Override
    public void onObjectSelected(@NotNull String emailObject) {
        // Only this exact subject literal, compared case-sensitively, can open booking; any other
        // subject does nothing here.
        if (Intrinsics.areEqual(emailObject, "Demande de rendez-vous")) {
            // Even for that subject, nothing happens unless the APPOINTMENT option is enabled in
            // the contact features of the configuration.
            if (ConfigValues.isEnabled(ContactConfigHelper.getContactFeatures(configuration),
                    ContactOption.APPOINTMENT)) {
                getView().openAppointmentBooking();
            }
        }
    }

    @Override
    public void sendMail(@NotNull String email, @NotNull String emailObject, @NotNull String message) {
        // matches() requires the whole address to fit Patterns.EMAIL_ADDRESS, not just part of it.
        boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        // The subject and the message must each contain a non-whitespace character, so "   " is
        // rejected for both.
        boolean isSubjectFilled = !StringsKt.isBlank(emailObject);
        boolean isMessageFilled = !StringsKt.isBlank(message);

        ContactMailView view = getView();


        // All three error flags are set on every call, so a field that has become valid has its
        // earlier error cleared; for example a valid address with a blank message gives
        // setEmailError(false) and setMessageError(true).
        view.setEmailError(!isEmailValid);
        view.setSubjectError(!isSubjectFilled);
        view.setMessageError(!isMessageFilled);

        if (isEmailValid && isSubjectFilled && isMessageFilled) {
            // The order is e-mail, subject, message, which confirmSend reads back by index 0, 1
            // and 2; a later valid sendMail replaces any message that has not been confirmed.
            this.pendingMail = new String[]{email, emailObject, message};

            getView().showConfirmDialog();
        }
    }

    /**
     * The message the user was asked to confirm (e-mail, subject, body), until it is sent or the
     * user declines.
     */
    private String[] pendingMail;

    @Override
    public void confirmSend() {
        String[] mail = this.pendingMail;
        // With no pending message, as after cancelSend or a second confirmation, nothing is sent
        // and no loading state is shown.
        if (mail == null) {
            return;
        }
        // Clearing the field before the send starts means a repeated confirmation cannot send the
        // same message twice.
        this.pendingMail = null;
        getView().showLoading();

        // Only the subject is passed to SendSuccess, which hands it to showSuccess.
        BasePresenter.subscribeCompletable$default(this, contactUseCase.sendEmail(mail[0], mail[1], mail[2]), new SendSuccess(mail[1]), new SendError(), null, 4, null);
    }

    @Override
    public void cancelSend() {
        this.pendingMail = null;
    }

    private static final ContactModel toEmailModel(String email, List objects) {
        return new ContactModel(email, objects);
    }

    // Falls back to the default object when no objects were loaded.
    class RecipientsLoaded extends Lambda implements Function1 {
        final String defaultObject;

        public void onResult(ContactModel model) {
            // An empty object list would leave nothing to choose, so the view gets a copy whose
            // only object is the default passed to setDefaultObject; a non-empty list is shown
            // unchanged.
            if (model.getObjects().isEmpty()) {
                ContactMailPresenter.this.getView().showRecipients(ContactModel.copy(model, null, CollectionsKt.listOf(defaultObject), 1, null));
            } else {
                ContactMailPresenter.this.getView().showRecipients(model);
            }
        }

        @Override
        public Object invoke(Object o) {
            this.onResult((ContactModel) o);
            return Unit.INSTANCE;
        }

        RecipientsLoaded(String defaultObject) {
            super(1);
            this.defaultObject = defaultObject;
        }
    }

    class LoadError extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            this.invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable error) {
            timber.log.Timber.e(error, "Fail to load email or objects");

            // Hides the loading indicator shown by setDefaultObject before the error is displayed.
            ContactMailPresenter.this.getView().hideLoading();

            GenericDisplayable.DefaultImpls.showError$default(ContactMailPresenter.this.getView(), error, null, null, null, 14, null);
        }

        LoadError() {
            super(1);
        }
    }

    class SendSuccess extends Lambda implements Function0 {
        final String emailObject;

        @Override
        public Object invoke() {
            this.invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            ContactMailPresenter.this.getView().hideLoading();

            ContactMailPresenter.this.getView().showSuccess(emailObject);
        }

        SendSuccess(String emailObject) {
            super(0);
            this.emailObject = emailObject;
        }
    }

    class SendError extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            this.invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable error) {
            timber.log.Timber.e(error, "Fail to send email");

            // Undoes the showLoading from confirmSend; pendingMail was already cleared there, so
            // the user must submit the form again to retry.
            ContactMailPresenter.this.getView().hideLoading();

            GenericDisplayable.DefaultImpls.showError$default(ContactMailPresenter.this.getView(), error, null, null, null, 14, null);
        }

        SendError() {
            super(1);
        }
    }
}
