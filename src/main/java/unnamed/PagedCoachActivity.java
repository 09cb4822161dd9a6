/*
 * Base activity for coach screens that page through periods. An anonymous PagingActionsHandler
 * forwards previous, next, their availability and the period label to the presenter, and opens a
 * period-selection dialog whose dismissal reloads the paging mediator. An accounts-choice menu
 * item appears only when the presenter reports the feature enabled, and it opens
 * CoachAccountsChoiceActivity. pagingMediator must be set before the dialog is dismissed or
 * getPagingMediator is called.
 */
package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import fr.lantabex.pulsar.coach.ui.accountschoice.CoachAccountsChoiceActivity;
import fr.lantabex.pulsar.sdk.ui.BaseActivity2;

import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class PagedCoachActivity<V extends ListView2<? extends P>, P extends CoachPagingPresenter<V>> extends BaseActivity2<V, P> {

    /**
     * Late-initialised: getPagingMediator throws until setPagingMediator or direct assignment
     * fills it.
     */
    public PagingMediator pagingMediator;
    private final int titleResId = CoachStrings.pagedCoachTitle;
    @NotNull
    private final PagingActionsHandler actionsHandler = new PagingActionsHandler() {
        @Override
        public void showPrevious() {
            PagedCoachActivity.this.getPresenter().onPreviousPeriod();
        }

        @Override
        public boolean canShowPrevious() {
            return PagedCoachActivity.this.getPresenter().hasPreviousPeriod();
        }

        @Override
        public boolean canShowNext() {
            return PagedCoachActivity.this.getPresenter().hasNextPeriod();
        }

        @Override
        public void showNext() {
            PagedCoachActivity.this.getPresenter().onNextPeriod();
        }

        @Override
        public void selectPeriod() {
            final PeriodSelectionDialog dialog = new PeriodSelectionDialog(PagedCoachActivity.this);
            // The presenter is cast to PeriodSelectionListener, so presenters used here must
            // implement it or a ClassCastException follows.
            dialog.setAdapter(new PeriodSelectionAdapter(PagedCoachActivity.this, (PeriodSelectionListener) PagedCoachActivity.this.getPresenter(), dialog));
            // Reloads on every dismissal, whether or not a period was chosen.
            dialog.setOnDismissListener(di -> PagedCoachActivity.this.getPagingMediator().reload());
            dialog.show();
            // The screen is tracked each time the dialog opens, under the subclass's tracking
            // name.
            PagedCoachActivity.this.getTracker().trackScreen(PagedCoachActivity.this.getTrackingName());
        }

        @Override
        @NotNull
        public Pair<String, Integer> getItem() {
            return PagedCoachActivity.this.getPresenter().getPeriodLabel();
        }
    };

    @NotNull
    public final PagingMediator getPagingMediator() {
        PagingMediator mediator = this.pagingMediator;
        if (mediator != null) {
            return mediator;
        }
        // Throws UninitializedPropertyAccessException, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("pagingMediator");
        return null;
    }

    @NotNull
    public abstract String getTrackingName();

    @NotNull
    protected final PagingActionsHandler getActionsHandler() {
        return this.actionsHandler;
    }

    public final void setPagingMediator(@NotNull PagingMediator pagingMediator) {
        Intrinsics.checkNotNullParameter(pagingMediator, "<set-?>");
        this.pagingMediator = pagingMediator;
    }

    @Override
    @NotNull
    public Integer getTitleResId() {
        return this.titleResId;
    }

    @Override
    public Integer getMenuResId() {
        return R.menu.coach_paged;
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        boolean stayInsideActivity;
        Intrinsics.checkNotNullParameter(item, "item");
        // Other items go to the base class. The accounts item starts the activity and reports the
        // selection as handled.
        if (item.getItemId() != ViewIds.accountsChoiceItem) {
            stayInsideActivity = super.onOptionsItemSelected(item);
        } else {
            Intent intent = new Intent(this, CoachAccountsChoiceActivity.class);
            startActivity(intent, null);
            stayInsideActivity = true;
        }
        return stayInsideActivity;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NotNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Visibility follows the presenter's feature flag each time the menu is prepared.
        // Returning true keeps the menu shown.
        menu.findItem(ViewIds.accountsChoiceItem).setVisible(((CoachPagingPresenter) getPresenter()).isFeatureEnabled());
        return true;
    }
}
