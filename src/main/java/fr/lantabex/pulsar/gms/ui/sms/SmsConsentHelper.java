/*
 * Wires the Play services SMS User Consent flow into an activity or fragment. onActivityCreated
 * starts consent listening. An attach call registers a receiver for the SMS-retrieved broadcast,
 * limited to senders holding SmsRetriever.SEND_PERMISSION, and keeps it for onContextDetached to
 * unregister. The receiver's callback launches the intent it gets for result under
 * REQUEST_USER_CONSENT. onActivityResult passes the returned data to the action stored by
 * setSuccessAction, so that action must be set before an accepted consent comes back.
 */
package fr.lantabex.pulsar.gms.ui.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.SmsRetrievedReceiver;
import unnamed.SmsUserConsentHandler;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class SmsConsentHelper implements SmsUserConsentHandler {

    /**
     * Set by either attach method and read by onContextDetached, which throws if no attach call
     * has run yet.
     */
    private BroadcastReceiver receiver;
    private Function1<? super Intent, Unit> successAction;

    /**
     * Tags the consent launch so that onActivityResult can tell this result apart from others.
     */
    private static final int REQUEST_USER_CONSENT = 1337;

    @Override
    public void setSuccessAction(@Nullable Context context, @NotNull Function1<? super Intent, Unit> successAction) {

        // The context is not used; only the action is stored.
        this.successAction = successAction;
    }

    @NotNull
    public BroadcastReceiver createReceiver(@NotNull Function1<? super Intent, Unit> successAction) {

        return new SmsRetrievedReceiver(successAction);
    }

    @NotNull
    public String getSmsRetrievedAction() {
        return SmsRetriever.SMS_RETRIEVED_ACTION;
    }

    @Override
    public void onContextDetached(@Nullable Context context) {
        if (context != null) {
            BroadcastReceiver currentReceiver = this.receiver;
            if (currentReceiver == null) {
                Intrinsics.throwUninitializedPropertyAccessException("receiver");
            }

            context.unregisterReceiver(currentReceiver);
        }
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {

        // In the activity variant the keyboard is hidden before the consent screen is launched.
        BroadcastReceiver smsReceiver = this.createReceiver((intent -> {
            if (activity != null) {
                ActivityExtensions.hideKeyboard(activity);
            }
            if (activity != null) {
                activity.startActivityForResult(intent, REQUEST_USER_CONSENT);
            }
            return Unit.INSTANCE;
        }));
        if (activity != null) {
            activity.registerReceiver(smsReceiver, new IntentFilter(this.getSmsRetrievedAction()), SmsRetriever.SEND_PERMISSION, null);
        }

        this.receiver = smsReceiver;

    }

    @Override
    public void onActivityCreated(@NotNull Activity activity) {

        // A null sender number leaves the sender unrestricted.
        SmsRetriever.getClient(activity.getApplication()).startSmsUserConsent(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A declined or cancelled consent does nothing.
        if (REQUEST_USER_CONSENT == requestCode && resultCode == Activity.RESULT_OK) {
            // Throws if an accepted consent returns before setSuccessAction has been called.
            Function1 action = this.successAction;
            if (action == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onSuccessAction");
            }

            action.invoke(data);
        }

    }

    @Override
    public void onContextAttached(@Nullable Context context) {
    }

    @Override
    public void onFragmentAttached(@Nullable Fragment fragment) {
        BroadcastReceiver smsReceiver = this.createReceiver((intent -> {
            if (fragment != null) {
                // Launching through the fragment sends the result to the fragment's own
                // onActivityResult rather than to its activity.
                fragment.startActivityForResult(intent, REQUEST_USER_CONSENT);
            }
            return Unit.INSTANCE;
        }));
        if (fragment != null) {
            // The receiver is registered on the host activity. A fragment not yet attached to one
            // registers nothing, though the receiver is still stored.
            Activity activity = fragment.getActivity();

            if (activity != null) {
                activity.registerReceiver(smsReceiver, new IntentFilter(this.getSmsRetrievedAction()), SmsRetriever.SEND_PERMISSION, null);
            }
        }

        this.receiver = smsReceiver;
    }
}
