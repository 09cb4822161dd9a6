/*
 * Presents the device contacts a user can pick as the phone-number recipient of a transfer.
 * loadContacts appends each contact emitted by the resolver to the shared contacts list. When the
 * stream completes, publishContacts sorts that list by accent-stripped name, drops later entries
 * whose id was already seen, and hands the result, or the empty state, to the view. Picking a
 * contact either submits a transfer at once or asks the view to choose a number;
 * onPhoneNumberSelected builds the transfer, submits it through the use case and closes the view.
 */
package fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountModel;
import unnamed.BasePresenter;
import unnamed.Contact;
import unnamed.ContactResolver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PayeeContactListContract;
import unnamed.PayeeContactListView;
import unnamed.RecipientIdentifier;
import unnamed.RecipientType;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TextComparator;
import unnamed.TransferCreationUseCase;
import kotlin.Unit;

public final class PayeeContactListPresenter extends BasePresenter<PayeeContactListView> implements PayeeContactListContract {
    private final TransferCreationUseCase transferCreationUseCase;
    private final TagManager tagManager;
    /**
     * Filled by loadContacts and sorted in place by publishContacts. It is not cleared between
     * loads, so a second load appends again and only the id filter keeps the shown list free of
     * repeats.
     */
    private ArrayList<Contact> contacts;

    public PayeeContactListPresenter(@NotNull Scheduler scheduler, @NotNull TransferCreationUseCase transferCreationUseCase, @NotNull TagManager tagManager) {
        super(scheduler);
        this.transferCreationUseCase = transferCreationUseCase;
        this.tagManager = tagManager;
        this.contacts = new ArrayList();
    }

    private final void onContactsChanged() {
        this.publishContacts();
    }

    private final void publishContacts() {
        final List<Contact> contactList = this.contacts;
        // Sorting needs at least two entries. The list itself is reordered, so the id filter below
        // sees the sorted order and, for contacts sharing an id, keeps whichever comes first after
        // sorting.
        if (contactList.size() > 1) {
            CollectionsKt.sortWith(contactList, new Comparator() {
                @Override
                public final int compare(Object a, Object b) {
                    Contact first = (Contact) a;
                    String firstName = PayeeContactListPresenter.this.stripAccents(first.getName());
                    Contact second = (Contact) b;
                    String secondName = PayeeContactListPresenter.this.stripAccents(second.getName());
                    return TextComparator.compare(firstName, secondName);
                }
            });
        }

        PayeeContactListView view = this.getView();
        // With an empty list the view gets its empty state instead; in both cases loading is
        // hidden afterwards.
        if (!this.contacts.isEmpty()) {
            // keep only the first contact for each id
            HashSet<Object> seenIds = new HashSet<>();
            ArrayList<Contact> distinctContacts = new ArrayList<>();
            for (Contact contact : contactList) {
                if (seenIds.add(contact.getId())) {
                    distinctContacts.add(contact);
                }
            }
            view.showContacts(distinctContacts);
        } else {
            view.showEmptyState();
        }
        view.hideLoading();
    }

    private final AccountModel buildTransfer(Contact contact, String phoneNumber) {
        // The view formats the phone number into the recipient name. The contact name is cut to at
        // most 30 characters, so a 42-character name keeps only its first 30.
        String formattedName = this.getView().formatName(phoneNumber);
        String shortName = StringsKt.take(contact.getName(), 30);
        // The recipient is typed as a phone number with an empty value; the number itself travels
        // as its own constructor argument.
        RecipientIdentifier recipientIdentifier = new RecipientIdentifier(RecipientType.PHONE_NUMBER.getValue(), "");
        // the mask leaves every argument but the four given values at its default
        return new AccountModel(formattedName, null, recipientIdentifier, null, phoneNumber, shortName, null, false,
                null, null, null, null, null, null, null, null, null, 0, 0, false, 1048522, null);
    }

    private final String stripAccents(String text) {
        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // removes those marks, so "Émile" becomes "Emile" and sorts next to unaccented names.
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        return new Regex("[\\p{InCombiningDiacriticalMarks}]").replace(normalized, "");
    }

    @Override
    public void onPhoneNumberSelected(@NotNull Contact contact, @NotNull String phoneNumber) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.transferCreationUseCase.submitTransfer(this.buildTransfer(contact, phoneNumber));
        this.getView().close();
    }

    @Override
    public void onSearchClicked() {
        this.tagManager.track("virements_application_Clickevent_modal-contacts_recherchecontact");
    }

    @Override
    public void onContactsRefresh() {
        this.getView().showLoading();
        this.getView().refreshContacts();
    }

    @Override
    public void onContactSelected(@NotNull Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        // Exactly one number submits straight away; zero or several numbers both go to the view's
        // number choice.
        if (contact.getPhoneNumbers().size() == 1) {
            String phoneNumber = (String)contact.getPhoneNumbers().get(0);
            Intrinsics.checkNotNullExpressionValue(phoneNumber, "contact.phoneNumberList[0]");
            this.onPhoneNumberSelected(contact, phoneNumber);
        } else {
            this.getView().showPhoneNumberChoice(contact);
        }

    }

    @Override
    public void loadContacts(@NotNull ContactResolver contactResolver) {
        Intrinsics.checkNotNullParameter(contactResolver, "contactResolver");
        // Errors from the contact stream are only logged.
        final Function1 onError = (Function1)ThrowableLogger.INSTANCE;
        final Function1 onSuccess = (Function1)(new Function1() {
            public final void accept(@NotNull Contact it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Each emitted contact is appended as it arrives; nothing is shown until the
                // stream completes.
                PayeeContactListPresenter.this.contacts.add(it);
            }

            @Override
            public Object invoke(Object value) {
                this.accept((Contact)value);
                return Unit.INSTANCE;
            }
        });
        // 8: the last parameter keeps its default
        BasePresenter.subscribeWithCompletion(this, contactResolver.observeContacts(), onSuccess, (Function0)(new Function0() {
            @Override
            public Object invoke() {
                this.refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                // Completion is where the collected list is sorted, filtered and published.
                PayeeContactListPresenter.this.onContactsChanged();
            }
        }), onError, null, 8, null);
    }

    @Override
    public void onCancel() {
        this.getView().navigateBack();
    }
}
