/*
 * Screen-side contract for showing generic content in three forms: a full message with up to two
 * buttons, a plain error with one action, or an error built from a Throwable. DefaultImpls holds
 * static helpers that take an implementation plus a bit mask, replace the masked arguments and
 * forward to the matching interface method. A further set of aliases under other names all funnel
 * into those three helpers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Permet d'afficher des messages génériques.
 */
public interface GenericDisplayable {

	/**
	 * Méthode permettant d'afficher un message générique.
	 *
	 * @param title               Title.
	 * @param message             Message.
	 * @param drawableId          Drawable resource id.
	 * @param positiveListener    Positive listener.
	 * @param positiveButtonLabel Positive button label.
	 * @param negativeListener    Negative listener.
	 * @param negativeButtonLabel Negative button label.
	 */
	void displayGenericMessage(
			@Nullable TextResource title,
			@Nullable TextResource message,
			@Nullable Integer drawableId,
			@Nullable Function1<? super GenericErrorDialog, Unit> positiveListener,
			@Nullable TextResource positiveButtonLabel,
			@Nullable Function1<? super GenericErrorDialog, Unit> negativeListener,
			@Nullable TextResource negativeButtonLabel);

	/**
	 * Méthode permettant d'afficher un message d'erreur générique.
	 *
	 * @param message        The message.
	 * @param actionListener The action listener.
	 */
	void displayGenericError(@Nullable TextResource message,
	                         @Nullable Function1<? super GenericErrorDialog, Unit> actionListener,
	                         @Nullable TextResource actionButtonLabel);

	/**
	 * Méthode permettant d'afficher une erreur à partir d'une Throwable.
	 *
	 * @param throwable      Erreur à afficher.
	 * @param message        Message à afficher.
	 * @param actionListener Listener associé à l'action.
	 */
	void displayThrowableError(@NotNull Throwable throwable,
	                           @Nullable TextResource message,
	                           @Nullable Function1<? super GenericErrorDialog, Unit> actionListener,
	                           @Nullable TextResource actionButtonLabel);

	/**
	 * Shows a message with its title and optional illustration, and a button that closes it.
	 */
	default void displayMessage(@NotNull TextResource title, @NotNull TextResource message, @Nullable Integer illustration) {
		// Only the title, message and illustration reach displayGenericMessage; both listeners and
		// both button labels are sent as null.
		displayGenericMessage(title, message, illustration, null, null, null, null);
	}

	/**
	 * Appels avec arguments par défaut : chaque bit de mask remplace l'argument correspondant par null.
	 */
	final class DefaultImpls {
		/**
		 * Bits 1, 2 and 4 stand for message, actionListener and actionButtonLabel, in that order.
		 * For example, mask 6 keeps the message and passes null for the listener and the label,
		 * while mask 0 forwards all three unchanged.
		 */
		public static void displayGenericError$default(GenericDisplayable displayable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			// Callers pass null for marker; any other value is refused before displayGenericError
			// is reached.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayGenericError");
			}
			// Each argument is tested against its own bit, so bits combine freely; mask 7 sends
			// three nulls.
			displayable.displayGenericError((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : actionListener,
					(mask & 4) != 0 ? null : actionButtonLabel);
		}

		/**
		 * throwable is always forwarded as given. message, actionListener and actionButtonLabel
		 * use bits 2, 4 and 8, and bit 1 is not read. So mask 14 calls
		 * displayThrowableError(throwable, null, null, null), while mask 1 forwards every argument
		 * unchanged.
		 */
		public static void showError$default(GenericDisplayable displayable, Throwable throwable,
				TextResource message, Function1 actionListener, TextResource actionButtonLabel, int mask,
				Object marker) {
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayGenericError");
			}
			displayable.displayThrowableError(throwable, (mask & 2) != 0 ? null : message,
					(mask & 4) != 0 ? null : actionListener, (mask & 8) != 0 ? null : actionButtonLabel);
		}

