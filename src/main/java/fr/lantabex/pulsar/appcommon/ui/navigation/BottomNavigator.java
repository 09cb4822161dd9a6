/*
 * Implements the app's bottom navigation bar. Content views are wrapped in a container layout that
 * holds the bar, either by reusing an existing view or by inflating a layout. On resume,
 * attachNavigation finds the bar, checks and enables its items, installs the selection listener
 * and subscribes to badge counts. onStop clears that subscription. Selecting an item starts the
 * mapped activity with CLEAR_TOP and a fade, unless the item is already current or unavailable.
 */
package fr.lantabex.pulsar.appcommon.ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.MenuKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import fr.lantabex.pulsar.appcommon.ui.extra.ExtraMenuActivity;
import fr.lantabex.pulsar.sdk.ui.controller.navigation.ControllerNavigationLogoutManager;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.jvm.functions.Function1;
import unnamed.LayoutResources;
import unnamed.NavigationBadgeManager;
import unnamed.NavigationConfiguration;
import unnamed.Navigator;
import unnamed.Scheduler;
import unnamed.StringResources;
import unnamed.ViewIds;

public final class BottomNavigator implements Navigator {
    @NotNull
    private final Scheduler scheduler;
    @NotNull
    private final NavigationConfiguration navigationConfiguration;
    @NotNull
    private final NavigationBadgeManager navigationBadgeManager;
    @NotNull
    private final ControllerNavigationLogoutManager logoutManager;
    @NotNull
    private final CompositeDisposable disposables;
    /**
     * Menu item id of the current screen, used by handleItemSelected to ignore a repeat tap.
     */
    private int selectedItemId;

    public BottomNavigator(@NotNull Scheduler scheduler, @NotNull NavigationConfiguration navigationConfiguration,
            @NotNull NavigationBadgeManager navigationBadgeManager,
            @NotNull ControllerNavigationLogoutManager logoutManager) {
        this.scheduler = scheduler;
        this.navigationConfiguration = navigationConfiguration;
        this.navigationBadgeManager = navigationBadgeManager;
        this.logoutManager = logoutManager;
        this.disposables = new CompositeDisposable();
        this.selectedItemId = ViewIds.defaultNavigationItem;
    }

    public final void resetBadges() {
        navigationBadgeManager.resetBadges();
    }

    @Override
    public void setSelectedFeature(@NotNull Activity activity, int featureId) {
        this.selectedItemId = featureId;
    }

    @Override
    public void onResume(@NotNull Activity activity) {
        attachNavigation(activity);
    }

    @Override
    @NotNull
    public View getContentContainer(@NotNull Activity activity, @NotNull View contentView) {
        // A content view that already has a View parent is taken to be wrapped, so the parent is
        // returned instead of wrapping the view again.
        ViewParent parent = contentView.getParent();
        View currentContentView = parent instanceof View ? (View) parent : null;
        return currentContentView == null
                ? attachView(activity, new ExistingViewProvider(contentView))
                : currentContentView;
    }

    @Override
    public void onStop(@NotNull Activity activity) {
        // Stops badge updates while the activity is stopped; onResume subscribes again through
        // attachNavigation.
        disposables.clear();
    }

    @Override
    public void attachNavigation(@NotNull Activity activity) {
        BottomNavigationView bottomNavigationView = activity.findViewById(ViewIds.bottomNavigation);
        // Activities whose layout has no bottom bar get no listener or badges.
        if (bottomNavigationView != null) {
            setupNavigation(bottomNavigationView, activity);
            bindBadges(bottomNavigationView);
        }
    }

    @Override
    @NotNull
    public View inflateContainer(@NotNull Activity activity, int layoutId) {
        return attachView(activity, new InflateLayoutAction(activity, layoutId));
    }

    @Override
    public void logout(@NotNull Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        logoutManager.logout(activity);
    }

    /**
     * Inflates the container without a parent, then adds the provider's view filling the content
     * area, and returns the container root rather than the content view.
     */
    private View attachView(Activity activity, Function1<? super ViewGroup, ? extends View> provider) {
        View root = activity.getLayoutInflater().inflate(LayoutResources.bottomNavigationContainer, null, false);
        ViewGroup container = root.findViewById(ViewIds.contentContainer);
        container.addView(provider.invoke(container),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return root;
    }

    private Intent createIntent(Activity activity, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // If the target activity is already in the task, the activities above it are finished
        // instead of a new instance being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void startWithTransition(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void selectMenuItem(BottomNavigationView bottomNavigationView, Class<? extends Activity> activityClass) {
        MenuItem checkedItem = null;
        Iterator<MenuItem> iterator = MenuKt.getChildren(bottomNavigationView.getMenu()).iterator();
        while (iterator.hasNext()) {
            MenuItem item = iterator.next();
            // The first item whose id matches the current activity class is checked; if none
            // matches, the checked state is left as it was.
            if (navigationConfiguration.itemIdFor(activityClass) == item.getItemId()) {
                checkedItem = item;
                break;
            }
        }
        if (checkedItem != null) {
            checkedItem.setChecked(true);
        }

        Menu menu = bottomNavigationView.getMenu();
        int navigationItems = menu.size();
        // Every item's enabled state is refreshed on each attach, so configuration changes show up
        // after a resume.
        for (int i = 0; i < navigationItems; i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(navigationConfiguration.isEnabled(item));
        }
    }

    private void setupNavigation(BottomNavigationView bottomNavigationView, Activity activity) {
        selectMenuItem(bottomNavigationView, activity.getClass());
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> handleItemSelected(activity, item));
    }

    private void bindBadges(BottomNavigationView bottomNavigationView) {
        // Clears any earlier subscription so that repeated resumes never leave two badge streams
        // updating the same view.
        disposables.clear();
        Disposable subscription = navigationBadgeManager.observeBadges()
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.mainThread())
                .subscribe(badges -> {
                    for (Map.Entry<Integer, Integer> entry : badges.entrySet()) {
                        int key = entry.getKey();
                        int value = entry.getValue();
                        // A count of 0 removes the badge; any other count creates the badge for
                        // that item id if needed and shows the number.
                        if (value == 0) {
                            bottomNavigationView.removeBadge(key);
                        } else {
                            bottomNavigationView.getOrCreateBadge(key).setNumber(value);
                        }
                    }
                });
        DisposableKt.plusAssign(disposables, subscription);
    }

    /**
     * Returning false tells BottomNavigationView not to select the item, so the current selection
     * stays checked.
     */
    private boolean handleItemSelected(Activity currentActivity, MenuItem menuItem) {
        // Tapping the extra menu item while already on the extra menu screen does nothing.
        if (currentActivity instanceof ExtraMenuActivity && menuItem.getItemId() == ViewIds.navigationExtraMenu) {
            return false;
        }
        // A tap on the current item is ignored, except for the extra menu item, which can always
        // be opened again from another screen.
        if (selectedItemId != ViewIds.navigationExtraMenu && selectedItemId == menuItem.getItemId()) {
            return false;
        }
        // An unavailable item shows an alert with an OK button and keeps the current selection.
        if (!navigationConfiguration.isAvailable(menuItem)) {
            new MaterialAlertDialogBuilder(currentActivity)
                    .setMessage(StringResources.featureUnavailableMessage)
                    .setPositiveButton(StringResources.dialogOk, null)
                    .show();
            return false;
        }
        Class<? extends Activity> target = navigationConfiguration.activityClass(menuItem);
        // An item mapped to no activity is still reported as selected, but no navigation happens.
        if (target != null) {
            startWithTransition(currentActivity, createIntent(currentActivity, target));
        }
        return true;
    }
}
