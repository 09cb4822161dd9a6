/*
 * View contract for a multi-step transfer screen. It covers list display, progress and step, empty
 * and success states, confirmation and index picking through callbacks, and navigation.
 * DefaultImpls supplies the default argument for closeScreen.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface TransferScreen extends ListView2<TransferScreenState> {

    void showItems(@NotNull final List<? extends DisplayModel> items);

    void showDetails(@NotNull final TextResource description, final boolean showShadowBackground, @NotNull final Function0<Unit> onClose);

    void confirmAction(final int position, @NotNull final Function0<Unit> action);

    void setProgress(final int progress);

    void setStep(final int stepResource);

    void showEmpty();

    void showSuccess();

    void clearForm();

    void closeScreen(final boolean showShadowBackground);

    void pickIndex(final int defaultIndex, @NotNull final Function1<? super Integer, Unit> onIndexChanged);

    void refresh();

    void dismiss();

    void goBack();

    /** Asks for the failed connection again. */
    void retry();

    public static final class DefaultImpls {

        /**
         * Bit 1 of mask means the caller left out the argument, which then defaults to false. A
         * non-null handler marks a super call with default arguments, which is rejected.
         */
        public static void closeScreen$default(final TransferScreen transferScreen, boolean hasShadowBackground, final int mask, final Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((mask & 1) != 0) {
                hasShadowBackground = false;
            }
            transferScreen.closeScreen(hasShadowBackground);
        }
    }
}
