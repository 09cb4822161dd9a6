/*
 * Binds the views of login_emv_fragment to typed fields: the instructions list, the message, the
 * code field and its TextInputLayout, the loader, the validate button and the fallback text. The
 * inflate methods build the layout and pass its root to bind. bind looks each view up in a fixed
 * order and returns a binding only when all seven are present. On the first absent view it throws
 * a NullPointerException carrying that view's resource name. Callers reach the views through the
 * public fields and the layout root through getRoot.
 */
package fr.lantabex.pulsar.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.lantabex.pulsar.login.R;

/** View binding of login_emv_fragment: the card reader's instructions, the code field, validate and fallback. */
public final class LoginEmvFragmentBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView emvRecyclerView;
    @NonNull
    public final TextView emvMessage;
    @NonNull
    public final TextInputLayout emvInputLayout;
    @NonNull
    public final TextInputEditText emvInput;
    @NonNull
    public final ProgressBar emvLoader;
    @NonNull
    public final Button validateButton;
    @NonNull
    public final TextView fallbackEmv;

    private LoginEmvFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView emvRecyclerView,
                                    @NonNull TextView emvMessage, @NonNull TextInputLayout emvInputLayout,
                                    @NonNull TextInputEditText emvInput, @NonNull ProgressBar emvLoader,
                                    @NonNull Button validateButton, @NonNull TextView fallbackEmv) {
        this.rootView = rootView;
        this.emvRecyclerView = emvRecyclerView;
        this.emvMessage = emvMessage;
        this.emvInputLayout = emvInputLayout;
        this.emvInput = emvInput;
        this.emvLoader = emvLoader;
        this.validateButton = validateButton;
        this.fallbackEmv = fallbackEmv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginEmvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so the root's own layout parameters from the parent
        // are not set.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginEmvFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root's layout parameters be built for it; attachToRoot stays
        // false so the root itself is returned, and attaching, when asked for, is the separate
        // addView below.
        View root = inflater.inflate(R.layout.login_emv_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginEmvFragmentBinding bind(@NonNull View rootView) {
        // id tracks the lookup under way so that a break leaves it on the missing view; a layout
        // lacking emvLoader passes four lookups, breaks at the fifth, and the message names
        // emvLoader.
        int id = R.id.emvRecyclerView;
        missing:
        {
            RecyclerView emvRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (emvRecyclerView == null) break missing;
            id = R.id.emvMessage;
            TextView emvMessage = ViewBindings.findChildViewById(rootView, id);
            if (emvMessage == null) break missing;
            id = R.id.emvInputLayout;
            TextInputLayout emvInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emvInputLayout == null) break missing;
            id = R.id.emvInput;
            // emvInput is searched from the root like the others, so it is found even though it
            // sits inside emvInputLayout.
            TextInputEditText emvInput = ViewBindings.findChildViewById(rootView, id);
            if (emvInput == null) break missing;
            id = R.id.emvLoader;
            ProgressBar emvLoader = ViewBindings.findChildViewById(rootView, id);
            if (emvLoader == null) break missing;
            id = R.id.validateButton;
            Button validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) break missing;
            id = R.id.fallbackEmv;
            TextView fallbackEmv = ViewBindings.findChildViewById(rootView, id);
            if (fallbackEmv == null) break missing;
            // Only reached after all seven lookups; the cast requires the layout's root to be a
            // LinearLayout.
            return new LoginEmvFragmentBinding((LinearLayout) rootView, emvRecyclerView, emvMessage, emvInputLayout,
                    emvInput, emvLoader, validateButton, fallbackEmv);
        }
        // The name is fetched only on failure, in the "package:id/name" form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
