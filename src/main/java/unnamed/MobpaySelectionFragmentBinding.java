/*
 * Binds the card choice layout: the two inflate methods build the tree, then bind finds the card
 * list and the button by id and builds the binding only if both exist, else it throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of mobpay_selection_fragment.xml: the choice of the cards to enrol. */
public final class MobpaySelectionFragmentBinding implements ViewBinding {
    /**
     * Set by casting bind's argument, which must therefore be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvMobPayCards;
    @NonNull
    public final Button bUpdatePayLib;

    private MobpaySelectionFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMobPayCards, @NonNull Button bUpdatePayLib) {
        this.rootView = rootView;
        this.rvMobPayCards = rvMobPayCards;
        this.bUpdatePayLib = bUpdatePayLib;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpaySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpaySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating with false, since inflating with true would
        // return the parent and bind would search from the wrong view.
        View root = inflater.inflate(R.layout.mobpay_selection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpaySelectionFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds the success path: a null result breaks out with id still naming
        // that view, and the code after the block turns it into an exception. If rvMobPayCards is
        // missing, bUpdatePayLib is not looked up.
        missingId: {
            id = R.id.rvMobPayCards;
            RecyclerView rvMobPayCards = ViewBindings.findChildViewById(rootView, id);
            if (rvMobPayCards == null) {
                break missingId;
            }
            id = R.id.bUpdatePayLib;
            Button bUpdatePayLib = ViewBindings.findChildViewById(rootView, id);
            if (bUpdatePayLib == null) {
                break missingId;
            }
            return new MobpaySelectionFragmentBinding((LinearLayout) rootView, rvMobPayCards, bUpdatePayLib);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
