/*
 * Gives typed access to the views of the secur_pass_verify_card layout. Both inflate methods build
 * the view tree and pass its root to bind, which looks up each required child by id, one after
 * another, and returns a binding holding them all, or throws naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a binding exists only
 * once all twelve child views have been found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.securpass.ui.widget.CodeInputView;
import fr.lantabex.pulsar.securpass.ui.widget.LoaderView;
import fr.lantabex.pulsar.securpass.ui.widget.ShimmerLayout;

/** View binding of layout secur_pass_verify_card (as the view-binding generator writes it). */
public final class SecurPassVerifyCardBinding implements ViewBinding {
    /**
     * The layout's root view itself, handed out only through getRoot; bind casts it to
     * LinearLayout, so it must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShimmerLayout shimmeringLayout;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final LoaderView companyLayout;

    @NonNull
    public final TextView companyLabel;

    @NonNull
    public final TextView companyName;

    @NonNull
    public final LoaderView loaderView;

    @NonNull
    public final LinearLayout verifyCardContent;

    @NonNull
    public final CodeInputView cardCodeInput;

    @NonNull
    public final TextView wrongInputError;

    @NonNull
    public final MaterialButton submitButton;

    private SecurPassVerifyCardBinding(@NonNull LinearLayout rootView, @NonNull ShimmerLayout shimmeringLayout, @NonNull ImageView cardImage, @NonNull RecyclerView cardList, @NonNull TextView cardTitle, @NonNull LoaderView companyLayout, @NonNull TextView companyLabel, @NonNull TextView companyName, @NonNull LoaderView loaderView, @NonNull LinearLayout verifyCardContent, @NonNull CodeInputView cardCodeInput, @NonNull TextView wrongInputError, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.shimmeringLayout = shimmeringLayout;
        this.cardImage = cardImage;
        this.cardList = cardList;
        this.cardTitle = cardTitle;
        this.companyLayout = companyLayout;
        this.companyLabel = companyLabel;
        this.companyName = companyName;
        this.loaderView = loaderView;
        this.verifyCardContent = verifyCardContent;
        this.cardCodeInput = cardCodeInput;
        this.wrongInputError = wrongInputError;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurPassVerifyCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root is inflated without layout params taken from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurPassVerifyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root afterwards, so bind always receives
        // the layout's own root rather than the parent that inflating with true would return;
        // passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.secur_pass_verify_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurPassVerifyCardBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so that after a break it names the view that
        // was missing.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw below; since the lookups run in field order, the first view missing
        // in that order is the one reported, even when several are absent.
        missingId: {
            id = R.id.shimmeringLayout;
            // findChildViewById searches the views below rootView, so a view with this id anywhere
            // in the tree is accepted, not only a direct child.
            ShimmerLayout shimmeringLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmeringLayout == null) {
                break missingId;
            }

            id = R.id.cardImage;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.cardList;
            RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
            if (cardList == null) {
                break missingId;
            }

            id = R.id.cardTitle;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            id = R.id.companyLayout;
            LoaderView companyLayout = ViewBindings.findChildViewById(rootView, id);
            if (companyLayout == null) {
                break missingId;
            }

            id = R.id.companyLabel;
            TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
            if (companyLabel == null) {
                break missingId;
            }

            id = R.id.companyName;
            TextView companyName = ViewBindings.findChildViewById(rootView, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.loaderView;
            LoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }

            id = R.id.verifyCardContent;
            LinearLayout verifyCardContent = ViewBindings.findChildViewById(rootView, id);
            if (verifyCardContent == null) {
                break missingId;
            }

            id = R.id.cardCodeInput;
            CodeInputView cardCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeInput == null) {
                break missingId;
            }

            id = R.id.wrongInputError;
            TextView wrongInputError = ViewBindings.findChildViewById(rootView, id);
            if (wrongInputError == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new SecurPassVerifyCardBinding((LinearLayout) rootView, shimmeringLayout, cardImage, cardList, cardTitle, companyLayout, companyLabel, companyName, loaderView, verifyCardContent, cardCodeInput, wrongInputError, submitButton);
        }
        // Turns the numeric id left by the failed lookup into its resource name, so the message
        // shows which view is missing instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
