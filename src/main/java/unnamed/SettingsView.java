package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The settings screen, as SettingsPresenter drives it.
 */
public interface SettingsView extends ListView2<SettingsPresenter> {

    void showLoader();

    void showErrorState();

    void showEntries(@NotNull List<? extends SettingMenuEntry> entries);

    /** Asks to confirm going on to the log-in (hasSecurpass: the user has SecurPass on another device); onSuccess goes on. */
    void showConfirmation(boolean hasSecurpass, @NotNull Function0<Unit> onSuccess);

    /** Opens the quick balance, after a confirmation that turns identifier remembering on when hasQuickBalance. */
    void showQuickBalanceDialog(boolean hasQuickBalance);

    void openSecurPassHome();

    void openOnboardingFlow(@NotNull String userId, @Nullable String onboardingFeature);

    void openSecuritySettings();
}
