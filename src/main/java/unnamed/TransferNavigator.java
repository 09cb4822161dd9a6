/*
 * Opens the transfer module's screens from a calling Activity. Each method builds an explicit
 * Intent for one destination class and sometimes attaches extras. Three launch styles are used.
 * Methods taking an ActivityResultLauncher hand the Intent to it, so any result reaches the
 * callback the caller registered with that launcher. Methods calling
 * ActivityExtensions.startActivityForResult pass a fixed number alongside the Intent, and the rest
 * call startActivity and expect nothing back. Instance methods are reached through the INSTANCE
 * singleton and static ones directly; no fields are kept, so the methods can be called in any
 * order.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;
import fr.lantabex.pulsar.transfer.ui.accountcreditlist.TransferAccountCreditListActivity;
import fr.lantabex.pulsar.transfer.ui.accountdebitlist.TransferAccountDebitListActivity;
import fr.lantabex.pulsar.transfer.ui.creation.TransferCreationActivity;
import fr.lantabex.pulsar.transfer.ui.creationdetail.TransferCreationDetailActivity;
import fr.lantabex.pulsar.transfer.ui.error.TransferErrorActivity;
import fr.lantabex.pulsar.transfer.ui.history.TransferHistoryActivity;
import fr.lantabex.pulsar.transfer.ui.historydetail.TransferHistoryDetailActivity;
import fr.lantabex.pulsar.transfer.ui.historyedition.TransferHistoryEditionActivity;
import fr.lantabex.pulsar.transfer.ui.instantpayment.TransferInstantPaymentActivity;
import fr.lantabex.pulsar.transfer.ui.instantpaymentconfiguration.TransferInstantPaymentConfigurationActivity;
import fr.lantabex.pulsar.transfer.ui.newpayee.NewPayeeActivity;
import fr.lantabex.pulsar.transfer.ui.onboarding.OnBoardingActivity;
import fr.lantabex.pulsar.transfer.ui.payee.PayeeListActivity;
import fr.lantabex.pulsar.transfer.ui.payeedetail.PayeeDetailActivity;
import fr.lantabex.pulsar.transfer.ui.payeenewocr.TransferPayeeNewOCRActivity;
import fr.lantabex.pulsar.transfer.ui.payeeupdate.PayeeUpdateActivity;
import fr.lantabex.pulsar.transfer.ui.ptopaccounteligiblelist.TransferPtoPAccountEligibleListActivity;
import fr.lantabex.pulsar.transfer.ui.ptopaccountsettings.TransferPtoPAccountSettingsActivity;
import fr.lantabex.pulsar.transfer.ui.ptopcondition.TransferPtoPConditionActivity;
import fr.lantabex.pulsar.transfer.ui.ptopconditiondetail.TransferPtoPConditionDetailActivity;
import fr.lantabex.pulsar.transfer.ui.ptopconfiguration.PtoPConfigurationActivity;
import fr.lantabex.pulsar.transfer.ui.ptopnewpayee.TransferPtoPNewPayeeActivity;
import fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist.TransferPtoPPayeeContactListActivity;
import fr.lantabex.pulsar.transfer.ui.ptoptransfercreation.TransferPtoPCreationActivity;
import fr.lantabex.pulsar.transfer.ui.summary.TransferSummaryActivity;
import fr.lantabex.pulsar.transfer.ui.wise.currencylist.WiseCurrencyListActivity;
import fr.lantabex.pulsar.transfer.ui.wise.faq.WiseFaqActivity;
import fr.lantabex.pulsar.transfer.ui.wise.onboarding.WiseOnBoardingActivity;
import fr.lantabex.pulsar.transfer.ui.wise.quote.WiseQuoteActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TransferNavigator {
    /**
     * Single shared instance. The private constructor blocks other instances, and since the class
     * has no fields, sharing it carries no state between callers.
     */
    public static final TransferNavigator INSTANCE = new TransferNavigator();

    private TransferNavigator() {
    }

    /**
     * Checks both arguments before building the Intent, so a null activity or launcher fails here
     * rather than inside launch. The destination's result goes to whatever callback was registered
     * with launcher, not to this class.
     */
    public static void openAccountCreditList(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferAccountCreditListActivity.class));
    }

    public static void openAccountDebitList(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferAccountDebitListActivity.class));
    }

    public static void openCreationDetail(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferCreationDetailActivity.class));
    }

    /**
     * Puts transferId under TRANSFER_ID_INTENT, then starts the screen with 117.
     * openHistoryEdition and openPayeeDetail pass the same number, so the number alone does not
     * identify which of the three screens returned.
     */
    public final void openHistoryDetail(Activity activity, String transferId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(transferId, "transferId");
        Intent intent = new Intent(activity, TransferHistoryDetailActivity.class);
        intent.putExtra("TRANSFER_ID_INTENT", transferId);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 117, null, 4, null);
    }

    public final void openHistoryEdition(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, TransferHistoryEditionActivity.class), 117, null, 4, null);
    }

    /**
     * Passes 119, shared with openNewPayeePrefilledIban. Both open the same screen and differ only
     * in the pre-filled flag extra.
     */
    public static void openNewPayee(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, NewPayeeActivity.class), 119, null, 4, null);
    }

    /**
     * Sends the reference under PAYEE_REFERENCE, the key openPayeeUpdate also uses. Only null is
     * rejected; an empty reference string passes through unchecked.
     */
    public static void openPayeeDetail(Activity activity, String referenceId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(referenceId, "referenceId");
        Intent intent = new Intent(activity, PayeeDetailActivity.class);
        intent.putExtra("PAYEE_REFERENCE", referenceId);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 117, null, 4, null);
    }

    /**
     * Starts the list with no options bundle and no result expected, so nothing comes back to the
     * caller.
     */
    public final void openPayeeList(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, PayeeListActivity.class), null);
    }

    public static void openPayeeOcr(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, TransferPayeeNewOCRActivity.class), 120, null, 4, null);
    }

    /**
     * Carries the same extra as openPayeeDetail but passes 118 instead of 117, so an update result
     * arrives under a different number than a detail result.
     */
    public static void openPayeeUpdate(Activity activity, String referenceId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(referenceId, "referenceId");
        Intent intent = new Intent(activity, PayeeUpdateActivity.class);
        intent.putExtra("PAYEE_REFERENCE", referenceId);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 118, null, 4, null);
    }

    /**
     * Sets the enrollment flag to false and passes 135. openPtoPAccountSettingsAfterEnrollment
     * opens the same screen with the flag true and 134.
     */
    public final void openPtoPAccountSettings(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPAccountSettingsActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_ACCOUNT_SETTINGS_IS_ENROLLMENT", false);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 135, null, 4, null);
    }

    /**
     * Sets the enrollment flag to true and copies in whatever PreviousIntentReader.readFlag
     * returns for previousIntent, so the value set on the earlier screen travels on to this one.
     * The number 134 is shared with openPtoPConditionDetailAfterEnrollment.
     */
    public final void openPtoPAccountSettingsAfterEnrollment(Activity activity, Intent previousIntent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(previousIntent, "previousIntent");
        Intent intent = new Intent(activity, TransferPtoPAccountSettingsActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_ACCOUNT_SETTINGS_IS_ENROLLMENT", true);
        intent.putExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", PreviousIntentReader.INSTANCE.readFlag(previousIntent));
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 134, null, 4, null);
    }

    /**
     * Starts the screen with no extras and no result. Unlike
     * openPtoPConditionDetailAfterEnrollment, it carries no make-transfer flag.
     */
    public final void openPtoPConditionDetail(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPConditionDetailActivity.class);
        Unit unit = Unit.INSTANCE;
        activity.startActivity(intent, null);
    }

    public final void openPtoPConditionDetailAfterEnrollment(Activity activity, Intent previousIntent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(previousIntent, "previousIntent");
        Intent intent = new Intent(activity, TransferPtoPConditionDetailActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", PreviousIntentReader.INSTANCE.readFlag(previousIntent));
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 134, null, 4, null);
    }

    /**
     * The three condition-screen methods differ only in flag and launch style. This one sends
     * false with 136. openPtoPConditionAfterEnrollmentForResult sends true with 202, and
     * openPtoPConditionAfterEnrollment sends true and expects no result.
     */
    public final void openPtoPConditionForEnrollment(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPConditionActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", false);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 136, null, 4, null);
    }

    /**
     * openPtoPCreationForResult also passes 202, so that number covers results from both this
     * screen and the peer transfer creation screen.
     */
    public final void openPtoPConditionAfterEnrollmentForResult(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPConditionActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", true);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 202, null, 4, null);
    }

    public final void openPtoPConditionAfterEnrollment(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPConditionActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_MAKE_TRANSFER_AFTER_ENROLLMENT", true);
        Unit unit = Unit.INSTANCE;
        activity.startActivity(intent, null);
    }

    public final void openPtoPCreation(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, TransferPtoPCreationActivity.class), null);
    }

    public final void openPtoPCreationForResult(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, TransferPtoPCreationActivity.class), 202, null, 4, null);
    }

    /**
     * Passes the bundle from makeSharedTransitionOptions as the start options, so the amount and
     * title views animate into the new screen. No extras are set and no result is expected.
     */
    public final void openPtoPCreationWithSharedElements(Activity activity, View sharedAmount, View sharedTransferTitle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sharedAmount, "sharedAmount");
        Intrinsics.checkNotNullParameter(sharedTransferTitle, "sharedTransferTitle");
        activity.startActivity(new Intent(activity, TransferPtoPCreationActivity.class), makeSharedTransitionOptions(sharedAmount, activity, sharedTransferTitle).toBundle());
    }

    /**
     * Always marks the eligible-account list as enrollment (true); no method here opens it with
     * false. It passes 133.
     */
    public final void openPtoPEligibleAccounts(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, TransferPtoPAccountEligibleListActivity.class);
        intent.putExtra("TRANSFER_INTENT_PTOP_ACCOUNT_ELIGIBLE_LIST_IS_ENROLLMENT", true);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 133, null, 4, null);
    }

    /**
     * Opens the configuration screen with no result. This is a different destination from the
     * account settings screen opened by openPtoPAccountSettings.
     */
    public static void openSettings(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, PtoPConfigurationActivity.class), null);
    }

    /**
     * Builds the same Intent as openPtoPNewPayeeLaunch and hands it to the caller's launcher. The
     * only difference is that this one is an instance method, reached through INSTANCE.
     */
    public final void openPtoPNewPayeeForResult(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferPtoPNewPayeeActivity.class));
    }

    public static void openPtoPNewPayeeLaunch(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferPtoPNewPayeeActivity.class));
    }

    public static void openPtoPPayeeContacts(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferPtoPPayeeContactListActivity.class));
    }

    public static void openSummaryForResult(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferSummaryActivity.class));
    }

    /**
     * Of the methods in this group, the FAQ, onboarding and quote ones start without a result.
     * Only the currency-list method passes a number (171).
     */
    public final void openWiseFaq(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, WiseFaqActivity.class), null);
    }

    public final void openWiseCurrencyList(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, WiseCurrencyListActivity.class), 171, null, 4, null);
    }

    public final void openWiseOnBoarding(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, WiseOnBoardingActivity.class), null);
    }

    public final void openWiseQuote(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, WiseQuoteActivity.class), null);
    }

    /**
     * Pairs each view with a transition name read from string resources. Under
     * makeSceneTransitionAnimation, views in the destination carrying the same names are matched
     * to these, so renaming the resource on one side alone leaves the views unpaired. The
     * parameter order is amount, activity, title.
     */
    public final ActivityOptions makeSharedTransitionOptions(View sharedAmount, Activity activity, View sharedTransferTitle) {
        Intrinsics.checkNotNullParameter(sharedAmount, "sharedAmount");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sharedTransferTitle, "sharedTransferTitle");
        ActivityOptions makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(activity, new Pair(sharedAmount, activity.getString(CurrencyStrings.sharedAmountTransition)), new Pair(sharedTransferTitle, activity.getString(CurrencyStrings.sharedTitleTransition)));
        // Fails at once if the platform returned null, so callers can call toBundle on the result
        // without a check.
        Intrinsics.checkNotNullExpressionValue(makeSceneTransitionAnimation, "makeSceneTransitionAnima\u2026rTitleAnimation\n        )");
        return makeSceneTransitionAnimation;
    }

    /**
     * Passes 201, separate from the 202 used for the peer creation screen, so results from the two
     * creation flows arrive under different numbers.
     */
    public final void openTransferCreation(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, TransferCreationActivity.class), 201, null, 4, null);
    }

    public final void openTransferCreationWithSharedElements(Activity activity, View sharedAmount, View sharedTransferTitle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sharedAmount, "sharedAmount");
        Intrinsics.checkNotNullParameter(sharedTransferTitle, "sharedTransferTitle");
        activity.startActivity(new Intent(activity, TransferCreationActivity.class), makeSharedTransitionOptions(sharedAmount, activity, sharedTransferTitle).toBundle());
    }

    public static void openHistory(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, TransferHistoryActivity.class), null);
    }

    /**
     * Launcher-based, like the account list methods, whereas the configuration screen in the next
     * method is started without a result.
     */
    public static void openInstantPayment(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferInstantPaymentActivity.class));
    }

    public final void openInstantPaymentConfiguration(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, TransferInstantPaymentConfigurationActivity.class), null);
    }

    /**
     * Adds TRANSFER_INTENT_PAYEE_PRE_FILLED_IBAN as true. openNewPayee sends no such extra, so the
     * destination finds it absent on that path.
     */
    public static void openNewPayeePrefilledIban(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, NewPayeeActivity.class);
        intent.putExtra("TRANSFER_INTENT_PAYEE_PRE_FILLED_IBAN", true);
        Unit unit = Unit.INSTANCE;
        ActivityExtensions.startActivityForResult(activity, intent, 119, null, 4, null);
    }

    /**
     * No other method in this class passes 221, so this screen's result has its own number.
     */
    public static void openOnBoarding(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityExtensions.startActivityForResult(activity, new Intent(activity, OnBoardingActivity.class), 221, null, 4, null);
    }

    /** The Paylib transfer timed out: the error screen, then back through the caller's launcher. */
    public static void openTimeoutError(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        // Both error methods build the same destination and differ only in the value stored under
        // EXTRA_ERROR. putExtra returns the Intent, which lets the call chain straight into
        // launch.
        launcher.launch(new Intent(activity, TransferErrorActivity.class).putExtra(TransferErrorActivity.EXTRA_ERROR, TransferErrorActivity.TIMEOUT));
    }

    /** The Paylib transfer found no network: the error screen, then back through the caller's launcher. */
    public static void openNetworkError(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        launcher.launch(new Intent(activity, TransferErrorActivity.class).putExtra(TransferErrorActivity.EXTRA_ERROR, TransferErrorActivity.NETWORK));
    }

    public static void pickContent(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        activity.startActivityForResult(intent, 121);
    }
}
