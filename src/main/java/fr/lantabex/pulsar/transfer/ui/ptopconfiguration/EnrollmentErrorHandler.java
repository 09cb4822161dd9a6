/*
 * Error callback for the enrollment initialization request. On an initializing load it records the
 * page-load event, then logs the throwable, hides the loader and passes the error to the
 * presenter's handleError. It sits outside the presenter, so it reaches private members through
 * the presenter's static access$ methods.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconfiguration;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.TagManager;
import kotlin.Unit;

final class EnrollmentErrorHandler extends Lambda implements Function1 {
    @Override
    public Object invoke(Object error) {
        this.invoke((Throwable) error);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");

        if (isInitializing) {
            TagManager tagManager = PtopConfigurationPresenter.access$getTagManager$p(presenter);
            // Here the event is sent without the service-status parameter that the success path
            // adds.
            tagManager.trackEvent("reglages_application_Pageload_parametrespaylib");
        }

        Timber.e(error);

        presenter.getView().hideLoading();
        PtopConfigurationPresenter.access$handleError(presenter, error);
    }

    EnrollmentErrorHandler(boolean isInitializing, PtopConfigurationPresenter presenter) {
        super(1);
        this.isInitializing = isInitializing;
        this.presenter = presenter;
    }

    final boolean isInitializing;
    final PtopConfigurationPresenter presenter;
}
