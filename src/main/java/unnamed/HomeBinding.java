/*
 * Ties the views of the login_home layout to typed fields, with the quick balance tile included as
 * a nested binding of its own. Both inflate methods build the tree unattached, add it to the
 * parent when asked, and hand the root to bind. bind looks the views up by id in a fixed order,
 * binds the tile as soon as its view is found, and builds the binding only once every lookup
 * succeeded. A missing view, in the home or in the tile, ends the lookups with a
 * NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fr.lantabex.pulsar.ui.widget.shimmer.ShimmeringFrameLayout;

/**
 * View binding of login_home (the pre-login home): the top buttons, the greeting, the saved users'
 * carousel, the login button, the quick balance tile (balanceTile), the loader and the app info.
 */
public final class HomeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed as a plain View, so any kind of view with this id is accepted.
     */
    @NonNull
    public final View topButtonGroup;
    @NonNull
    public final Button settings;
    @NonNull
    public final Button help;
    @NonNull
    public final Button devOptions;
    @NonNull
    public final TextView homeMessage;
    @NonNull
    public final ViewPager2 savedUsers;
    @NonNull
    public final Button loginButton;
    /**
     * Holds the tile's binding, not its view; the view is reached through balanceTile.getRoot().
     */
    @NonNull
    public final BalanceTile balanceTile;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final TextView appInfo;

    /**
     * Private: only bind calls it, once all ten views and the tile are found, so no field is null.
     */
    private HomeBinding(@NonNull FrameLayout rootView, @NonNull View topButtonGroup, @NonNull Button settings,
                        @NonNull Button help, @NonNull Button devOptions, @NonNull TextView homeMessage,
                        @NonNull ViewPager2 savedUsers, @NonNull Button loginButton, @NonNull BalanceTile balanceTile,
                        @NonNull ProgressBar loader, @NonNull TextView appInfo) {
        this.rootView = rootView;
        this.topButtonGroup = topButtonGroup;
        this.settings = settings;
        this.help = help;
        this.devOptions = devOptions;
        this.homeMessage = homeMessage;
        this.savedUsers = savedUsers;
        this.loginButton = loginButton;
        this.balanceTile = balanceTile;
        this.loader = loader;
        this.appInfo = appInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root is built without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.login_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the throw below can name the view that was not found.
        int id = R.id.topButtonGroup;
        missing:
        {
            View topButtonGroup = ViewBindings.findChildViewById(rootView, id);
            // Each break jumps past the return to the throw, leaving the later views unchecked.
            if (topButtonGroup == null) break missing;
            id = R.id.settings;
            Button settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) break missing;
            id = R.id.help;
            Button help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) break missing;
            id = R.id.devOptions;
            Button devOptions = ViewBindings.findChildViewById(rootView, id);
            if (devOptions == null) break missing;
            id = R.id.homeMessage;
            TextView homeMessage = ViewBindings.findChildViewById(rootView, id);
            if (homeMessage == null) break missing;
            id = R.id.savedUsers;
            ViewPager2 savedUsers = ViewBindings.findChildViewById(rootView, id);
            if (savedUsers == null) break missing;
            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) break missing;
            id = R.id.balanceTile;
            View balanceTile = ViewBindings.findChildViewById(rootView, id);
            if (balanceTile == null) break missing;
            // Binding the tile here runs its own lookups first. If the tile is missing one of its
            // children, BalanceTile.bind throws with that child's id before loader and appInfo are
            // checked.
            BalanceTile balanceTileBinding = BalanceTile.bind(balanceTile);
            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) break missing;
            id = R.id.appInfo;
            TextView appInfo = ViewBindings.findChildViewById(rootView, id);
            if (appInfo == null) break missing;
            // The layout's root must be a FrameLayout, else the cast throws ClassCastException.
            return new HomeBinding((FrameLayout) rootView, topButtonGroup, settings, help, devOptions, homeMessage,
                    savedUsers, loginButton, balanceTileBinding, loader, appInfo);
        }
        // Turns the id into its package:type/entry name; for example, a missing loginButton is
        // reported with :id/loginButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** View binding of the quick balance tile (an included login_home_balance_tile). */
    public static final class BalanceTile implements ViewBinding {
        /**
         * The tile's root: the view handed to bind, not looked up by id.
         */
        @NonNull
        public final ShimmeringFrameLayout quickBalanceContainer;
        @NonNull
        public final View quickBalanceInfo;
        @NonNull
        public final TextView quickBalanceAmount;
        @NonNull
        public final TextView quickBalanceIncurTitle;
        @NonNull
        public final TextView quickBalanceIncur;
        /**
         * quickBalanceActivation and showIcon are plain Views, so any view type with those ids
         * fits.
         */
        @NonNull
        public final View quickBalanceActivation;
        @NonNull
        public final TextView quickBalanceText;
        @NonNull
        public final View showIcon;
        @NonNull
        public final Button activate;

        /**
         * Private: only BalanceTile.bind calls it, after all eight children were found.
         */
        private BalanceTile(@NonNull ShimmeringFrameLayout quickBalanceContainer, @NonNull View quickBalanceInfo,
                            @NonNull TextView quickBalanceAmount, @NonNull TextView quickBalanceIncurTitle,
                            @NonNull TextView quickBalanceIncur, @NonNull View quickBalanceActivation,
                            @NonNull TextView quickBalanceText, @NonNull View showIcon, @NonNull Button activate) {
            this.quickBalanceContainer = quickBalanceContainer;
            this.quickBalanceInfo = quickBalanceInfo;
            this.quickBalanceAmount = quickBalanceAmount;
            this.quickBalanceIncurTitle = quickBalanceIncurTitle;
            this.quickBalanceIncur = quickBalanceIncur;
            this.quickBalanceActivation = quickBalanceActivation;
            this.quickBalanceText = quickBalanceText;
            this.showIcon = showIcon;
            this.activate = activate;
        }

        /**
         * Returns the shimmering container; when bound from HomeBinding.bind, this is the view
         * found under R.id.balanceTile.
         */
        @Override
        @NonNull
        public ShimmeringFrameLayout getRoot() {
            return quickBalanceContainer;
        }

        @NonNull
        public static BalanceTile bind(@NonNull View rootView) {
            // Lookups start below the root; the container itself needs no search since it is the
            // view given.
            int id = R.id.quickBalanceInfo;
            missing:
            {
                View quickBalanceInfo = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceInfo == null) break missing;
                id = R.id.quickBalanceAmount;
                TextView quickBalanceAmount = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceAmount == null) break missing;
                id = R.id.quickBalanceIncurTitle;
                TextView quickBalanceIncurTitle = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceIncurTitle == null) break missing;
                id = R.id.quickBalanceIncur;
                TextView quickBalanceIncur = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceIncur == null) break missing;
                id = R.id.quickBalanceActivation;
                View quickBalanceActivation = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceActivation == null) break missing;
                id = R.id.quickBalanceText;
                TextView quickBalanceText = ViewBindings.findChildViewById(rootView, id);
                if (quickBalanceText == null) break missing;
                id = R.id.showIcon;
                View showIcon = ViewBindings.findChildViewById(rootView, id);
                if (showIcon == null) break missing;
                id = R.id.activate;
                Button activate = ViewBindings.findChildViewById(rootView, id);
                if (activate == null) break missing;
                // The included tile's root must be a ShimmeringFrameLayout, or the cast throws
                // ClassCastException.
                return new BalanceTile((ShimmeringFrameLayout) rootView, quickBalanceInfo, quickBalanceAmount,
                        quickBalanceIncurTitle, quickBalanceIncur, quickBalanceActivation, quickBalanceText, showIcon, activate);
            }
            // Same report as HomeBinding.bind; for example, a missing activate button is named by
            // its :id/activate entry.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
