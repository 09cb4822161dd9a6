/*
 * Contract for a cards screen view driven by a CardsPresenter through ListView2. It covers
 * progress and loading indicators, a card list with an optional selection, errors from a
 * BAPIException or a message resource, confirmations, menus, SecurPass enrolment status,
 * per-service toggles and navigation.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.model.card.Card;
import fr.lantabex.pulsar.cards.ui.model.card.CardHolderMenuItem;
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode;
import fr.lantabex.pulsar.comm.bapi.error.BAPIException;
import fr.lantabex.pulsar.sdk.domain.model.securpass.SecurPassEnrolmentStatus;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenContract extends ListView2<CardsPresenter> {
    void showProgress();

    void showCards(@NotNull List<Card> cards, @Nullable String selection);

    void setOptionEnabled(@NotNull String key, boolean enabled);

    /**
     * The view receives both onConfirm and onCancel along with the service code, so the
     * presenter's follow-up depends on which callback the view invokes.
     */
    void showConfirmation(int titleRes, @NotNull TextResource message, @NotNull Function0<Unit> onConfirm, @NotNull Function0<Unit> onCancel, @NotNull UserFunctionServiceCode serviceCode);

    void hideProgress();

    void showErrorMessage(int messageRes);

    void showError(@NotNull BAPIException exception);

    void navigateBack();

    void showCardDetails(@NotNull Card card);

    void showEnrolmentStatus(@NotNull SecurPassEnrolmentStatus status);

    void showTitle(int titleRes);

    void showEmptyState();

    void refreshCards();

    void showMessage(int messageRes);

    void showMenu(@NotNull CardMenu menu);

    void showDate(int first, int second, int third);

    /**
     * Each bound is an Integer paired with a TextResource.
     */
    void showRange(@NotNull Pair<Integer, ? extends TextResource> from, @NotNull Pair<Integer, ? extends TextResource> to);

    void setLoading(boolean loading);

    void showIcon(int iconRes);

    void dismissDialog();

    void showToast(@NotNull String message);

    void openMenuItem(@NotNull CardHolderMenuItem item);

    void onRetry();

    void showOnboarding();

    void setServiceEnabled(@NotNull UserFunctionServiceCode serviceCode, boolean enabled);

    void showSuccess();

    void goToHome();
}
