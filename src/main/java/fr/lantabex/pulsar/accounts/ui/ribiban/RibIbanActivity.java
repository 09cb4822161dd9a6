/*
 * Screen showing an account's bank details, namely the IBAN, BIC and RIB parts, and letting the
 * user copy them or download or share them as a PDF. The presenter comes from Koin with the
 * account id of the intent. The view binding is inflated on first use. Both lazies use NONE mode
 * and do no locking, so they should be read from one thread. onCreateContent sets the content and
 * puts the loader in its loading state. showRibIban and showUnavailable hand the loader a binder
 * to run when content is ready, while PDF results go through the toaster.
 */
package fr.lantabex.pulsar.accounts.ui.ribiban;

import android.os.Bundle;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import fr.lantabex.pulsar.sdk.ui.BaseActivity2;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

import java.io.File;

import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ClipboardUtils;
import unnamed.DockHelper;
import unnamed.Layouts;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.RibIban;
import unnamed.RibIbanLayoutBinding;
import unnamed.RibIbanPresenter;
import unnamed.RibIbanView;
import unnamed.StringIds;
import unnamed.TextResource;
import unnamed.ToastHelper;

public class RibIbanActivity extends BaseActivity2<RibIbanView, RibIbanPresenter> implements RibIbanView {
    /** The account whose bank details are shown. */
    public static final String EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID";
    /** The account's label, for the analytics tags. */
    public static final String EXTRA_TAG_LABEL = "EXTRA_TAG_LABEL";

    /** The presenter, for the account of the intent. */
    @NotNull
    private final Lazy<RibIbanPresenter> presenter = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            () -> org.koin.java.KoinJavaComponent.get(RibIbanPresenter.class, null,
                    () -> org.koin.core.parameter.ParametersHolderKt.parametersOf(getIntent().getStringExtra(EXTRA_ACCOUNT_ID))));

    @NotNull
    @Override
    public RibIbanPresenter getPresenter() {
        return presenter.getValue();
    }

    /**
     * Returned by getLayoutRes. onCreateContent, however, sets the content from the binding's root
     * view.
     */
    private final int layoutRes = Layouts.activity_rib_iban;
    /**
     * Holds a BindingInflater; the binding is created on the first getBinding call, and every
     * later call reuses it.
     */
    @NotNull
    private final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater(this));

    /**
     * Static entry point that RibIbanBinding's row click handlers use to reach the private
     * copyText.
     */
    public static final void copyToClipboard(RibIbanActivity activity, String label, String value) {
        activity.copyText(label, value);
    }

    private final void copyText(String label, String value) {
        ClipboardUtils.copy(this, label, value);
        // The label, such as the IBAN title, is inserted into the confirmation message so the
        // toast names what was copied.
        String string = getString(StringIds.account_pulsar_ribiban_copied, label);
        ToastHelper.show(this, string, 0, 2, null);
    }

    private final RibIbanLayoutBinding getBinding() {
        return (RibIbanLayoutBinding) binding.getValue();
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        ConstraintLayout root = getBinding().getRoot();
        setContentView(root);
        setupToolbar(false, true);
        setTitle(StringIds.account_pulsar_ribiban_title);
        ContentLoadingProgressBar loader = getBinding().loader;
        // The loader stays in this loading state until showRibIban, showUnavailable or showError
        // replaces it.
        ContentLoadingProgressBar.showLoading(loader, StringIds.loading, null, 2, null);
        MaterialCardView dock = getBinding().dock;
        ScrollView scrollView = getBinding().scrollView;
        DockHelper.attach(dock, scrollView);
    }

    @Override
    public void showPdf(@NotNull File file, boolean isShare) {
        // The toaster runs the action when it finishes: it opens the file when isShare is false
        // and shares it otherwise.
        getBinding().toaster.onDone(new ShareOrOpenPdfAction(isShare, this, file));
    }

    @Override
    @NotNull
    public Integer getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void showError() {
        ContentLoadingProgressBar loader = getBinding().loader;
        // A failure here replaces the whole content through the loader, whereas showToasterError
        // only reports in the toaster and leaves any shown details in place.
        ContentLoadingProgressBar.showError(loader, StringIds.account_pulsar_ribiban_error_title,
                StringIds.account_pulsar_ribiban_error_message, null, 4, null);
    }

    @Override
    public void showToasterError() {
        ToasterLoadingProgressBar toaster = getBinding().toaster;
        ToasterLoadingProgressBar.showError(toaster, StringIds.account_pulsar_ribiban_error_title, null, 2, null);
    }

    @Override
    public void showRibIban(@NotNull RibIban ribIban, @NotNull String label, @NotNull String owner,
            @NotNull TextResource bankName, boolean actionsEnabled) {
        RibIbanLayoutBinding layoutBinding = getBinding();
        // The loader runs this binder when content is ready; it fills every field and wires the
        // copy and PDF actions.
        layoutBinding.loader.onContentReady(
                new RibIbanBinding(layoutBinding, label, owner, this, ribIban, bankName, actionsEnabled));
    }

    @Override
    public void showUnavailable() {
        RibIbanLayoutBinding layoutBinding = getBinding();
        layoutBinding.loader.onContentReady(new UnavailableBinding(layoutBinding, this));
    }
}
