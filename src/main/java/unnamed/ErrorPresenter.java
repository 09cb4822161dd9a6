/*
 * Shows error and message dialogs on a given activity. Both error entry points funnel into
 * showError, which logs the throwable and picks a reaction by its type. An authentication failure
 * goes to the timeout listener, and a missing connection gets a fixed dialog. Anything else gets a
 * dialog built from ExceptionMapper, plus an optional error tag sent to the tag manager. Plain
 * messages skip this routing and go straight to MessageDialog.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import fr.lantabex.pulsar.comm.errors.NoConnectivityException;
import fr.lantabex.pulsar.sdk.authentication.datasource.errors.AuthenticationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import timber.log.Timber;

public final class ErrorPresenter implements GenericDisplayable {
    public ErrorPresenter(@NotNull AppCompatActivity activity, @NotNull TagManager tagManager, @NotNull TimeOutListener timeOutListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(tagManager, "tagManager");
        Intrinsics.checkNotNullParameter(timeOutListener, "timeOutListener");
        this.activity = activity;
        this.tagManager = tagManager;
        this.timeOutListener = timeOutListener;
    }

    /**
     * th is null when called from displayGenericError; the mapper calls then receive null and no
     * tag is tracked.
     */
    private final void showError(Throwable th, TextResource textResource, Function1<? super GenericErrorDialog, Unit> function1, TextResource textResource2) {
        Timber.e(th, Intrinsics.stringPlus("Display generic error", th == null ? null : Intrinsics.stringPlus(": ", new ClassSimpleNameGetter(th.getClass()))));
        if (th instanceof AuthenticationException) {
            // Authentication failures open no dialog and track no tag; only the timeout listener
            // reacts.
            this.timeOutListener.onTimeOut(this.activity);
        } else if (th instanceof NoConnectivityException) {
            // The caller's message, action and label are ignored here; title, message and icon are
            // fixed connectivity resources.
            MessageDialogConfig config = new MessageDialogConfig(LabelFactory.of(StringResources.noConnectivityTitle), LabelFactory.of(StringResources.noConnectivityMessage), Integer.valueOf(DrawableResources.noConnectivityIcon), null, null, null, null, 120, null);
            MessageDialog.Companion.show(this.activity, config);
        } else {
            TextResource message = ExceptionMapper.getTitle(th);
            // A caller-supplied message overrides the one derived from the throwable, while title
            // and icon always come from the mapper.
            TextResource textResource3 = textResource;
            if (textResource3 == null) {
                textResource3 = ExceptionMapper.getMessage(th);
            }
            MessageDialogConfig config2 = new MessageDialogConfig(message, textResource3, Integer.valueOf(ExceptionMapper.getIcon(th)), function1, textResource2, null, null, 96, null);
            MessageDialog.Companion.show(this.activity, config2);
            // Tracking happens after the dialog is shown, and only when a throwable exists and
            // maps to a non-null tag.
            if (th != null) {
                String d = ExceptionMapper.getErrorTag(th);
                if (d != null) {
                    this.tagManager.trackError(d);
                }
            }
        }
    }

    @Override
    public void displayGenericError(@Nullable TextResource textResource, @Nullable Function1<? super GenericErrorDialog, Unit> function1, @Nullable TextResource textResource2) {
        showError(null, textResource, function1, textResource2);
    }

    @Override
    public void displayGenericMessage(@Nullable TextResource textResource, @Nullable TextResource textResource2, @Nullable Integer num, @Nullable Function1<? super GenericErrorDialog, Unit> function1, @Nullable TextResource textResource3, @Nullable Function1<? super GenericErrorDialog, Unit> function12, @Nullable TextResource textResource4) {
        // No logging, routing or tag tracking here: every dialog field comes straight from the
        // arguments.
        MessageDialog.Companion.show(this.activity, new MessageDialogConfig(textResource, textResource2, num, function1, textResource3, function12, textResource4));
    }

    @Override
    public void displayThrowableError(@NotNull Throwable th, @Nullable TextResource textResource, @Nullable Function1<? super GenericErrorDialog, Unit> function1, @Nullable TextResource textResource2) {
        Intrinsics.checkNotNullParameter(th, "error");
        showError(th, textResource, function1, textResource2);
    }

    private final AppCompatActivity activity;
    private final TagManager tagManager;
    private final TimeOutListener timeOutListener;
}
