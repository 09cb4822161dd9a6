/*
 * Binds the card menu's account tile layout. It inflates the layout or takes an already inflated
 * root, looks up the name, number and balance text views by id, and exposes them as fields. Both
 * inflate methods end in bind, which throws a NullPointerException naming the first id it cannot
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of card_menu_account_tile.xml: the account tile of the card menu. */
public final class AccountTileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout accountTile;
    @NonNull
    public final TextView accountName;
    @NonNull
    public final TextView accountNumber;
    @NonNull
    public final TextView accountBalance;

    private AccountTileBinding(@NonNull LinearLayout rootView, @NonNull TextView accountName, @NonNull TextView accountNumber, @NonNull TextView accountBalance) {
        this.rootView = rootView;
        // The tile is the root itself, so accountTile and getRoot() return the same view.
        this.accountTile = rootView;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.accountBalance = accountBalance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's root and not parent; it
        // is added to parent afterwards when asked. With attachToParent true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.card_menu_account_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountTileBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id still holds the missing view.
        // The checks run in the order name, number, balance.
        missingId: {
            id = R.id.accountName;
            TextView accountName = ViewBindings.findChildViewById(rootView, id);
            if (accountName == null) {
                break missingId;
            }
            id = R.id.accountNumber;
            TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber == null) {
                break missingId;
            }
            id = R.id.accountBalance;
            TextView accountBalance = ViewBindings.findChildViewById(rootView, id);
            if (accountBalance == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AccountTileBinding((LinearLayout) rootView, accountName, accountNumber, accountBalance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
