/*
 * Launches the card screens: each method builds an explicit Intent to one card activity, puts its
 * inputs on it as extras under CARD_INTENT_ARG_* keys, and starts it. Screens that send a result
 * back are started for result with a fixed request code: 121 blocking, 122 card extra, 123 mobile
 * pay, 201 parent-child offer, 202 threshold increase, 203 threshold modification, and -1 for
 * feature not allowed. The others use a plain startActivity. Methods that take a Fragment start
 * through the fragment so the result returns to it. The object holds no state, so calls may come
 * in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import fr.lantabex.pulsar.cards.ui.blocking.CardBlockingActivity;
import fr.lantabex.pulsar.cards.ui.faq.CardFaqActivity;
import fr.lantabex.pulsar.cards.ui.insurance.CardExtraActivity;
import fr.lantabex.pulsar.cards.ui.insurance.CardExtraDetailsActivity;
import fr.lantabex.pulsar.cards.ui.manage.error.featurenotallowed.CardFeatureNotAllowedActivity;
import fr.lantabex.pulsar.cards.ui.mobpay.MobPayActivity;
import fr.lantabex.pulsar.cards.ui.secretinformation.secretcode.CardSecretCodeActivity;
import fr.lantabex.pulsar.cards.ui.thresholds.balance.ThresholdsBalanceActivity;
import fr.lantabex.pulsar.cards.ui.thresholds.details.ThresholdsDetailsActivity;
import fr.lantabex.pulsar.cards.ui.thresholds.increase.ThresholdsIncreaseActivity;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.ThresholdsParentChildOfferActivity;
import fr.lantabex.pulsar.cards.ui.thresholds.parentchild.modification.ThresholdsModificationActivity;
import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CardNavigator {

    /**
     * This is the only instance; the constructor is private, so callers go through
     * CardNavigator.INSTANCE.
     */
    @NotNull
    public static final CardNavigator INSTANCE = new CardNavigator();

    private CardNavigator() { }

    /**
     * Opens the blocking screen for a card that is still active. The entry point string tells the
     * shared blocking screen which case it is in, and the fragment gets the result under 121.
     */
    public final void openBlockingForActiveCard(@NotNull Fragment fragment, @NotNull String cardId) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        startBlockingActivity(fragment, cardId, "CARD_INTENT_PARAM_BLOCKING_ACTIVE_CARD");
    }

    /**
     * Uses the same blocking screen and request code as openBlockingForActiveCard; only the entry
     * point string differs, marking a card that is already blocked.
     */
    public final void openBlockingForBlockedCard(@NotNull Fragment fragment, @NotNull String cardId) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        startBlockingActivity(fragment, cardId, "CARD_INTENT_PARAM_BLOCKING_BLOCKED_CARD");
    }

    /**
     * Plain start, so no result comes back; the section key is passed through unchanged, including
     * an empty one.
     */
    public final void openFaq(@NotNull Activity activity, @NotNull String sectionKey) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");

        Intent intent = new Intent(activity, CardFaqActivity.class);
        intent.putExtra("CARD_INTENT_ARG_SECTION_KEY", sectionKey);
        activity.startActivity(intent, null);
    }

    /**
     * Default-argument helper: when bit 2 of mask is set, the passed sectionKey is replaced by an
     * empty string before openFaq runs. Example: mask 2 with a null key reaches openFaq as "" and
     * passes its null check, while mask 0 with a null key would fail that check. Other mask bits
     * have no effect.
     */
    public static /* synthetic */ void openFaqWithDefaults(CardNavigator cardNavigator, Activity activity, String sectionKey, int mask, Object obj) {
        if ((mask & 2) != 0) {
            sectionKey = "";
        }
        cardNavigator.openFaq(activity, sectionKey);
    }

    public final void openFeatureNotAllowed(
        @NotNull Activity activity,
        @NotNull String functionCode,
        boolean isActive
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(functionCode, "functionCode");

        // The function code and the active flag travel in one bundle. That bundle is put on the
        // intent as extras and is also passed to startForResult as its last argument, with request
        // code -1.
        Bundle mBundle = BundleKt.bundleOf(
            TuplesKt.to("CARD_INTENT_ARG_CARD_FEATURE_CODE", functionCode),
            TuplesKt.to("CARD_INTENT_ARG_CARD_FEATURE_IS_ACTIVE", isActive));
        Intent intent = new Intent(activity, CardFeatureNotAllowedActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startForResult(activity, intent, -1, mBundle);
    }

    public final void openCardExtra(
        @NotNull Activity activity,
        @NotNull CardExtra extraType,
        @NotNull String cardCode,
        @NotNull String cardTitle
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(extraType, "extraType");
        Intrinsics.checkNotNullParameter(cardCode, "cardCode");
        Intrinsics.checkNotNullParameter(cardTitle, "cardTitle");

        // The extra type is sent as extraType.getValue() rather than as the CardExtra itself, and
        // the screen is started for result under 122.
        Intent intent = new Intent(activity, CardExtraActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_CODE", cardCode);
        intent.putExtra("CARD_INTENT_ARG_CARD_TITLE", cardTitle);
        intent.putExtra("CARD_INTENT_ARG_EXTRA_TYPE", extraType.getValue());
        ActivityExtensions.startForResultWithDefaults(activity, intent, 122, null, 4, null);
    }

    public final void openExtraDetails(
        @NotNull Activity activity,
        @NotNull String cardTitle,
        @NotNull String details
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardTitle, "cardTitle");
        Intrinsics.checkNotNullParameter(details, "details");

        // Shows one details text for a card extra; this is a plain start, so nothing is returned.
        Intent intent = new Intent(activity, CardExtraDetailsActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_TITLE", cardTitle);
        intent.putExtra("CARD_INTENT_ARG_INSURANCE_DETAILS", details);
        activity.startActivity(intent, null);
    }

    public final void openMobPay(@NotNull Activity activity, @NotNull String cardId, @NotNull String entryPoint) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(entryPoint, "entryPoint");

        Intent intent = new Intent(activity, MobPayActivity.class);
        // The caller-chosen entryPoint is sent under the same key the blocking screen uses for its
        // entry point; the screen is started for result under 123.
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        intent.putExtra("CARD_INTENT_ARG_ENTRY_POINT", entryPoint);
        ActivityExtensions.startForResultWithDefaults(activity, intent, 123, null, 4, null);
    }

    public final void openSecretCode(@NotNull Activity activity, @NotNull String cardId, boolean digitalSecretCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");

        Intent intent = new Intent(activity, CardSecretCodeActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        // Plain start; digitalSecretCode is sent as a boolean extra next to the card id.
        intent.putExtra("CARD_INTENT_ARG_DIGITAL_SECRET_CODE", digitalSecretCode);
        activity.startActivity(intent, null);
    }

    public final void openBalanceThresholds(@NotNull Activity activity, @NotNull String cardId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");

        Intent intent = new Intent(activity, ThresholdsBalanceActivity.class);
        // Plain start with the card id as the only extra.
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        activity.startActivity(intent, null);
    }

    public final void openThresholdDetails(
        @NotNull Activity activity,
        @NotNull String cardId,
        boolean finishAfter
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");

        Intent intent = new Intent(activity, ThresholdsDetailsActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        activity.startActivity(intent, null);
        // Finishing after startActivity closes the calling screen once the details screen has been
        // launched, so Back does not return to it. With false, the caller stays on the stack.
        if (finishAfter) {
            activity.finish();
        }
    }

    public final void openThresholdIncrease(
        @NotNull Activity activity,
        @NotNull String cardId,
        @NotNull String permanentCode,
        int paymentAmount,
        int withdrawalAmount,
        boolean isSecurPassActive
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(permanentCode, "permanentCode");

        // Bundles the card id, the permanent code, both amounts as ints and the SecurPass flag,
        // then starts for result under 202, passing the same bundle to startForResult.
        Bundle mBundle = BundleKt.bundleOf(
            TuplesKt.to("CARD_INTENT_ARG_CARD_ID", cardId),
            TuplesKt.to("CARD_INTENT_ARG_PERMANENT_CODE", permanentCode),
            TuplesKt.to("CARD_INTENT_ARG_PAYMENT_AMOUNT", paymentAmount),
            TuplesKt.to("CARD_INTENT_ARG_WITHDRAWAL_AMOUNT", withdrawalAmount),
            TuplesKt.to("CARD_INTENT_ARG_IS_SECUR_PASS_ACTIVE", isSecurPassActive));

        Intent intent = new Intent(activity, ThresholdsIncreaseActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startForResult(activity, intent, 202, mBundle);
    }

    public final void openThresholdModification(
        @NotNull Activity activity,
        @NotNull String cardId,
        @NotNull String permanentCode,
        int paymentAmount,
        int withdrawalAmount,
        boolean derogatoryThresholds
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(permanentCode, "permanentCode");

        // Uses the same keys as openThresholdIncrease except the last boolean, which is sent under
        // the derogatory-thresholds key instead of the SecurPass one. Request code 203 keeps the
        // two results apart.
        Bundle mBundle = BundleKt.bundleOf(
            TuplesKt.to("CARD_INTENT_ARG_CARD_ID", cardId),
            TuplesKt.to("CARD_INTENT_ARG_PERMANENT_CODE", permanentCode),
            TuplesKt.to("CARD_INTENT_ARG_PAYMENT_AMOUNT", paymentAmount),
            TuplesKt.to("CARD_INTENT_ARG_WITHDRAWAL_AMOUNT", withdrawalAmount),
            TuplesKt.to("CARD_INTENT_ARG_PERMANENT_DEROGATORY_THRESHOLDS", derogatoryThresholds));

        Intent intent = new Intent(activity, ThresholdsModificationActivity.class);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startForResult(activity, intent, 203, mBundle);
    }

    public final void openParentChildOffer(@NotNull Fragment fragment, @NotNull String cardId) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(cardId, "cardId");

        // The intent is built from the fragment's context and started by the fragment, so the
        // result under 201 goes to that fragment rather than to its activity.
        Intent intent = new Intent(fragment.getContext(), ThresholdsParentChildOfferActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        fragment.startActivityForResult(intent, 201);
    }

    /** Opens the card's services: the questions on the card and its services. */
    public final void openSettings(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Passes a null section key with mask 2, so openFaqWithDefaults swaps it for an empty
        // string and the FAQ screen opens with an empty section key.
        openFaqWithDefaults(this, activity, null, 2, null);
    }

    public final void launchApp(@NotNull Activity activity, @NotNull String packageName) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. In that case nothing is started and the caller gets no signal.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
    }

    /**
     * Shared by both blocking entry points. The card id and entry point go on as extras and the
     * fragment starts the screen under 121, so both cases return under the same request code and
     * differ only by entry point.
     */
    private final void startBlockingActivity(Fragment fragment, String cardId, String entryPoint) {
        Intent intent = new Intent(fragment.getContext(), CardBlockingActivity.class);
        intent.putExtra("CARD_INTENT_ARG_CARD_ID", cardId);
        intent.putExtra("CARD_INTENT_ARG_ENTRY_POINT", entryPoint);
        fragment.startActivityForResult(intent, 121);
    }
}