		/**
		 * Bits 1 to 0x40 stand for the seven arguments in declaration order. Mask 0x78
		 * (8+16+32+64) keeps title, message and drawableId and nulls both listeners and both
		 * labels, which is the same call the default displayMessage makes.
		 */
		public static void displayGenericMessage$default(GenericDisplayable displayable, TextResource title,
				TextResource message, Integer drawableId, Function1 positiveListener,
				TextResource positiveButtonLabel, Function1 negativeListener, TextResource negativeButtonLabel,
				int mask, Object marker) {
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayGenericMessage");
			}
			displayable.displayGenericMessage((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message,
					(mask & 4) != 0 ? null : drawableId, (mask & 8) != 0 ? null : positiveListener,
					(mask & 0x10) != 0 ? null : positiveButtonLabel, (mask & 0x20) != 0 ? null : negativeListener,
					(mask & 0x40) != 0 ? null : negativeButtonLabel);
		}

		// The same three calls under the other names the screens use for them.

		public static void showGenericError(GenericDisplayable displayable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			// showGenericError, showGenericError$default, displayError and showEmptyState$default
			// pass all their arguments, mask and marker included, to displayGenericError$default.
			// The same bits 1, 2 and 4 therefore apply, and a non-null marker throws the same way.
			displayGenericError$default(displayable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void showGenericError$default(GenericDisplayable displayable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			displayGenericError$default(displayable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void displayError(GenericDisplayable displayable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			displayGenericError$default(displayable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void showEmptyState$default(GenericDisplayable displayable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			displayGenericError$default(displayable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void showError(GenericDisplayable displayable, Throwable throwable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			// showError, showErrorDialog$default, displayError$default and this class's static
			// displayMessage all reach displayThrowableError through showError$default, using bits
			// 2, 4 and 8. The static displayMessage here therefore shows a Throwable error, not
			// the titled message that the interface's default displayMessage shows.
			showError$default(displayable, throwable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void showErrorDialog$default(GenericDisplayable displayable, Throwable throwable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			showError$default(displayable, throwable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void displayError$default(GenericDisplayable displayable, Throwable throwable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			showError$default(displayable, throwable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void displayMessage(GenericDisplayable displayable, Throwable throwable, TextResource message,
				Function1 actionListener, TextResource actionButtonLabel, int mask, Object marker) {
			showError$default(displayable, throwable, message, actionListener, actionButtonLabel, mask, marker);
		}

		public static void showError(GenericDisplayable displayable, TextResource title, TextResource message,
				Integer drawableId, Function1 positiveListener, TextResource positiveButtonLabel, Function1 negativeListener,
				TextResource negativeButtonLabel, int mask, Object marker) {
			// This showError overload is told apart from the Throwable one by its parameter types.
			// It, showContent, showDialog, showDialog$default and showAlert all forward to
			// displayGenericMessage$default with the seven-bit mask.
			displayGenericMessage$default(displayable, title, message, drawableId, positiveListener, positiveButtonLabel,
					negativeListener, negativeButtonLabel, mask, marker);
		}

		public static void showContent(GenericDisplayable displayable, TextResource title, TextResource message,
				Integer drawableId, Function1 positiveListener, TextResource positiveButtonLabel, Function1 negativeListener,
				TextResource negativeButtonLabel, int mask, Object marker) {
			displayGenericMessage$default(displayable, title, message, drawableId, positiveListener, positiveButtonLabel,
					negativeListener, negativeButtonLabel, mask, marker);
		}

		public static void showDialog(GenericDisplayable displayable, TextResource title, TextResource message,
				Integer drawableId, Function1 positiveListener, TextResource positiveButtonLabel, Function1 negativeListener,
				TextResource negativeButtonLabel, int mask, Object marker) {
			displayGenericMessage$default(displayable, title, message, drawableId, positiveListener, positiveButtonLabel,
					negativeListener, negativeButtonLabel, mask, marker);
		}

		public static void showDialog$default(GenericDisplayable displayable, TextResource title, TextResource message,
				Integer drawableId, Function1 positiveListener, TextResource positiveButtonLabel, Function1 negativeListener,
				TextResource negativeButtonLabel, int mask, Object marker) {
			displayGenericMessage$default(displayable, title, message, drawableId, positiveListener, positiveButtonLabel,
					negativeListener, negativeButtonLabel, mask, marker);
		}

		public static void showAlert(GenericDisplayable displayable, TextResource title, TextResource message,
				Integer drawableId, Function1 positiveListener, TextResource positiveButtonLabel, Function1 negativeListener,
				TextResource negativeButtonLabel, int mask, Object marker) {
			displayGenericMessage$default(displayable, title, message, drawableId, positiveListener, positiveButtonLabel,
					negativeListener, negativeButtonLabel, mask, marker);
		}
	}
}
