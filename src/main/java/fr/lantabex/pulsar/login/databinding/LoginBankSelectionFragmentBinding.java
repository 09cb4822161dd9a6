/*
 * Binds the views of login_bank_selection_fragment to typed fields. The inflate methods build the
 * layout and pass its root to bind, which looks up the loader, the card, the list and the confirm
 * button in turn. The binding is built only when all four are found; otherwise bind throws, naming
 * the first missing id.
 */
package fr.lantabex.pulsar.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.lantabex.pulsar.login.R;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

/** View binding of login_bank_selection_fragment: the loader, the list of banks in its card, confirm. */
public final class LoginBankSelectionFragmentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ContentLoadingProgressBar loader;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button confirmButton;

    private LoginBankSelectionFragmentBinding(@NonNull FrameLayout rootView, @NonNull ContentLoadingProgressBar loader,
                                              @NonNull MaterialCardView cardView, @NonNull RecyclerView recyclerView,
                                              @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.loader = loader;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBankSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBankSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters; attachToRoot is false, so inflate
        // returns the layout's own root and the attach is done by addView below.
        View root = inflater.inflate(R.layout.login_bank_selection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBankSelectionFragmentBinding bind(@NonNull View rootView) {
        // id always names the view being looked up, so after a break it is the missing one; a
        // layout without cardView stops at the second lookup and the message carries cardView's
        // name.
        int id = R.id.loader;
        missing:
        {
            ContentLoadingProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) break missing;
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missing;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missing;
            // Reached only when all four lookups succeeded; the cast requires the layout's root to
            // be a FrameLayout.
            return new LoginBankSelectionFragmentBinding((FrameLayout) rootView, loader, cardView, recyclerView, confirmButton);
        }
        // getResourceName gives the full "package:id/name" form, which makes the exception message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
