/*
 * Holds the views of the withdrawal code screen as typed fields under a LinearLayout root: four
 * TextViews for code, amount, holder and date, a progress bar and a cancel button. inflate builds
 * the tree from smart_withdrawal_token_details_fragment and passes it to bind, and bind alone can
 * wrap a tree inflated elsewhere. The six lookups run in the order of the fields, and the binding
 * is made only when all succeed, so each field stays non-null.
 */
package fr.lantabex.pulsar.smartwithdrawal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of smart_withdrawal_token_details_fragment.xml, as the view-binding generator writes it. */
public final class SmartWithdrawalTokenDetailsFragmentBinding implements ViewBinding {
    /**
     * Private; getRoot hands it out, typed as LinearLayout by the cast in bind.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * First lookup in bind: when several views are missing, this one is reported.
     */
    @NonNull
    public final android.widget.TextView smartWithdrawalTokenCode;

    @NonNull
    public final android.widget.TextView smartWithdrawalTokenAmount;

    @NonNull
    public final android.widget.TextView smartWithdrawalTokenHolder;

    @NonNull
    public final android.widget.TextView smartWithdrawalTokenDate;

    @NonNull
    public final android.widget.ProgressBar smartWithdrawalTokenLoader;

    /**
     * Last lookup: reported missing only when the other five were found.
     */
    @NonNull
    public final android.widget.Button smartWithdrawalTokenCancel;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private SmartWithdrawalTokenDetailsFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView smartWithdrawalTokenCode, @NonNull android.widget.TextView smartWithdrawalTokenAmount, @NonNull android.widget.TextView smartWithdrawalTokenHolder, @NonNull android.widget.TextView smartWithdrawalTokenDate, @NonNull android.widget.ProgressBar smartWithdrawalTokenLoader, @NonNull android.widget.Button smartWithdrawalTokenCancel) {
        this.rootView = rootView;
        this.smartWithdrawalTokenCode = smartWithdrawalTokenCode;
        this.smartWithdrawalTokenAmount = smartWithdrawalTokenAmount;
        this.smartWithdrawalTokenHolder = smartWithdrawalTokenHolder;
        this.smartWithdrawalTokenDate = smartWithdrawalTokenDate;
        this.smartWithdrawalTokenLoader = smartWithdrawalTokenLoader;
        this.smartWithdrawalTokenCancel = smartWithdrawalTokenCancel;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartWithdrawalTokenDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartWithdrawalTokenDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with false so the root takes that container's layout parameters, while
        // attaching stays optional below.
        View root = inflater.inflate(unnamed.R.layout.smart_withdrawal_token_details_fragment, parent, false);
        // Needs a non-null parent when true; a null one makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartWithdrawalTokenDetailsFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out of this block with id naming that view; the throw after it runs
        // only then.
        missingId: {
            id = unnamed.R.id.smart_withdrawal_token_code;
            // findChildViewById searches below rootView, not rootView itself, and gives null when
            // no view has this id.
            android.widget.TextView smartWithdrawalTokenCode = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenCode == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_token_amount;
            android.widget.TextView smartWithdrawalTokenAmount = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenAmount == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_token_holder;
            android.widget.TextView smartWithdrawalTokenHolder = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenHolder == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_token_date;
            android.widget.TextView smartWithdrawalTokenDate = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenDate == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_token_loader;
            android.widget.ProgressBar smartWithdrawalTokenLoader = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenLoader == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_token_cancel;
            android.widget.Button smartWithdrawalTokenCancel = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalTokenCancel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new SmartWithdrawalTokenDetailsFragmentBinding((android.widget.LinearLayout) rootView, smartWithdrawalTokenCode, smartWithdrawalTokenAmount, smartWithdrawalTokenHolder, smartWithdrawalTokenDate, smartWithdrawalTokenLoader, smartWithdrawalTokenCancel);
        }
        // Example: with no date text in the layout, id is R.id.smart_withdrawal_token_date and the
        // message ends "<package>:id/smart_withdrawal_token_date".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
