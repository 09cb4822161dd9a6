/*
 * Presenter for a showable view, built on a scheduler; changePhoneNumber only shows a fixed text
 * on the attached view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ListPresenter extends BasePresenter<ShowableView> implements ListPresenterContract {
   public ListPresenter(@NotNull Scheduler scheduler, @NotNull MobPayCardManager useCase) {
      super(scheduler);
      // Both arguments are checked for null only after the scheduler has already been passed to
      // the base class.
      Intrinsics.checkNotNullParameter(scheduler, "scheduler");
      Intrinsics.checkNotNullParameter(useCase, "useCase");
   }

   @Override
   public void changePhoneNumber() {
      this.getView().showText("3241");
   }
}
