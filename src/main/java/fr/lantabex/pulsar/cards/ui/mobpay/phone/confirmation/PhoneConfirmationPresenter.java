/*
 * Presents the phone confirmation step of enrolment. loadReference() fetches the secure phone and
 * shows a message with its reference when one is present. It falls back to a default message when
 * the reference is empty or the fetch fails. submitEnrolment() sends the use case's encrypted
 * waiting cards for enrolment: success records the user as enrolled and advances the flow, while
 * failure tracks a failure page and shows an error without advancing. onDismiss() advances the
 * flow as not enrolled.
 */
package fr.lantabex.pulsar.cards.ui.mobpay.phone.confirmation;

import fr.lantabex.pulsar.cards.ui.model.mobpay.PersonSecurePhone;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.BasePresenter;
import unnamed.CardsStrings;
import unnamed.ErrorView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.MobPayUseCase;
import unnamed.PhoneConfirmationContract;
import unnamed.PhoneConfirmationView;
import unnamed.SchedulerProvider;
import unnamed.TextResource;
import kotlin.Unit;

public final class PhoneConfirmationPresenter extends BasePresenter<PhoneConfirmationView> implements PhoneConfirmationContract {

    @NotNull
    private final MobPayUseCase useCase;

    public PhoneConfirmationPresenter(@NotNull SchedulerProvider scheduler, @NotNull MobPayUseCase useCase) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
    }

    @Override
    public void submitEnrolment() {
        // The card list is taken from the use case just before enrolling and passed on unchanged.
        List<String> encryptedWaitingCards = useCase.getEncryptedWaitingCards();
        // 4 is the mask of optional arguments left at their default value
        BasePresenter.subscribeCompletable(
            this,
            useCase.enrol(encryptedWaitingCards),
            new EnrolmentSuccessAction(),
            new EnrolmentErrorHandler(),
            null,
            4,
            null
        );
    }

    @Override
    public void loadReference() {
        BasePresenter.subscribeSingle(
            this,
            useCase.loadSecurePhone(),
            new ReferenceShownHandler(),
            new ReferenceErrorHandler(),
            null,
            4,
            null
        );
    }

    @Override
    public void onDismiss() {
        // The flag is written before proceed(), so it is already false when the flow advances.
        useCase.setEnrolled(false);
        useCase.proceed();
    }

    /**
     * Runs once the enrol Completable completes: the success page is tracked, then enrolled is set
     * to true before proceed() advances the flow.
     */
    private final class EnrolmentSuccessAction extends Lambda<Unit> implements Function0<Unit> {

        EnrolmentSuccessAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            getView().trackPage("moyensdepaiement_application_Pageload_paylibsucces");
            useCase.setEnrolled(true);
            useCase.proceed();
            return Unit.INSTANCE;
        }
    }

    private final class EnrolmentErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

        EnrolmentErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");

            // Failure never calls proceed(), so the flow stays on this step with the error shown.
            getView().trackPage("moyensdepaiement_application_Pageload_paylibechecenrolement");
            ErrorView.DefaultImpls.showError(getView(), null, null, null, 7, null);
            return Unit.INSTANCE;
        }
    }

    private final class ReferenceShownHandler extends Lambda<Unit> implements Function1<PersonSecurePhone, Unit> {

        ReferenceShownHandler() {
            super(1);
        }

        @Override
        public Unit invoke(@NotNull PersonSecurePhone it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // A reference of length 0 gets the default message; any longer reference is inserted
            // into the with-reference message.
            if (it.getReference().length() > 0) {
                getView().showMessage(TextResource.of(CardsStrings.phoneConfirmationWithReference, it.getReference()));
            } else {
                getView().showMessage(TextResource.of(CardsStrings.phoneConfirmationDefault));
            }
            return Unit.INSTANCE;
        }
    }

    private final class ReferenceErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

        ReferenceErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(@NotNull Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // A failed load is not shown as an error; the view gets the same default message as
            // for an empty reference.
            getView().showMessage(TextResource.of(CardsStrings.phoneConfirmationDefault));
            return Unit.INSTANCE;
        }
    }
}
