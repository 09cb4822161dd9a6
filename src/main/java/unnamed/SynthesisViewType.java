/*
 * Two view types, ACCOUNT_SYNTHESIS_VIEW and LOAN_SYNTHESIS_VIEW, whose getDescription defers to
 * Describable's default body.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public enum SynthesisViewType implements Describable {
    ACCOUNT_SYNTHESIS_VIEW,
    LOAN_SYNTHESIS_VIEW;


    @Override public @Nullable String getDescription() { return Describable.DefaultImpls.getDescription(this); }
}
