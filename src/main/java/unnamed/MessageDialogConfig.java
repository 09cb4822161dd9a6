/*
 * Carries the seven values a MessageDialog needs, each nullable and fixed at construction, and
 * hands them back through plain getters. Nothing is checked here: any mix of nulls is accepted,
 * and MessageDialog alone picks the fallbacks, such as an OK label for a missing positive label or
 * no negative button when both negative fields are null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

/**
 * What a {@link MessageDialog} shows: title, message, optional illustration, a positive button
 * (label and action) and an optional negative one. A null action just closes the dialog.
 */
public final class MessageDialogConfig {

    @Nullable
    private final TextResource title;
    @Nullable
    private final TextResource message;
    /**
     * Passed straight to the dialog builder's setIcon, so it is a drawable resource id; null
     * leaves the dialog without an icon.
     */
    @Nullable
    private final Integer illustration;
    /**
     * Run after a click on the positive button, with the dialog itself as argument; the wildcard
     * lets a function written for any supertype of GenericErrorDialog be stored.
     */
    @Nullable
    private final Function1<? super GenericErrorDialog, Unit> positiveAction;
    @Nullable
    private final TextResource positiveLabel;
    /**
     * Giving only this action, with no negative label, is enough for MessageDialog to add a
     * negative button under its close label.
     */
    @Nullable
    private final Function1<? super GenericErrorDialog, Unit> negativeAction;
    @Nullable
    private final TextResource negativeLabel;

    public MessageDialogConfig(@Nullable TextResource title, @Nullable TextResource message, @Nullable Integer illustration,
                               @Nullable Function1<? super GenericErrorDialog, Unit> positiveAction, @Nullable TextResource positiveLabel,
                               @Nullable Function1<? super GenericErrorDialog, Unit> negativeAction, @Nullable TextResource negativeLabel) {
        this.title = title;
        this.message = message;
        this.illustration = illustration;
        this.positiveAction = positiveAction;
        this.positiveLabel = positiveLabel;
        this.negativeAction = negativeAction;
        this.negativeLabel = negativeLabel;
    }

    /**
     * Default-argument form: each mask bit, from 1 for the title to 64 for the negative label,
     * leaves that argument at its default, null.
     */
    public MessageDialogConfig(@Nullable TextResource title, @Nullable TextResource message, @Nullable Integer illustration,
                               @Nullable Function1<? super GenericErrorDialog, Unit> positiveAction, @Nullable TextResource positiveLabel,
                               @Nullable Function1<? super GenericErrorDialog, Unit> negativeAction, @Nullable TextResource negativeLabel,
                               int mask, @Nullable DefaultConstructorMarker marker) {
        // Example: mask 96 is 32 plus 64, so the call becomes this(title, message, illustration,
        // positiveAction, positiveLabel, null, null) whatever negative values were passed; mask 0
        // keeps every argument. The marker is never read.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : illustration,
                (mask & 8) != 0 ? null : positiveAction, (mask & 16) != 0 ? null : positiveLabel,
                (mask & 32) != 0 ? null : negativeAction, (mask & 64) != 0 ? null : negativeLabel);
    }

    @Nullable
    public TextResource getTitle() {
        return title;
    }

    @Nullable
    public TextResource getMessage() {
        return message;
    }

    @Nullable
    public Integer getIllustration() {
        return illustration;
    }

    @Nullable
    public Function1<? super GenericErrorDialog, Unit> getPositiveAction() {
        return positiveAction;
    }

    @Nullable
    public TextResource getPositiveLabel() {
        return positiveLabel;
    }

    @Nullable
    public Function1<? super GenericErrorDialog, Unit> getNegativeAction() {
        return negativeAction;
    }

    @Nullable
    public TextResource getNegativeLabel() {
        return negativeLabel;
    }
}
