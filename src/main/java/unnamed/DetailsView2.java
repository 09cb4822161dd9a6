/*
 * Declares what the details screen must show: navigation, counts, name, step, amount limits,
 * selection text, loading state and messages. The nested helper emulates the Kotlin default for
 * goToDetails's argument.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DetailsView2 extends ListView2<DetailsPresenter> {

  void goToDetails(boolean isBackAnimation);

  void showCount(int count);

  void showName(@NotNull String fullName);

  void showStep(int stepCount);

  void showAmount(@NotNull String maxAmount, int decimalCount, int autorizedAmount, boolean lastStep);

  void showDetails(@NotNull TextResource selectedAmount);

  void setLoading(boolean isLoading, boolean loadNextElement);

  void showMessage(@NotNull String message);

   /**
    * Bit 0 of mask marks an omitted isBackAnimation: mask 1 passes false, mask 0 passes the given
    * value. A non-null handler marks an unsupported super call and throws.
    */
   final class DefaultArgs {
    public static void goToDetails(DetailsView2 view, boolean isBackAnimation, int mask, Object handler) {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToDetails");
      } else {
        if ((mask & 1) != 0) {
          isBackAnimation = false;
        }

        view.goToDetails(isBackAnimation);
      }
    }
  }
}
