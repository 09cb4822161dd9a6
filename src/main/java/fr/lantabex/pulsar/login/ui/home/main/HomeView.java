package fr.lantabex.pulsar.login.ui.home.main;

import android.graphics.Bitmap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fr.lantabex.pulsar.sdk.domain.model.UserParameters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.AmountToDisplay;
import unnamed.TextResource;
import unnamed.User;

/** The pre-login home screen, as its presenter drives it. */
public interface HomeView {

    /** The saved users (for the menu of the users). */
    void showSavedUserParameters(@NotNull List<UserParameters> users);

    /** The saved users' carousel, on the user at index. */
    void showSavedUsers(@NotNull List<User> users, int index);

    void showNoSavedUsers();

    void clearUsers();

    /** The title over the users: the bank of the user shown, or the app's. */
    void setBankLabel(@NotNull TextResource label);

    void showBackground(@NotNull Bitmap bitmap, boolean reset);

    void showDefaultBackground(boolean reset);

    /** After the login: the greeting, with the last connection when it is given. */
    void showWelcome(@NotNull TextResource message, @Nullable TextResource lastConnectionMessage);

    void showSessionReboot();

    void showWaitingRoomError();

    void showRetryableError(@NotNull Throwable error, @NotNull Function0<Unit> retryAction);

    void showMessage(@Nullable String message, @Nullable TextResource title);

    void showGenericMessage(@NotNull TextResource title, @NotNull TextResource message, @Nullable Integer icon);

    void showToast();

    /** Asks the user to confirm they end their session. */
    void showDisconnectDialog();

    void showUpdateRequired(@NotNull TextResource title, @NotNull TextResource message, @Nullable TextResource url, boolean dismissable);

    void navigateToLogin(@Nullable String prefillPhoneNumber, @Nullable String prefillBirthdate);

    // Quick balance
    void setQuickBalanceVisible(boolean visible);

    void showQuickBalanceOnboarding();

    void showQuickBalanceLoading();

    void showQuickBalance(@NotNull AmountToDisplay amount, @Nullable AmountToDisplay incur);

    void hideQuickBalance();

    void showQuickBalanceMessage(@NotNull TextResource message, boolean canActivate);

    void openQuickBalanceOnboarding();

    void openOnboarding(@Nullable String userId, @NotNull String step);

    /** Kotlin's default-argument forms, for the presenter. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Bit 2 of mask: canActivate defaults to false. */
        public static void showQuickBalanceMessage$default(HomeView view, TextResource message, boolean canActivate, int mask, Object marker) {
            view.showQuickBalanceMessage(message, (mask & 2) == 0 && canActivate);
        }

        /** Bit 2 of mask: no title. */
        public static void showMessage$default(HomeView view, String message, TextResource title, int mask, Object marker) {
            view.showMessage(message, (mask & 2) != 0 ? null : title);
        }

        /** Bit 2 of mask: the background is not reset. */
        public static void showBackground$default(HomeView view, Bitmap bitmap, boolean reset, int mask, Object marker) {
            view.showBackground(bitmap, (mask & 2) == 0 && reset);
        }

        /** Bit 1 of mask: the background is not reset. */
        public static void showDefaultBackground$default(HomeView view, boolean reset, int mask, Object marker) {
            view.showDefaultBackground((mask & 1) == 0 && reset);
        }
    }
}
