/*
 * Abstract screen for picking accounts: it implements the view side of the accounts choice flow by
 * toggling the recycler view, loader, empty-list note, save button and status view of a view
 * binding inflated lazily on first use. Subclasses supply the adapter that receives the items.
 * Status callbacks are handed to the loader and status view as small handler objects: success
 * finishes the activity, a save error restarts the presenter, and the service-unavailable state
 * passes the loader a callback that reveals the error layout. Account items are posted to the
 * recycler view rather than applied at once.
 */
package fr.lantabex.pulsar.coach.ui.common.accountschoice.ui;

import android.view.View;

import fr.lantabex.pulsar.sdk.ui.BaseActivity2;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

import java.util.List;

import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountChoiceItem;
import unnamed.AccountsChoiceAdapter;
import unnamed.AccountsChoiceBinding;
import unnamed.AccountsChoicePresenterContract;
import unnamed.AccountsChoiceView;
import unnamed.AdapterItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.TransferStrings;
import kotlin.Unit;

public abstract class AccountsChoiceActivity extends unnamed.AccountsChoiceBase implements
        AccountsChoiceView {
    /**
     * Created on the first getBinding call through BindingFactory; LazyThreadSafetyMode.NONE does
     * no locking, so the binding must be read from one thread only, such as the UI thread.
     */
    @NotNull
    private final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingFactory(this));

    /**
     * Supplied by the subclass; showAccounts hands it the items once the posted Runnable runs.
     */
    @NotNull
    protected abstract AccountsChoiceAdapter<AccountChoiceItem> getAdapter();

    /**
     * Body of the Runnable posted by showAccounts: the list is made visible before the adapter
     * gets its items, undoing the GONE set by showLoading.
     */
    private static final void showAccountsList(final AccountsChoiceActivity this$0, final List $adapterList) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($adapterList, "$adapterList");
        View view = this$0.getBinding().accountsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.accountsRecyclerView");
        view.setVisibility(View.VISIBLE);
        this$0.getAdapter().setItems($adapterList);
    }

    /**
     * Hides the list and shows the loader. Only showAccounts makes the list
     * visible again; hideLoading does not.
     */
    @Override
    public void showLoading() {
        View view = getBinding().accountsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.accountsRecyclerView");
        view.setVisibility(View.GONE);
        ContentLoadingProgressBar contentLoadingProgressBar = getBinding().accountsLoader;
        Intrinsics.checkNotNullExpressionValue(contentLoadingProgressBar, "binding.accountsLoader");
        // Starts the loader with its default options, after the list has been hidden.
        ContentLoadingProgressBar.show$default(contentLoadingProgressBar, null, null, 3, null);
    }

    @Override
    public void hideLoading() {
        ContentLoadingProgressBar contentLoadingProgressBar = getBinding().accountsLoader;
        Intrinsics.checkNotNullExpressionValue(contentLoadingProgressBar, "binding.accountsLoader");
        ContentLoadingProgressBar.hide$default(contentLoadingProgressBar, null, 1, null);
    }

    @Override
    public void setSaveButtonEnabled(final boolean enable) {
        // Both flags are set so that a disabled button also stops taking clicks.
        getBinding().saveChoiceButton.setEnabled(enable);
        getBinding().saveChoiceButton.setClickable(enable);
    }

    @Override
    public void setEmptyListInformationVisible(final boolean visible) {
        View view = getBinding().saveChoiceButtonInformationEmptyList;
        Intrinsics.checkNotNullExpressionValue(view, "binding.saveChoiceButtonInformationEmptyList");
        // 0 is View.VISIBLE and 8 is View.GONE, so when hidden the note takes no layout space.
        view.setVisibility(visible ? 0 : 8);
    }

    @NotNull
    protected final AccountsChoiceBinding getBinding() {
        // Cast from the lazy value; the first call is the one that inflates the layout.
        return (AccountsChoiceBinding) binding.getValue();
    }

    @Override
    public void showSaveSuccess() {
        final FinishHandler finishHandler = new FinishHandler(this);
        // The activity is closed through the handler given to the status view, not directly here.
        getBinding().statusView.showSuccess(TransferStrings.saveSuccess, finishHandler);
    }

    @Override
    public void showServiceUnavailable() {
        final ErrorViewHandler errorViewHandler = new ErrorViewHandler(this);
        // The loader is hidden with a callback that makes the generic service-unavailable layout
        // visible; the list is left as it is.
        getBinding().accountsLoader.hide(errorViewHandler);
    }

    @Override
    public void showSaveError() {
        final RetryHandler retryHandler = new RetryHandler(this);
        // Retry calls the presenter's start, not a save method.
        getBinding().statusView.showError(TransferStrings.saveError, retryHandler);
    }

    @Override
    public void showSaveInProgress() {
        getBinding().statusView.showProgress(TransferStrings.saveInProgress);
    }

    @Override
    public void showAccounts(@NotNull List<? extends AdapterItem<? extends AccountChoiceItem>> adapterList) {
        Intrinsics.checkNotNullParameter(adapterList, "adapterList");
        final AccountsChoiceActivity activity = this;
        // View.post queues the Runnable on the UI thread's message queue, so the list update runs
        // after work already queued there; the list is captured for that Runnable.
        getBinding().accountsRecyclerView.post(() -> showAccountsList(activity, adapterList));
    }

    /**
     * Callback for the loader's hide; invoke_2 makes the service-unavailable layout visible.
     */
    private static final class ErrorViewHandler extends Lambda implements Function0 {
        final AccountsChoiceActivity this$0;

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            View view = this$0.getBinding().errorGenericServiceUnavailableLayout.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.errorGenericServiceUnavailableLayout.root");
            view.setVisibility(View.VISIBLE);
        }

        ErrorViewHandler(final AccountsChoiceActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }
    }

    /**
     * Callback for the success status; invoke_2 finishes the activity.
     */
    private static final class FinishHandler extends Lambda implements Function0 {
        final AccountsChoiceActivity this$0;

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            this$0.finish();
        }

        FinishHandler(final AccountsChoiceActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }
    }

    /**
     * Callback for the save error status; invoke_2 restarts the presenter.
     */
    private static final class RetryHandler extends Lambda implements Function0 {
        final AccountsChoiceActivity this$0;

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            this$0.getPresenter().start();
        }

        RetryHandler(final AccountsChoiceActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }
    }
}
